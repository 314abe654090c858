/*
 * Records tracking events; here that means writing them to the debug log together with a common
 * parameter object. A single eagerly created instance remembers the application context from the
 * latest non-null caller, and getCommonInfo uses it for the package name.
 */
package cn.draritro.gamesdk.base.track;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

import cn.draritro.component.tools.log.K3LogIDUtils;
import cn.draritro.gamesdk.base.util.Logger;

/**
 * 埋点: 记录 SDK 事件(类型, 事件号), 并给每个请求提供公共参数 common.
 */
public class EventTrackManager {

    private static final EventTrackManager INSTANCE = new EventTrackManager();

    private Context appContext;

    public static EventTrackManager getInstance() {
        return INSTANCE;
    }

    public void invokeTrackEvent(Context context, int type, int event) {
        invokeTrackEvent(context, type, event, null);
    }

    public void invokeTrackEvent(Context context, int type, int event, String extra) {
        if (context != null) {
            // A null context keeps the earlier one, and before any non-null call the package field
            // is empty.
            appContext = context.getApplicationContext();
        }
        Logger.d("track event type=" + type + " event=" + event + (extra == null ? "" : " " + extra)
                + " common=" + getCommonInfo());
    }

    /** 公共参数: 系统(1 Android), 机型, 系统版本, 包名, 操作号, 时间(秒) */
    public JSONObject getCommonInfo() {
        JSONObject common = new JSONObject();
        try {
            common.put("os", "1");
            common.put("model", Build.MODEL);
            common.put("os_version", Build.VERSION.RELEASE);
            common.put("package", appContext == null ? "" : appContext.getPackageName());
            common.put("action_id", K3LogIDUtils.getActionId());
            // Integer division of milliseconds by 1000; for example, 12999 ms gives "12".
            common.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        } catch (Exception e) {
            // JSONObject.put declares JSONException; after a failure the object keeps the fields
            // put so far.
            e.printStackTrace();
        }
        return common;
    }
}
