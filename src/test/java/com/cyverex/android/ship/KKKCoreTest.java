package com.cyverex.android.ship;

import static com.cyverex.android.ship.KKKJobsTest.answer;
import static com.cyverex.android.ship.KKKJobsTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Log;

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
import standin.Vendor;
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
        // a Gen-A channel without live streaming answers the failure
        assertTrue(answer(host, "sdkcmd_call_custom_func_callback", "{\"funcName\":\"startLive\"}")[2].contains("\"params\":\"-1\""));
    }

    /** Linyou's updateApk(Context, boolean, Handler): what its Handler hears (1, no update) is the answer. */
    @Test
    public void customFunctionAnswersWhatTheEntryPointsHandlerHears() {
        channel("LinyouChannel");
        answer(host, "sdkcmd_init", "{}");
        String call = "{\"funcName\":\"callChannel\",\"funcParams\":\"{\\\"name\\\":\\\"updateApk\\\",\\\"param\\\":\\\"true\\\"}\"}";
        assertTrue(answer(host, "sdkcmd_call_custom_func_callback", call)[2].contains("\"params\":\"1\""));
    }

    @Test
    public void initIsReportedOnce() {
        assertEquals("0", answer(host, "sdkcmd_init", "{}")[1]);
        FuseCore.getInstance().initOnFinish(-1, "late failure");
        host.settle();
        assertEquals("[]", answers());
        // Sina's SDK init has no answer: the adapter reports it, so the fuse init reaches the game's server
        channel("SinaChannel");
        answer(host, "sdkcmd_init", "{}");
        assertEquals(1, logs("/v5/fuse/init {\"game_id\":\"2100\",\"channel\":\"sina\""));
    }

    @Test
    public void refusedLoginGoesBackToTheChannel() throws Exception {
        login(host);
        String userId = FuseCore.getInstance().getUserId();
        FuseCenter.ban("closed-1");
        // a fuse channel hears it through its IResponse, with the user to go back to; isLoginFailCallBack false keeps the game out
        final int[] code = {0};
        final JSONObject[] fail = {null};
        ChannelLoginResult result = new ChannelLoginResult(new JSONObject().put("isLoginFailCallBack", false).put("actionChannelLoginUserInfo", 1));
        result.userId = "closed-1";
        FuseCore.getInstance().onLogin(0, "ok", result, new IResponse<JSONObject>() {
            @Override
            public void onResponse(int c, String msg, JSONObject data) {
                code[0] = c;
                fail[0] = data;
            }
        });
        host.settle();
        assertEquals(3, code[0]);
        assertEquals(userId, fail[0].getString("previousUserId"));
        assertEquals(1, fail[0].getInt("actionChannelLoginUserInfo"));
        assertEquals(userId, FuseCore.getInstance().getUserId());
        assertEquals("[]", answers());
    }

    /** The order's server name: the reported zone's name for a pay on that zone only, and not after a sign-out. */
    @Test
    public void orderTakesTheReportedZoneNameOnThatZoneOnly() throws Exception {
        login(host);
        role("enterServer");
        String onZone3 = KKKJobsTest.PAY.replace("\"serverId\":\"1\"", "\"serverId\":\"3\"");
        answer(host, "sdkcmd_pay", onZone3);
        assertEquals(1, logs("\"server_id\":\"3\",\"server_name\":\"S3\""));
        host.idle(1000);
        answer(host, "sdkcmd_pay", KKKJobsTest.PAY);
        assertEquals(1, logs("\"server_id\":\"1\",\"server_name\":\"1\""));
        answer(host, "sdkcmd_logout", "{}");
        host.idle(1000);
        assertEquals("0", answer(host, "sdkcmd_login", "{}")[1]);
        host.idle(1000);
        answer(host, "sdkcmd_pay", onZone3);
        assertEquals(1, logs("\"server_id\":\"3\",\"server_name\":\"3\""));
    }

    @Test
    public void payBeforeLoginIsRefusedByTheServer() {
        answer(host, "sdkcmd_init", "{}");
        String[] pay = answer(host, "sdkcmd_pay", KKKJobsTest.PAY);
        assertEquals("-1", pay[1]);
        assertEquals("未登录", pay[2]);
        assertEquals("", answer(host, "sdkcmd_order_id", "{}")[2]);
        // a channel that orders itself refuses too
        channel("X7Channel2");
        answer(host, "sdkcmd_init", "{}");
        pay = answer(host, "sdkcmd_pay", KKKJobsTest.PAY);
        assertEquals("-1", pay[1]);
        assertEquals("未登录", pay[2]);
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
        // the game's logout with no session fails
        assertEquals("-1", answer(host, "sdkcmd_logout", "{}")[1]);
    }

    /** Runs the test on another channel adapter. */
    private void channel(String name) {
        jobs.stop();
        host = jobs.host = KKKJobsTest.start(name);
    }

    /** Linyou hears the refusal (119 on its Handler) and reports a failed login itself: Lua hears it once. */
    @Test
    public void refusedLoginReachesLuaOnce() {
        channel("LinyouChannel");
        String player = Vendor.playerId(host.top());
        FuseCenter.ban(player);
        try {
            answer(host, "sdkcmd_init", "{}");
            assertEquals("-1", answer(host, "sdkcmd_login", "{}")[1]);
            host.idle(1500);
            assertEquals("[]", answers());
        } finally {
            FuseCenter.unban(player);
        }
    }

    /** XmGame parses the role's money and times and the pay's coins (lastMoney): the reports and the pay reach its SDK. */
    @Test
    public void roleReportsAndPayCarryWhatTheChannelParses() throws Exception {
        channel("XmGameChannel");
        login(host);
        role("createRole");
        role("levelUp");
        role("enterServer");
        assertEquals("1", answer(host, "sdkcmd_pay", KKKJobsTest.PAY)[1]);
    }

    /** Jinli reports its pay result without a message: Lua gets the text of the code. */
    @Test
    public void payResultWithoutMessageGetsTheTextOfItsCode() throws Exception {
        channel("JinliChannel");
        login(host);
        assertEquals("支付失败", answer(host, "sdkcmd_pay", KKKJobsTest.PAY)[2]);
    }

    /** Zhijin's own order step hands on to the core's: its charge gets the server's order. */
    @Test
    public void payReachesTheChargeOfAChannelThatOrdersThroughTheCore() throws Exception {
        channel("ZhijinSdkImpl");
        login(host);
        assertEquals("1", answer(host, "sdkcmd_pay", KKKJobsTest.PAY)[1]);
        assertEquals(1, logs("zhijin charge"));
        assertTrue(answer(host, "sdkcmd_order_id", "{}")[2].startsWith("F"));
    }

    /** YSDK claims an exit view but shows none: RSDK's exit dialog; 3K shows k3's, whose confirm exits. */
    @Test
    public void exitReachesTheChannelsExitCodeElseRsdksDialog() {
        channel("YsdkChannel");
        answer(host, "sdkcmd_init", "{}");
        host.cmd("sdkcmd_exitgame", "{}");
        assertTrue(host.screen(), host.screen().startsWith("dialog '退出游戏'"));
        channel("ThreeKSdkChannel");
        answer(host, "sdkcmd_init", "{}");
        host.cmd("sdkcmd_exitgame", "{}");
        try {
            host.tap("kkk_dialog_right", null);
            fail("the game goes on");
        } catch (Host.Exit quit) {
            assertEquals(0, quit.status);
        }
    }

    /** XunLu's live streaming through the plug-in's custom functions: whether it is on, and the start's answer. */
    @Test
    public void customFunctionsReachTheChannelsLiveStreaming() throws Exception {
        channel("XunLuChannel");
        login(host);
        assertTrue(answer(host, "sdkcmd_call_string_custom_func", "{\"funcName\":\"isLiveEnabled\"}")[2].contains("\"params\":\"0\""));
        assertTrue(answer(host, "sdkcmd_call_custom_func_callback", "{\"funcName\":\"startLive\"}")[2].contains("\"params\":\"-1\""));
    }
}
