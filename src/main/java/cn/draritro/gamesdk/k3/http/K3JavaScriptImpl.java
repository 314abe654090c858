/*
 * Bridges JavaScript in the web page to the native screen. The page calls jsCallback with a JSON
 * string whose integer "type" picks an action and whose optional "ext" holds extra data. Each
 * action works on the Activity passed to the constructor: it copies an order id to the clipboard,
 * closes the screen, or flags that payment finished and then closes.
 */
package cn.draritro.gamesdk.k3.http;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.view.toast.K3ToastUtils;

import org.json.JSONObject;

public class K3JavaScriptImpl {

    private Activity activity;

    public K3JavaScriptImpl(Activity activity) {
        this.activity = activity;
    }

    /**
     * ext is read with getString and parsed again into a JSONObject. A missing type stays -1 and
     * falls to the default case, and a null or empty string does nothing. Any parse error is
     * printed and swallowed, so the page never receives an exception.
     */
    @JavascriptInterface
    public void jsCallback(String jsonStr) {
        int type = -1;
        JSONObject ext = null;

        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject json = new JSONObject(jsonStr);
                if (json.has("type")) {
                    type = json.getInt("type");
                }
                if (json.has("ext")) {
                    String extStr = json.getString("ext");
                    ext = new JSONObject(extStr);
                }
                handleType(type, ext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleType(int type, JSONObject ext) {
        // Types 2 and 4 both close the activity (4, back to game after paying, also marks the pay done), and type 3 only logs.
        switch (type) {
            case 1:
                copyOrderId(ext);
                break;
            case 2:
                closeActivity();
                break;
            case 3:
                logPayProblem();
                break;
            case 4:
                backToGame();
                break;
            default:
                break;
        }
    }

    private void closeActivity() {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * A null ext, a missing order_id key or a read error all leave the id empty. That case shows
     * the failure toast and leaves the clipboard untouched. On success only the id text is copied,
     * with an empty clip label.
     */
    private void copyOrderId(JSONObject ext) {
        K3Logger.d(K3LogMode.PAY, "payOrderCopy ob : " + ext);
        String orderId = "";
        try {
            if (ext != null && ext.has("order_id")) {
                orderId = ext.getString("order_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(orderId)) {
            K3ToastUtils.showCenter(activity, "复制失败");
        } else {
            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("", orderId));
            K3ToastUtils.showCenter(activity, "复制成功");
        }
    }

    private void logPayProblem() {
        K3Logger.d(K3LogMode.PAY, "payProblem");
    }

    /**
     * The flag is set before finish so that onDestroy of K3WebWithOutX5Activity reports the pay
     * result as done. With any other Activity type, only the finish happens.
     */
    private void backToGame() {
        K3Logger.d(K3LogMode.PAY, "payBackToGame");
        if (activity instanceof K3WebWithOutX5Activity) {
            ((K3WebWithOutX5Activity) activity).payBackToGame = true;
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Only logs the argument and returns an empty string to the page.
     */
    @JavascriptInterface
    public String PayOrderCopy(final String s) {
        K3Logger.d(K3LogMode.PAY, "s : " + s);
        return "";
    }

    /**
     * Returns early once the activity is gone or finishing; otherwise it only logs the message.
     */
    @JavascriptInterface
    public void onRealNameFinish(String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        K3Logger.d(K3LogMode.PAY, "android to js onRealNameFinish :" + msg);
    }
}
