/*
 * Both methods call K3DensityUtils.getHeightAndWidth and return its array unchanged, so the two
 * method names are interchangeable.
 */
package cn.draritro.tools;

import android.app.Activity;

import cn.draritro.component.tools.device.K3DensityUtils;

/**
 * 屏幕尺寸(见 K3DensityUtils); 两个拼写都返回 {宽, 高}.
 */
public class DensityUtils {

    public static int[] getHeigthAndWidth(Activity activity) {
        return K3DensityUtils.getHeightAndWidth(activity);
    }

    public static int[] getHeigthAndWeigth(Activity activity) {
        return K3DensityUtils.getHeightAndWidth(activity);
    }
}
