/* Stand-in for the Kuaishou (Kwai) game SDK's pay order. */
package com.kwai.sdk.subbus.pay.model;

public class KwaiPayInfo {
    public String productId;
    public String productName;
    public String productDesc;
    public int productNum;
    public int price;
    public String currencyType;
    public String orderId;
    public String notifyUrl;
    public String extension;
    public String sign;
    public String couponId;
    public String userIp;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String serverId;
    public String serverName;
}
