/*
 * Builds one K3Router for the "k3gamesdk" scheme with a fixed table of route names mapped to two
 * activities and one fragment. Callers get the single instance from getInstance, then call start
 * with a context and a Uri. start hands off to K3Router.startActivity through a wrapping callback.
 * That callback shows a centred toast on failure and then forwards the result to the caller's
 * optional callback.
 */
package cn.draritro.gamesdk.k3.util.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import cn.draritro.component.tools.router.K3Router;
import cn.draritro.component.tools.router.K3RouterCallback;
import cn.draritro.component.tools.router.K3RouterInitializer;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.k3.center.K3CenterActivity;
import cn.draritro.gamesdk.k3.center.fragment.ChargeLimitFragment;
import cn.draritro.gamesdk.k3.redpack.K3RedPacketActivity;

import java.util.Map;

/**
 * K3路由管理器
 */
public class K3RouterManager {

    private static final String SCHEME = "k3gamesdk";

    private static K3RouterManager mInstance;
    /**
     * Static, but assigned only by the private constructor, so it is set once getInstance has
     * created the instance.
     */
    private static K3Router router;

    private K3RouterManager() {
        // 初始化路由器
        router = new K3Router(SCHEME, new K3RouterInitializer() {
            @Override
            public void initActivityTable(Map<String, Class<? extends Activity>> tableActivity) {
                tableActivity.put("K3CenterActivity", K3CenterActivity.class);
                tableActivity.put("K3RedPacketActivity", K3RedPacketActivity.class);
            }

            @Override
            public void initFragmentTable(Map<String, Pair<Class<? extends Activity>, Class<? extends Fragment>>> tableFragment) {
                // A fragment route stores its host activity together with the fragment class, here
                // K3CenterActivity hosting ChargeLimitFragment.
                tableFragment.put("ChargeLimitFragment", new Pair<Class<? extends Activity>, Class<? extends Fragment>>(
                        K3CenterActivity.class, ChargeLimitFragment.class));
            }
        });
    }

    public static K3RouterManager getInstance() {
        // The first call builds the instance and the router; later calls return that same
        // instance.
        if (mInstance == null) {
            mInstance = new K3RouterManager();
        }
        return mInstance;
    }

    /**
     * 路由跳转
     *
     * @param Context Activity或Fragment的context(fragment要使用getActivity的方式传递)
     * @param uri     要启动地址的Uri
     */
    public boolean start(Context Context, Uri uri) {
        // With a null callback the caller gets only the returned boolean and the failure toast.
        return start(Context, uri, null);
    }


    /**
     * @param context  Activity或Fragment的context(fragment要使用getActivity的方式传递)
     * @param uri      要启动地址的Uri
     * @param callback 启动回调
     */
    public boolean start(final Context context, Uri uri, final K3RouterCallback callback) {
        // The boolean from startActivity is returned unchanged; the wrapper exists only to add
        // toasts before forwarding.
        return router.startActivity(context, uri, new K3RouterCallback() {
            @Override
            public void onSuccess(Context context, Uri uri) {
                if (callback != null) {
                    callback.onSuccess(context, uri);
                }
            }

            @Override
            public void onFailed(Context context, Uri uri, int reason, String msg) {
                // Reasons 101 and 102 get fixed toast texts, other reasons show msg only when it
                // is non-empty, and the caller's callback is notified in every case.
                if (reason == 101) {
                    K3ToastUtils.showCenter(context, "router failed , uri is null");
                } else if (reason == 102) {
                    K3ToastUtils.showCenter(context, "router failed , not support uri");
                } else if (!TextUtils.isEmpty(msg)) {
                    K3ToastUtils.showCenter(context, msg);
                }
                if (callback != null) {
                    callback.onFailed(context, uri, reason, msg);
                }
            }
        });
    }
}
