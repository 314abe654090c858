/*
 * Copies K3Host.ipModel once, when this class first loads; later changes to it aren't seen here.
 */
package cn.draritro.gamesdk.base.util;

import cn.draritro.component.tools.setting.K3Host;

/**
 * 服务器环境(见 K3Host).
 */
public class Host {

    public static int ipModel = K3Host.ipModel;
}
