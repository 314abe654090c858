package com.cyverex.android.ship;

import static com.cyverex.android.ship.KKKJobsTest.answer;
import static com.cyverex.android.ship.KKKJobsTest.take;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.peltetra.framework.controller.impl.RSDKPlatform;
import com.peltetra.framework.controller.info.GameUserInfo;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.fuse.FuseCore;
import cn.draritro.gamesdk.k3.KKKCoreManager;
import cn.draritro.gamesdk.k3.SessionManager;
import cn.draritro.gamesdk.k3.db.SessionDao;
import cn.draritro.gamesdk.k3.floating.K3FloatingWindowManager;
import cn.draritro.gamesdk.k3.login.PhoneAuthLogin;
import standin.server.AccountCentre;
import standin.server.FuseCenter;

/**
 * The own-account login jobs from the game's side: visitCmd → KKK plug-in → fuse core → own-account
 * channel (HumiChannel by the manifest) → K3Manager → KKKCoreManager → LoginActivity → account centre
 * and fuse stand-ins → the answer that reaches Lua.
 */
@RunWith(RobolectricTestRunner.class)
public class K3ChannelJobsTest {
    private Host host;
    private String banned;

    private void start(String channel) throws Exception {
        if (channel != null) {
            System.setProperty(FuseCore.PROP_CHANNEL, channel);
        }
        AccountCentre.reset();
        launch();
        host.tap("kkk_iv_check", null);
    }

    /** The game starts (again): init and login from Lua, k3's login screen opens. */
    private void launch() throws Exception {
        KKKJobsTest.resetCore();
        CommonBackLoginInfo.getInstance().userId = null;
        for (Object[] f : new Object[][]{{KKKCoreManager.class, "instance"}, {SessionDao.class, "instance"},
                {K3FloatingWindowManager.class, "mInstance"}, {PhoneAuthLogin.class, "authHelper"}}) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        SessionManager.currentSession = null;
        SessionManager.sessionMaps = null;
        SessionManager.userId = 0;
        SessionManager.autoLoginFlag = false;
        standin.server.GameServer.start();
        host = new Host().launch();
        assertEquals("0", answer(host, "sdkcmd_init", "{}")[1]);
        host.cmd("sdkcmd_login", "{}");
        assertEquals("LoginActivity / LoginChoose", host.screen());
    }

    @After
    public void stop() {
        host.close();
        if (banned != null) {
            FuseCenter.unban(banned);
        }
        System.clearProperty(FuseCore.PROP_CHANNEL);
        System.clearProperty(FuseCenter.LOGIN_TYPES);
        KKKJobsTest.resetCore();
        CommonBackLoginInfo.getInstance().userId = null;
    }

    /** The login answer: code 0 and the user id the game's server gave, prefixed by the channel. */
    private JSONObject loggedIn() throws Exception {
        String[] login = take(host, "sdkcmd_login");
        assertEquals(login[2], "0", login[1]);
        JSONObject user = new JSONObject(login[2]);
        assertEquals(FuseCore.getInstance().getChannelCode() + "_" + CommonBackLoginInfo.getInstance().userId, user.getString("userId"));
        assertEquals("Ship", host.screen());
        host.idle(1500);
        host.answers.clear();
        return user;
    }

    private void register(String name, String password) {
        host.tap("kkk_ll_account_login", null);
        host.tap("kkk_btn_register", null);
        host.type("kkk_et_user", name);
        host.type("kkk_et_password", password);
        host.tap("kkk_btn_register", null);
    }

    /** Logs out (RSDK's account switch, as the switch does): k3's switch-account page opens on the stored accounts. */
    private void again(String cmd) {
        host.cmd(cmd, "{}");
        assertEquals("0", take(host, "sdkcmd_logout")[1]);
        assertEquals("LoginActivity / LoginSwitchAccount", host.screen());
    }

