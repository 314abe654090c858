/*
 * Shows a short toast with the given message through K3ToastUtils.showShort.
 */
package cn.draritro.gamesdk.base.util;

import android.content.Context;

import cn.draritro.component.tools.view.toast.K3ToastUtils;

public class ToastUtil {

    public static void toastInfo(Context context, String msg) {
        K3ToastUtils.showShort(context, msg);
    }
}
