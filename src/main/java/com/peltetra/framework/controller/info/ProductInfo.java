/*
 * Carries one order from the game. Fourteen string fields start null and are set without checks.
 * productType, privateData and other have setters but no getters, so they can be read back only
 * through toMap, which copies every field under its own name into a new map.
 */
package com.peltetra.framework.controller.info;

import java.util.HashMap;
import java.util.Map;

/**
 * One order as the game describes it; toMap() is what the IAP plug-in receives.
 */
public class ProductInfo {
    private String price;
    private String productId;
    private String productName;
    private String coinNum;
    private String productCount;
    private String productType;
    private String zoneId;
    private String gameUserId;
    private String roleUserName;
    private String roleLevel;
    private String roleVipLevel;
    private String currency;
    private String privateData;
    private String other;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
    }

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    /**
     * This setter has no getter; toMap is the only way the value leaves the object.
     */
    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public void setGameUserId(String gameUserId) {
        this.gameUserId = gameUserId;
    }

    public String getRoleUserName() {
        return roleUserName;
    }

    public void setRoleUserName(String roleUserName) {
        this.roleUserName = roleUserName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleVipLevel() {
        return roleVipLevel;
    }

    public void setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Write-only, like productType and other; it leaves through toMap under the key "privateData".
     */
    public void setPrivateData(String privateData) {
        this.privateData = privateData;
    }

    public void setOther(String other) {
        this.other = other;
    }

    /**
     * The order as the IAP plug-in's payForProduct(Map) gets it; keys are the field names.
     */
    public Map<String, String> toMap() {
        // A new map is built on each call, so changing the map leaves this object unchanged.
        Map<String, String> map = new HashMap<String, String>();
        // Every key is put even when its field is unset, and HashMap keeps null values. So with
        // only price set to "6", the map holds 14 keys: price with "6" and 13 with null.
        map.put("price", price);
        map.put("productId", productId);
        map.put("productName", productName);
        map.put("coinNum", coinNum);
        map.put("productCount", productCount);
        map.put("productType", productType);
        map.put("zoneId", zoneId);
        map.put("gameUserId", gameUserId);
        map.put("roleUserName", roleUserName);
        map.put("roleLevel", roleLevel);
        map.put("roleVipLevel", roleVipLevel);
        map.put("currency", currency);
        map.put("privateData", privateData);
        map.put("other", other);
        return map;
    }
}