    @Test
    public void registerRefusesAnEmptyPasswordThenLogsIn() throws Exception {
        start(null);
        host.tap("kkk_ll_account_login", null);
        host.tap("kkk_btn_register", null);
        host.type("kkk_et_user", "carol");
        host.tap("kkk_btn_register", null);
        assertEquals("密码不能为空", host.toast());
        assertEquals("LoginActivity / Register", host.screen());
        host.type("kkk_et_password", "pass123");
        host.tap("kkk_btn_register", null);
        assertTrue(loggedIn().getString("userId").startsWith("humi_"));
    }

    @Test
    public void accountLoginShowsTheServersMessageForAWrongPassword() throws Exception {
        start(null);
        AccountCentre.handle("/v5/ucenter/register", new JSONObject().put("account", "bob").put("password", "right"));
        host.tap("kkk_ll_account_login", null);
        host.type("kkk_et_user", "bob");
        host.type("kkk_et_password", "wrong");
        host.tap("kkk_btn_login", null);
        assertEquals("密码错误", host.toast());
        assertEquals("[]", String.valueOf(host.answers));
        host.type("kkk_et_password", "right");
        host.tap("kkk_btn_login", null);
        loggedIn();
    }

    @Test
    public void phoneAndSmsCodeLogin() throws Exception {
        System.setProperty(FuseCenter.LOGIN_TYPES, "account,phone_code,wechat");
        start(null);
        host.tap("kkk_rl_phone_login", null);
        host.type("kkk_et_phone", "13800138000");
        host.tap("kkk_btn_next", null);
        assertEquals("LoginActivity / LoginPhoneVerificationCode", host.screen());
        host.type("kkk_my_code", AccountCentre.smsCodeFor("13800138000"));
        loggedIn();
    }

    /** Started again, the stored session logs in after the welcome, unless 取消自动登录 is tapped during it. */
    @Test
    public void storedSessionLogsInAfterTheWelcomeUnlessCancelled() throws Exception {
        start(null);
        register("ivy", "ivy1234");
        String ivy = loggedIn().getString("userId");
        host.close();
        launch();
        host.idle(2500);
        assertEquals(ivy, loggedIn().getString("userId"));
        host.close();
        launch();
        host.tap("kkk_btn_cancel_auto_login", null);
        host.idle(2500);
        assertEquals("LoginActivity / LoginChoose", host.screen());
        host.tap("kkk_ll_account_login", null);
        assertTrue(host.answers.isEmpty());
    }

    /** A returning WeChat user: the second WeChat login signs in the same account. */
    @Test
    public void weChatAnswersThroughTheGamesWXEntryActivity() throws Exception {
        start(null);
        host.tap("kkk_ll_wx_login", null);
        assertTrue(host.events.toString(), host.events.contains("finished WXEntryActivity"));
        String user = loggedIn().getString("userId");
        pickAnotherLogin();
        host.tap("kkk_ll_wx_login", null);
        assertEquals(user, loggedIn().getString("userId"));
    }

    /** A returning one-click user gets the same account. */
    @Test
    public void oneClickPhoneLogin() throws Exception {
        start(null);
        host.tap("kkk_rl_phone_login", null);
        String user = loggedIn().getString("userId");
        pickAnotherLogin();
        host.tap("kkk_rl_phone_login", null);
        assertEquals(user, loggedIn().getString("userId"));
    }

    /** After a logout, the player leaves the switch-account page for the login choice. */
    private void pickAnotherLogin() {
        again("sdkcmd_logout");
        host.tap("kkk_tv_go_back", null);
        host.tap("kkk_iv_check", null);
    }

    /** A Gen-A own-account channel: the accepted login shows the floating window; the game's logout ends the k3 session. */
    @Test
    public void genAChannelShowsTheFloatingWindowUntilTheLogout() throws Exception {
        start("WxThreeKChannel");
        register("wanda", "wanda123");
        loggedIn();
        assertEquals("K3FloatingWindow", host.floating());
        host.cmd("sdkcmd_logout", "{}");
        assertEquals("0", take(host, "sdkcmd_logout")[1]);
        assertEquals("none", host.floating());
        assertEquals(null, SessionManager.currentSession);
    }

