/*
 * Carries one recharge request to the channel and lets the channel record its answer on the same
 * object. Every field starts as null, 0 or false until a setter runs. Serializable lets the object
 * travel in an Intent or Bundle, since all its fields are strings, ints or booleans.
 */
package cn.draritro.gamesdk.base.entity;

import java.io.Serializable;

/**
 * 充值信息: amount 单位为分; state 为渠道是否已受理订单, msg 为受理结果说明.
 */
public class KKKGameChargeInfo implements Serializable {

    /**
     * For example, 600 means 6.00 yuan. As an int, the value is capped at 2147483647 fen.
     */
    private int amount;
    private int rate;
    private int priceType;
    private String orderId;
    private String productId;
    private String productIdCp;
    private String productName;
    private String des;
    /**
     * callBackInfo is carried exactly as given; this class never reads or changes its content.
     */
    private String callBackInfo;
    private String channelNotifyUrl;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String vipLevel;
    /**
     * uid is kept separate from the role fields, so user identity and role identity travel side by
     * side.
     */
    private String uid;
    /**
     * lastMoney and chargeMount are stored as text, unlike the integer amount, so no arithmetic or
     * range check applies to them here.
     */
    private String lastMoney;
    private String chargeMount;
    private String sociaty;
    private String vivoSign;
    /**
     * Defaults to false, so an object the channel never updated reads as not accepted.
     */
    private boolean state;
    private String msg;


    /**
     * Returns the stored value unchanged; this class does no unit conversion.
     */
    public int getAmount() {
        return amount;
    }

    /**
     * Accepts any int, including zero or negative values; no range check is made.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    /**
     * There is no setter, so this reads 0 unless Java deserialization restored another value.
     */
    public int getPriceType() {
        return priceType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductIdCp() {
        return productIdCp;
    }

    public void setProductIdCp(String productIdCp) {
        this.productIdCp = productIdCp;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getCallBackInfo() {
        return callBackInfo;
    }

    public void setCallBackInfo(String callBackInfo) {
        this.callBackInfo = callBackInfo;
    }

    public String getChannelNotifyUrl() {
        return channelNotifyUrl;
    }

    public void setChannelNotifyUrl(String channelNotifyUrl) {
        this.channelNotifyUrl = channelNotifyUrl;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLastMoney() {
        return lastMoney;
    }

    public void setLastMoney(String lastMoney) {
        this.lastMoney = lastMoney;
    }

    public String getChargeMount() {
        return chargeMount;
    }

    public void setChargeMount(String chargeMount) {
        this.chargeMount = chargeMount;
    }

    public String getSociaty() {
        return sociaty;
    }

    public String getVivoSign() {
        return vivoSign;
    }

    public void setVivoSign(String vivoSign) {
        this.vivoSign = vivoSign;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
