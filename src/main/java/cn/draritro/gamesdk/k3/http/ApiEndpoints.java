/*
 * Builds the absolute URLs of the server endpoints by joining host constants from HostBase with
 * fixed paths, and keeps them in public static fields that other code reads. The fields are null
 * until init or buildUrls runs. Each value is a new string made at that moment, so a later change
 * to a HostBase host only reaches these fields after buildUrls is called again.
 */
package cn.draritro.gamesdk.k3.http;

import cn.draritro.gamesdk.base.http.HostBase;

public class ApiEndpoints {

    public static String kpayWapUrl;
    public static String registerUrl;
    public static String imgVerifyUrl;
    public static String loginUrl;
    public static String sendCodeUrl;
    public static String bindPhoneUrl;
    public static String passwordUrl;
    public static String chargeLimitUrl;
    public static String userInfoUrl;
    public static String updateInfoUrl;
    public static String loginDeviceUrl;
    public static String realNameUrl;
    public static String isRegUserUrl;
    public static String redPacketInfoUrl;
    public static String redPacketStatusUrl;
    public static String redPacketRewardUrl;

    /**
     * Delegates to buildUrls, so calling it again just rebuilds every field from the current host
     * values.
     */
    public static void init() {
        buildUrls();
    }

    public static void buildUrls() {
        // This URL already carries a query string (?a=a), so any parameter appended to it must
        // start with '&', not '?'.
        kpayWapUrl = HostBase.KKK_KPAY_HOST + "/v5/kpay/wap?a=a";
        registerUrl = HostBase.KKK_UCENTER_HOST + "/v5/ucenter/register";
        imgVerifyUrl = HostBase.KKK_UCENTER_HOST + "/v5/ucenter/imgVerify";
        loginUrl = HostBase.KKK_UCENTER_HOST + "/v5/ucenter/login";
        sendCodeUrl = HostBase.KKK_UCENTER_HOST + "/v5/ucenter/sendCode";
        isRegUserUrl = HostBase.KKK_UCENTER_HOST + "/v5/ucenter/isRegUser";
        bindPhoneUrl = HostBase.KKK_UCENTER_HOST + "/v5/ucenter/bindPhone";
        passwordUrl = HostBase.KKK_UCENTER_HOST + "/v5/ucenter/password";
        chargeLimitUrl = HostBase.KKK_UCENTER_HOST + "/v5/ucenter/chargeLimit";
        userInfoUrl = HostBase.KKK_UCENTER_HOST + "/v5/ucenter/userInfo";
        updateInfoUrl = HostBase.KKK_UCENTER_HOST + "/v5/ucenter/updateInfo";
        loginDeviceUrl = HostBase.KKK_UCENTER_HOST + "/v5/ucenter/loginDevice";
        realNameUrl = HostBase.KKK_UCENTER_HOST + "/v5/ucenter/realname";

        // The red packet endpoints sit on GNUSER_HOST, a different host from the account endpoints
        // above.
        redPacketInfoUrl = HostBase.GNUSER_HOST + "/v5/redpacket/info";
        redPacketStatusUrl = HostBase.GNUSER_HOST + "/v5/redpacket/status";
        redPacketRewardUrl = HostBase.GNUSER_HOST + "/v5/redpacket/reward";
    }
}