    /** A Gen-A own-account channel pays on k3's pay page with the order's pay config; closing the page is a cancel. */
    @Test
    public void genAChannelPaysOnK3sPayPage() throws Exception {
        start("WxThreeKChannel");
        register("paula", "paula123");
        loggedIn();
        host.cmd("sdkcmd_pay", KKKJobsTest.PAY);
        assertEquals("K3WebWithOutX5Activity", host.screen());
        host.page("关闭");
        assertEquals("1", take(host, "sdkcmd_pay")[1]);
    }

    /**
     * Real name in the account centre of a Gen-A channel, through the game's server: a malformed ID number is refused
     * (the page stays, Lua hears no real name), a valid one is recorded and Lua hears an adult.
     */
    @Test
    public void realNameThroughTheGamesServerReachesLua() throws Exception {
        start("MomoyuChannel");
        String uid = AccountCentre.handle("/v5/ucenter/register", new JSONObject().put("account", "rena").put("password", "rena123"))
                .getJSONObject("data").getString("old_id");
        AccountCentre.handle("/v5/ucenter/sendCode", new JSONObject().put("type", "0").put("phone", "13900000009"));
        AccountCentre.handle("/v5/ucenter/bindPhone", new JSONObject().put("type", "0").put("phone", "13900000009").put("user_id", uid)
                .put("code", AccountCentre.smsCodeFor("13900000009")));
        host.tap("kkk_ll_account_login", null);
        host.type("kkk_et_user", "rena");
        host.type("kkk_et_password", "rena123");
        host.tap("kkk_btn_login", null);
        loggedIn();
        host.tap("K3FloatingWindow", null);
        host.tap("账号", null);
        host.tap("实名认证", null);
        host.type("kkk_reet_id_name", "张三");
        host.type("kkk_reet_id_number", "110101199001011234");
        host.tap("kkk_btn_confirm", null);
        assertEquals("K3CenterActivity / REAL_NAME", host.screen());
        host.cmd("sdk_realnamestatus", "{}");
        assertEquals("-4", take(host, "sdkcmd_login")[1]);
        // the page takes one request in 5 s of the wall clock
        host.idle(5000);
        host.type("kkk_reet_id_number", "110101199001011237");
        host.tap("kkk_btn_confirm", null);
        assertEquals("K3CenterActivity / ACCOUNT_CENTER", host.screen());
        host.cmd("sdk_realnamestatus", "{}");
        assertEquals("-6", take(host, "sdkcmd_login")[1]);
    }

    /** sdkcmd_accountswitch and sdkcmd_logout (both RSDK's account switch) open k3's switch-account page. */
    @Test
    public void switchAccountPicksAStoredAccountAndDeletesOne() throws Exception {
        start(null);
        register("dave", "dave123");
        String dave = loggedIn().getString("userId");
        again("sdkcmd_accountswitch");
        host.tap("kkk_tv_go_back", null);
        host.tap("kkk_iv_check", null);
        host.tap("kkk_ll_wx_login", null);
        String weChat = loggedIn().getString("userId");
        assertNotEquals(dave, weChat);
        again("sdkcmd_logout");
        host.tap("kkk_switch_chen", null);
        host.tap("dave", null);
        host.tap("kkk_btn_login", null);
        assertEquals(dave, loggedIn().getString("userId"));
        again("sdkcmd_logout");
        host.tap("kkk_switch_chen", null);
        host.tap("kkk_iv_account_delete", 1);
        host.tap("kkk_dialog_right", null);
        assertEquals(null, host.find("kkk_iv_account_delete", 1));
        host.tap("kkk_tv_account_name", null);
        host.tap("kkk_btn_login", null);
        assertEquals(dave, loggedIn().getString("userId"));
        // deleting the picked account takes it out of the field too
        again("sdkcmd_logout");
        host.tap("kkk_switch_chen", null);
        host.tap("kkk_iv_account_delete", 0);
        host.tap("kkk_dialog_right", null);
        assertNull(host.find("dave"));
    }

