/*
 * Turns a Uri into an Activity launch using two name tables that a K3RouterInitializer fills once
 * in the constructor. startActivity checks the scheme, looks the host up first in the Activity
 * table and then in the Fragment table, and copies the Uri and its query parameters into the
 * Intent. It then starts the Intent and reports the outcome to the optional callback, using one of
 * the three REASON codes on failure.
 */
package cn.draritro.component.tools.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;

import java.util.HashMap;
import java.util.Map;

/**
 * 按 Uri 启动页面: scheme://名字?参数. 名字在活动表中时启动该 Activity; 在 Fragment 表中时启动宿主
 * Activity 并以 EXTRA_FRAGMENT 传 Fragment 类名. 查询参数作为字符串 extra 传入, Uri 作为 Intent 的 data.
 */
public class K3Router {

    public static final int REASON_NULL_URI = 101;
    public static final int REASON_NOT_SUPPORT = 102;
    public static final int REASON_START_FAILED = 103;
    public static final String EXTRA_FRAGMENT = "k3_router_fragment";

    private final String scheme;
    private final Map<String, Class<? extends Activity>> activityTable = new HashMap<>();
    private final Map<String, Pair<Class<? extends Activity>, Class<? extends Fragment>>> fragmentTable = new HashMap<>();

    public K3Router(String scheme, K3RouterInitializer initializer) {
        this.scheme = scheme;
        // The tables are filled only here; a name present in both resolves to its Activity entry
        // because that table is checked first.
        initializer.initActivityTable(activityTable);
        initializer.initFragmentTable(fragmentTable);
    }

    public boolean startActivity(Context context, Uri uri, K3RouterCallback callback) {
        if (uri == null) {
            if (callback != null) callback.onFailed(context, null, REASON_NULL_URI, "uri is null");
            return false;
        }
        String name = uri.getHost();
        Intent intent = null;
        // A different scheme, or a Uri with no host such as "k3:foo", is reported as
        // REASON_NOT_SUPPORT.
        if (scheme.equals(uri.getScheme()) && name != null) {
            if (activityTable.containsKey(name)) {
                intent = new Intent(context, activityTable.get(name));
            } else if (fragmentTable.containsKey(name)) {
                Pair<Class<? extends Activity>, Class<? extends Fragment>> pair = fragmentTable.get(name);
                intent = new Intent(context, pair.first);
                // The Fragment is passed only as its class name string under EXTRA_FRAGMENT.
                intent.putExtra(EXTRA_FRAGMENT, pair.second.getName());
            }
        }
        if (intent == null) {
            if (callback != null) callback.onFailed(context, uri, REASON_NOT_SUPPORT, "not support uri: " + uri);
            return false;
        }
        intent.setData(uri);
        for (String key : uri.getQueryParameterNames()) {
            // Only the first value of a repeated name is kept, so ?a=1&a=2 puts a="1".
            intent.putExtra(key, uri.getQueryParameter(key));
        }
        if (!(context instanceof Activity)) {
            // Starting from a context that is not an Activity, such as the application context,
            // needs NEW_TASK, or startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // For example, ActivityNotFoundException when the target is not declared in the
            // manifest.
            if (callback != null) callback.onFailed(context, uri, REASON_START_FAILED, e.getMessage());
            return false;
        }
        if (callback != null) callback.onSuccess(context, uri);
        return true;
    }
}
