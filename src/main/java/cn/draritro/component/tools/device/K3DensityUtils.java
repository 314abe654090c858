/*
 * Reads the screen size in pixels and converts dp to pixels using the display density.
 */
package cn.draritro.component.tools.device;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与 dp 换算.
 */
public class K3DensityUtils {

    /** 屏幕的 {宽, 高}, 单位像素 */
    public static int[] getHeightAndWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Index 0 holds the width and index 1 the height.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getPixelsFromDp(Context context, int dp) {
        if (context == null || context.getResources() == null) {
            return dp;
        }
        // Uses integer math against the 160 dpi baseline, so 10 dp at 480 dpi gives 30 px;
        // fractions are cut off, and with no context the dp value comes back as is.
        return dp * context.getResources().getDisplayMetrics().densityDpi / 160;
    }
}
