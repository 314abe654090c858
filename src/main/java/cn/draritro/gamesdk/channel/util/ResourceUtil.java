/*
 * Looks up a resource id from its name and type by passing both straight to K3ResUtils.getViewId.
 */
package cn.draritro.gamesdk.channel.util;

import android.content.Context;

import cn.draritro.component.tools.view.K3ResUtils;

/**
 * 按名字取资源 id(Gen-A 渠道的名字, 见 K3ResUtils).
 */
public class ResourceUtil {

    public static int getResId(Context context, String name, String type) {
        return K3ResUtils.getViewId(context, name, type);
    }
}
