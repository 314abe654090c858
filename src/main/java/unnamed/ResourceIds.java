/*
 * Looks up resource ids by name and type in the app's own package, covering layouts, views,
 * drawables, styles and strings.
 */
package unnamed;

import android.content.Context;

/**
 * Resource ids looked up by name in the app's package.
 */
public class ResourceIds {
    private static int get(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource has that name and type, so callers must check
        // the result for 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayout(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getDrawable(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int getStyle(Context context, String name) {
        return get(context, name, "style");
    }

    public static int getStringId(Context context, String name) {
        return get(context, name, "string");
    }

    public static String getString(Context context, String name) {
        // A missing string name gives id 0, and getString(0) throws Resources.NotFoundException.
        return context.getString(getStringId(context, name));
    }
}
