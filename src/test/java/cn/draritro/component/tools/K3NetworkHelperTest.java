package cn.draritro.component.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.network.K3NetworkHelper;
import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.component.tools.network.volley.K3ResultInfo;
import cn.draritro.gamesdk.base.http.HostBase;
import standin.server.GameServer;

/** The HTTP helper against the game's server stand-in: answers on the main thread, server refusals and transport errors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class K3NetworkHelperTest {

    @BeforeClass
    public static void startServer() {
        GameServer.start();
    }

    @Test
    public void registerThenLoginAnswersOnMainThread() throws Exception {
        String name = "u" + System.nanoTime();
        K3ResultInfo reg = post(HostBase.KKK_UCENTER_HOST + "/v5/ucenter/register",
                new JSONObject().put("account", name).put("password", "secret1"));
        assertEquals(reg.msg, 0, reg.code);
        String userId = new JSONObject(reg.data).getString("user_id");

        JSONObject login = new JSONObject().put("data", new JSONObject().put("mode", 1).put("is_relogin", 0)
                .put("account", new JSONObject().put("username", name).put("password", "secret1")));
        K3ResultInfo ok = post(HostBase.KKK_UCENTER_HOST + "/v5/ucenter/login", login);
        assertEquals(0, ok.code);
        assertEquals(userId, new JSONObject(ok.data).getString("user_id"));

        login.getJSONObject("data").getJSONObject("account").put("password", "wrong");
        K3ResultInfo refused = post(HostBase.KKK_UCENTER_HOST + "/v5/ucenter/login", login);
        assertEquals(1, refused.code);
        assertNotNull(refused.msg);
    }

    @Test
    public void transportErrorsAnswerNetworkError() throws Exception {
        assertEquals(K3NetworkHelper.NETWORK_ERROR,
                post(HostBase.KKK_UCENTER_HOST + "/v5/no/such/path", new JSONObject()).code);
        int freePort;
        try (ServerSocket s = new ServerSocket(0)) {
            freePort = s.getLocalPort();
        }
        assertEquals(K3NetworkHelper.NETWORK_ERROR, get("http://127.0.0.1:" + freePort + "/v5/reddot").code);
    }

    private static K3ResultInfo post(String url, JSONObject body) throws Exception {
        final AtomicReference<K3ResultInfo> result = new AtomicReference<>();
        final AtomicReference<Looper> looper = new AtomicReference<>();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("os", "1");
        K3NetworkHelper.postRequest(context(), url, headers, body, callback(result, looper), K3LogMode.LOGIN_REGISTER);
        return await(result, looper);
    }

    private static K3ResultInfo get(String url) throws Exception {
        final AtomicReference<K3ResultInfo> result = new AtomicReference<>();
        final AtomicReference<Looper> looper = new AtomicReference<>();
        K3NetworkHelper.getRequest(context(), url, null, callback(result, looper), K3LogMode.USER_CENTER);
        return await(result, looper);
    }

    private static K3RequestCallback callback(final AtomicReference<K3ResultInfo> result, final AtomicReference<Looper> looper) {
        return new K3RequestCallback() {
            @Override
            public void onResponse(K3ResultInfo info) {
                looper.set(Looper.myLooper());
                result.set(info);
            }
        };
    }

    private static K3ResultInfo await(AtomicReference<K3ResultInfo> result, AtomicReference<Looper> looper) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertNotNull("no answer", result.get());
        assertSame(Looper.getMainLooper(), looper.get());
        return result.get();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
