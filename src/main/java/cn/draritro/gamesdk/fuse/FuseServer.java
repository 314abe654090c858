/*
 * Builds and sends the fuse POST requests to the game's server. post joins the fuse host with one
 * of the path constants, and postUrl adds the game id, channel name and app package to the body.
 * It also adds os and package headers, then hands everything to K3NetworkHelper with the caller's
 * log mode and callback.
 */
package cn.draritro.gamesdk.fuse;

import android.content.Context;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.network.K3NetworkHelper;
import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.gamesdk.base.http.HostBase;
import cn.draritro.gamesdk.base.util.MetaDataUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fuse calls to the game's server. Every body carries game_id, channel and package; the
 * answer is {code, msg, data}.
 */
public class FuseServer {
    public static final String INIT = "/v5/fuse/init";
    public static final String LOGIN = "/v5/fuse/login";
    public static final String ORDER = "/v5/fuse/order";
    public static final String SERVER_ID = "/v5/fuse/serverId";
    public static final String CALL = "/v5/fuse/call";
    public static final String ORDER_NOTICE = "/v5/fuse/orderNotice";
    public static final String REFRESH_TOKEN = "/v5/fuse/refreshToken";

    /**
     * path is appended to the host as it stands, so it must begin with a slash as the constants
     * above do.
     */
    static void post(Context context, String channel, String path, JSONObject body, K3LogMode mode, K3RequestCallback callback) {
        postUrl(context, channel, HostBase.KKK_FUSE_HOST + path, body, mode, callback);
    }

    static void postUrl(Context context, String channel, String url, JSONObject body, K3LogMode mode, K3RequestCallback callback) {
        // A null body becomes an empty object so the three common fields are still sent.
        if (body == null) {
            body = new JSONObject();
        }
        // The common fields overwrite any keys of the same name the caller already put in the
        // body.
        try {
            body.put("game_id", MetaDataUtil.getGameId(context));
            body.put("channel", channel);
            body.put("package", context.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("os", "1");
        headers.put("package", context.getPackageName());
        K3NetworkHelper.postRequest(context, url, headers, body, callback, mode);
    }
}
