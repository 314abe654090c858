package cn.draritro.component.tools.view;

import android.content.Context;

/**
 * 按名字取资源 id (type: layout, id, drawable, string, raw ...); 没有时为 0.
 */
public class K3ResUtils {

    public static int getViewId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
