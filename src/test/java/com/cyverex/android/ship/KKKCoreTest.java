package com.cyverex.android.ship;

import static com.cyverex.android.ship.KKKJobsTest.answer;
import static com.cyverex.android.ship.KKKJobsTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.peltetra.framework.controller.impl.RSDKPlatform;
import com.peltetra.framework.controller.info.GameUserInfo;

import cn.draritro.gamesdk.base.entity.ChannelLoginResult;
import cn.draritro.gamesdk.base.inter.IResponse;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.fuse.FuseCore;
import standin.server.FuseCenter;

/**
 * Role reports and a channel entry point through the real path (OppoChannel), and the fuse
 * core's fault paths.
 */
@RunWith(RobolectricTestRunner.class)
public class KKKCoreTest {
    private final KKKJobsTest jobs = new KKKJobsTest("OppoChannel");
    private Host host;

    @Before
    public void start() {
        host = jobs.host = KKKJobsTest.start("OppoChannel");
    }

    @After
    public void stop() {
        jobs.stop();
    }

    private String answers() {
        StringBuilder sb = new StringBuilder("[");
        for (String[] a : host.answers) {
            sb.append(a[0]).append(' ').append(a[1]).append(';');
        }
        return sb.append(']').toString();
    }

    private static int logs(String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Logger.TAG)) {
            n += item.msg.contains(text) ? 1 : 0;
        }
        return n;
    }

    private void role(String eventType) {
        GameUserInfo info = new GameUserInfo();
        info.setGameUserId("r1");
        info.setGameUserName("Hero");
        info.setZoneID("3");
        info.setZoneName("S3");
        info.setEventType(eventType);
        info.setLevel("12");
        RSDKPlatform.getInstance().setGameUserInfo(info);
        host.settle();
    }

    @Test
    public void roleReportsReachTheChannelByEventType() throws Exception {
        login(host);
        role("createRole");
        role("levelUp");
        assertEquals(2, logs("doReportUserGameInfoData.onSuccess"));
        assertEquals(0, logs("roleLogin doGetUserInfo.onSuccess"));
        role("enterServer");
        assertEquals(3, logs("doReportUserGameInfoData.onSuccess"));
        assertEquals(1, logs("roleLogin doGetUserInfo.onSuccess"));
    }

    @Test
    public void customFunctionReachesTheChannelsEntryPoint() {
        answer(host, "sdkcmd_init", "{}");
        String call = "{\"funcName\":\"callChannel\",\"funcParams\":\"{\\\"name\\\":\\\"%s\\\"}\"}";
        assertTrue(answer(host, "sdkcmd_call_custom_func_callback", String.format(call, "callOppoForum"))[2].contains("\"params\":\"\""));
        assertEquals(1, logs("callOppoForum onFailure msg = no forum"));
        assertTrue(answer(host, "sdkcmd_call_custom_func_callback", String.format(call, "noSuchEntry"))[2].contains("\"params\":\"-1\""));
    }

    @Test
    public void initIsReportedOnce() {
        assertEquals("0", answer(host, "sdkcmd_init", "{}")[1]);
        FuseCore.getInstance().initOnFinish(-1, "late failure");
        host.settle();
        assertEquals("[]", answers());
    }

    @Test
    public void refusedLoginGoesBackToTheChannel() throws Exception {
        login(host);
        String userId = FuseCore.getInstance().getUserId();
        FuseCenter.ban("closed-1");
        final List<Message> messages = new ArrayList<>();
        Handler failHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        };
        JSONObject params = new JSONObject().put("isResetLastLoginUserInfo", true).put("actionChannelLoginUserInfo", 1);
        FuseCore.getInstance().onLoginSuccess("closed-1", "x", params, "1", failHandler);
        host.settle();
        assertEquals(1, messages.size());
        assertEquals(FuseCore.MSG_FUSE_LOGIN_FAIL, messages.get(0).what);
        JSONObject fail = new JSONObject((String) messages.get(0).obj);
        assertEquals(userId, fail.getString("previousUserId"));
        assertEquals(1, fail.getInt("actionChannelLoginUserInfo"));
        assertEquals("-1", KKKJobsTest.take(host, "sdkcmd_login")[1]);
        assertEquals(userId, FuseCore.getInstance().getUserId());

        // a fuse channel hears it through its IResponse; isLoginFailCallBack false keeps the game out
        final int[] code = {0};
        ChannelLoginResult result = new ChannelLoginResult(new JSONObject().put("isLoginFailCallBack", false));
        result.userId = "closed-1";
        FuseCore.getInstance().onLogin(0, "ok", result, new IResponse<JSONObject>() {
            @Override
            public void onResponse(int c, String msg, JSONObject data) {
                code[0] = c;
            }
        });
        host.settle();
        assertEquals(3, code[0]);
        assertEquals("[]", answers());
    }

    @Test
    public void payBeforeLoginIsRefusedByTheServer() {
        answer(host, "sdkcmd_init", "{}");
        String[] pay = answer(host, "sdkcmd_pay", KKKJobsTest.PAY);
        assertEquals("-1", pay[1]);
        assertEquals("未登录", pay[2]);
        assertEquals("", answer(host, "sdkcmd_order_id", "{}")[2]);
    }

    @Test
    public void channelLogoutIsReportedOncePerSession() throws Exception {
        answer(host, "sdkcmd_init", "{}");
        FuseCore.getInstance().logoutOnFinish(0, "no session");
        host.settle();
        assertEquals("[]", answers());
        login(host);
        FuseCore.getInstance().logoutOnFinish(0, "float ball logout");
        FuseCore.getInstance().reloginOnFinish(0, "again");
        host.settle();
        assertEquals("0", KKKJobsTest.take(host, "sdkcmd_logout")[1]);
        assertFalse(FuseCore.getInstance().getUserId() != null);
        assertEquals("[]", answers());
    }
}
