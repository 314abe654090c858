package cn.draritro.gamesdk.base.http;

import cn.draritro.component.tools.setting.K3Host;

/**
 * 各服务的地址, 都取自 K3Host 的服务器配置.
 */
public class HostBase {

    /** 账号中心 */
    public static String KKK_UCENTER_HOST = K3Host.server;
    /** 支付 */
    public static String KKK_KPAY_HOST = K3Host.server;
    /** 红包等游戏用户服务 */
    public static String GNUSER_HOST = K3Host.server;
    /** 红点状态(完整地址) */
    public static String KKK_RED_DOT = K3Host.server + "/v5/reddot";
    /** 融合层(初始化, 登录校验, 下单, 公告) */
    public static String KKK_FUSE_HOST = K3Host.server;
}
