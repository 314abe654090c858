package com.cyverex.android.ship;

import static com.cyverex.android.ship.KKKJobsTest.PAY;
import static com.cyverex.android.ship.KKKJobsTest.answer;
import static com.cyverex.android.ship.KKKJobsTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.peltetra.framework.controller.impl.RSDKPlatform;
import com.peltetra.framework.controller.info.GameUserInfo;

/**
 * The QuXuan channel's job from the game's side: login with its SDK's real name, a role report, a pay its
 * SDK's pay limit lets through, and its entry points, whose WeChat QR code and invite answers come from the
 * game's server.
 */
@RunWith(RobolectricTestRunner.class)
public class QuXuanJobTest {
    private final KKKJobsTest jobs = new KKKJobsTest("QuXuanSdkImpl");
    private Host host;

    @Before
    public void start() {
        host = jobs.host = KKKJobsTest.start("QuXuanSdkImpl");
    }

    @After
    public void stop() {
        jobs.stop();
    }

    private String call(String name, String param) throws Exception {
        String funcParams = new JSONObject().put("name", name).put("param", param).toString();
        String info = answer(host, "sdkcmd_call_custom_func_callback",
                new JSONObject().put("funcName", "callChannel").put("funcParams", funcParams).toString())[2];
        return new JSONObject(info).getString("params");
    }

    @Test
    public void realNameThenPayAndTheServicesAnswerForTheRole() throws Exception {
        login(host);
        GameUserInfo role = new GameUserInfo();
        role.setGameUserId("r1");
        role.setGameUserName("Hero");
        role.setZoneID("3");
        role.setZoneName("S3");
        role.setEventType("enterServer");
        role.setLevel("12");
        RSDKPlatform.getInstance().setGameUserInfo(role);
        host.settle();

        // the real-name view the login opened verified the player as an adult: the pay limit refuses nothing
        assertEquals("[1,0,0,0]", call("checkRealNameState", ""));
        host.cmd("sdkcmd_pay", PAY);
        host.idle(1500);
        assertEquals("the pay is not refused", 0, host.answers.size());
        assertEquals("[\"3\",null]", call("checkPayLimitState", ""));
        assertEquals("[\"success\",\"1\"]", call("checkWeChatState", ""));
        JSONArray qrCode = new JSONArray(call("checkQRCodeState", ""));
        assertEquals("success", qrCode.getString(0));
        assertTrue(qrCode.getString(1), qrCode.getString(1).endsWith("/quxuan-qrcode-tag/qd-app-id/3/qd-ditch/"
                + standin.Vendor.playerId(host.top()) + "/qr_r1.png"));
        JSONArray invite = new JSONArray(call("checkInviteState", ""));
        assertEquals("1", invite.getString(0));
        assertTrue(invite.getString(1), invite.getString(1).contains("/invite?type=1&code="));
        assertTrue(invite.getString(2), invite.getString(2).contains("/invite?type=2&code="));
    }
}
