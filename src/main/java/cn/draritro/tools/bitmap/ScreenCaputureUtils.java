/*
 * Captures the given activity's screen as a Bitmap, delegating entirely to
 * K3ScreenCaptureUtils.doCapture.
 */
package cn.draritro.tools.bitmap;

import android.app.Activity;
import android.graphics.Bitmap;

import cn.draritro.component.tools.other.K3ScreenCaptureUtils;

public class ScreenCaputureUtils {

    public static Bitmap doCaputure(Activity activity) {
        return K3ScreenCaptureUtils.doCapture(activity);
    }
}