    /** 3K hears roleUpdate with the level-up (its role data to k3's red packets) and enterGame with the enter report (the floating window). */
    @Test
    public void threeKHearsRoleUpdateAndEnterGameWithTheRoleReports() throws Exception {
        start("ThreeKSdkChannel");
        register("ivy", "ivy123");
        loggedIn();
        KKKCoreManager.getInstance().controlFlow(host.top(), false);
        GameUserInfo role = new GameUserInfo();
        role.setGameUserId("r1");
        role.setGameUserName("Hero");
        role.setZoneID("1");
        role.setZoneName("S1");
        role.setLevel("2");
        role.setEventType("levelUp");
        RSDKPlatform.getInstance().setGameUserInfo(role);
        host.idle(0);
        assertEquals(2, KKKCoreManager.getInstance().fetchRedPacketActStauts);
        assertEquals("none", host.floating());
        role.setEventType("enterServer");
        RSDKPlatform.getInstance().setGameUserInfo(role);
        host.idle(0);
        assertTrue(host.floating().startsWith("K3FloatingWindow"));
    }

    // --- fault paths ---

    /** The game's server refuses the k3 account (HumiChannel: the answer comes back through its IResponse). */
    @Test
    public void refusedByTheGamesServerTheLoginFailsAndTheStoredSessionsAreCleared() throws Exception {
        start(null);
        register("frank", "frank123");
        loggedIn();
        FuseCenter.ban(banned = SessionManager.currentSession.oldId);
        again("sdkcmd_logout");
        host.tap("kkk_btn_login", null);
        String[] login = take(host, "sdkcmd_login");
        assertNotEquals("0", login[1]);
        assertEquals("账号已封禁", login[2]);
        assertEquals(null, SessionManager.currentSession);
        assertTrue(SessionManager.sessionMaps.isEmpty());
    }

    /** The same for a Gen-A own-account channel: the refusal comes back as message 119 on its Handler. */
    @Test
    public void refusedOnAGenAChannelTheAccountListOpensAgain() throws Exception {
        start("WxThreeKChannel");
        register("gina", "gina123");
        assertTrue(loggedIn().getString("userId").startsWith("wx3kgame_"));
        FuseCenter.ban(banned = SessionManager.currentSession.oldId);
        again("sdkcmd_logout");
        host.tap("kkk_btn_login", null);
        assertEquals("账号已封禁", take(host, "sdkcmd_login")[2]);
        assertEquals("LoginActivity / LoginSwitchAccount", host.screen());
    }

    @Test
    public void suspensionCommandsHideAndShowTheFloatingWindow() throws Exception {
        start(null);
        register("flo", "flo123");
        loggedIn();
        host.cmd("sdkcmd_closesuspension", "{}");
        assertEquals("none", host.floating());
        host.cmd("sdkcmd_opensuspension", "{\"place\":\"1\"}");
        assertEquals("K3FloatingWindow", host.floating());
    }

    @Test
    public void exitDialogStaysThenQuits() throws Exception {
        start(null);
        register("leaver", "leave123");
        loggedIn();
        host.cmd("sdkcmd_exitgame", "{}");
        host.tap("kkk_dialog_left", null);
        assertEquals("Ship", host.screen());
        host.cmd("sdkcmd_exitgame", "{}");
        try {
            host.tap("kkk_dialog_right", null);
            org.junit.Assert.fail("the game goes on");
        } catch (Host.Exit quit) {
            assertEquals(0, quit.status);
        }
    }
}
