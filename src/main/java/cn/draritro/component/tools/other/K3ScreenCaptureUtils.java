/*
 * Renders the activity window's decor view into a new ARGB_8888 bitmap.
 */
package cn.draritro.component.tools.other;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 截取当前界面.
 */
public class K3ScreenCaptureUtils {

    public static Bitmap doCapture(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // A view not yet laid out has size 0, which createBitmap rejects, so each side is at least
        // 1 pixel.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
