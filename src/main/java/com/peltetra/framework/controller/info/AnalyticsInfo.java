/*
 * A plain mutable holder with no checks: every setter stores its argument as given, including null
 * or empty strings. Every field starts out null. Every field is a String, numeric ones included,
 * such as price, level or step, so the caller formats numbers itself and the reader parses them.
 * One class covers role, order and event data together, so a single instance can carry any mix of
 * them.
 */
package com.peltetra.framework.controller.info;

/**
 * Role, order and event data that the game hands to the analytics calls.
 */
public class AnalyticsInfo {
    /**
     * The role and zone fields that follow are held as separate strings, so an id and its matching
     * name are not kept in step.
     */
    private String gameUserID;
    private String gameUserName;
    private String roleLevel;
    private String roleVipLevel;
    private String zoneID;
    private String zoneName;
    /**
     * Kept as text, with no format enforced, like the other values.
     */
    private String registTimestamp;
    private String other;
    private String castleLevel;
    /**
     * Set per object; nothing here reads the value configured in Wrapper.
     */
    private String subAppId;
    /**
     * The order fields run from orderID to currency. price, coinNum and productCount are text, so
     * "1" and "1.0" stay distinct.
     */
    private String orderID;
    private String price;
    private String coinNum;
    private String productCount;
    private String productType;
    private String currency;
    /**
     * Stored as text, like every other field.
     */
    private String step;
    /**
     * The event name is free text; nothing here checks it.
     */
    private String customEventName;

    public String getGameUserID() {
        return gameUserID;
    }

    public void setGameUserID(String gameUserID) {
        this.gameUserID = gameUserID;
    }

    public String getGameUserName() {
        return gameUserName;
    }

    public void setGameUserName(String gameUserName) {
        this.gameUserName = gameUserName;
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

    public String getZoneID() {
        return zoneID;
    }

    public void setZoneID(String zoneID) {
        this.zoneID = zoneID;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getRegistTimestamp() {
        return registTimestamp;
    }

    public void setRegistTimestamp(String registTimestamp) {
        this.registTimestamp = registTimestamp;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getCastleLevel() {
        return castleLevel;
    }

    public void setCastleLevel(String castleLevel) {
        this.castleLevel = castleLevel;
    }

    public String getSubAppId() {
        return subAppId;
    }

    public void setSubAppId(String subAppId) {
        this.subAppId = subAppId;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getCustomEventName() {
        return customEventName;
    }

    public void setCustomEventName(String customEventName) {
        this.customEventName = customEventName;
    }


}
