/*
 * Bridges a pay web page to the hosting activity. The page calls jsCallback with a JSON string
 * holding an integer type and an ext value that is itself JSON text. dispatchAction turns the type
 * into a clipboard copy, a toast or finishing the activity, and type 4 also sets Web3KActivity's
 * paid flag first.
 */
package cn.draritro.gamesdk.channel.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.ToastUtil;

import org.json.JSONObject;

public class PayJsBridge {
    private Activity activity;

    PayJsBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void jsCallback(String oJson) {
        try {
            if (!TextUtils.isEmpty(oJson)) {
                JSONObject params = new JSONObject(oJson);
                // A missing type becomes -1, which falls to the default branch and does nothing.
                int type = params.has("type") ? params.getInt("type") : -1;
                // ext is parsed a second time as its own JSON text; without ext the action gets
                // null.
                JSONObject ext = params.has("ext") ? new JSONObject(params.getString("ext"))
                    : null;

                dispatchAction(type, ext);
            }
        } catch (Exception e) {
            // Any parse or action error is only printed; nothing is returned to the page.
            e.printStackTrace();
        }
    }

    private void dispatchAction(int type, JSONObject ob) {
        // Type 1 copies order_id to the clipboard, 2 finishes the activity, 3 only shows a
        // toast, and 4 (back to the game once paid) marks the pay done and finishes.
        switch (type) {
            case 1:
                payOrderCopy(ob);
                break;
            case 2:
                closeActivity();
                break;
            case 3:
                openCustomerService();
                break;
            case 4:
                // The paid flag is set only when the host is a Web3KActivity, and before finish,
                // so it is in place as the activity closes.
                if (activity instanceof Web3KActivity) {
                    ((Web3KActivity) activity).paid = true;
                }
                closeActivity();
                break;
            default:
                break;
        }
    }

    private void closeActivity() {
        // Skips finish when the activity is null or already finishing, so repeated close calls
        // from the page do nothing more.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    private void payOrderCopy(JSONObject ob) {
        Logger.d("payOrderCopy ob : " + ob.toString());
        String orderId = "";
        try {
            // A missing order_id leaves the empty string and leads to the "copy failed" toast.
            orderId = ob.has("order_id") ? ob.getString("order_id") : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(orderId)) {
            ToastUtil.toastInfo(activity, "复制失败");
        } else {
            ClipboardManager cm = (ClipboardManager) activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                ClipData clipData = ClipData.newPlainText("", orderId);
                cm.setPrimaryClip(clipData);
            }
            ToastUtil.toastInfo(activity, "复制成功:" + orderId);
        }
    }

    private void openCustomerService() {
        Logger.d("payProblem");
        ToastUtil.toastInfo(activity, "打开客服");
    }

    @JavascriptInterface
    public String PayOrderCopy(String s) {
        Logger.d("s : " + s);
        String androidToJsValue = "";
        Logger.d("android to js value :" + androidToJsValue);
        return androidToJsValue;
    }

    @JavascriptInterface
    public void onRealNameFinish(String s) {
        if (activity != null
            && !activity.isFinishing()
            ) {
            Logger.d("android to js onRealNameFinish :" + s);
        }
    }
}
