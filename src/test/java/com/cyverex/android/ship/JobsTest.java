/*
 * Runs each Lua command and checks the answer Lua receives, the screen shown, the latest toast or
 * the events Host recorded. Each test starts a fresh Host and sends sdkcmd_init, then drives
 * visitCmd through Host.cmd, which settles the main looper before the answer is read back from
 * Host.answers. The rsdk.config system property picks the plug-in config before launch. tearDown
 * clears it, closes the host and resets the paid flag, so tests in one JVM do not affect each
 * other.
 */
package com.cyverex.android.ship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.peltetra.framework.AnalyticsStandIn;
import com.peltetra.framework.PayStandIn;
import com.peltetra.framework.Wrapper;
import com.peltetra.ui.RSDKIAPActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Each job as the Lua side drives it: PlatformUtil.visitCmd → RSDKPlatform → plug-in → answer.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Role fields without braces, so tests can splice them into larger objects, as "{" + ROLE +
     * "}" or followed by more fields.
     */
    static final String ROLE = "\"gameUserId\":\"r1\",\"gameUserName\":\"Hero\",\"roleLevel\":\"10\",\"roleVipLevel\":\"0\",\"serverId\":\"1\",\"serverName\":\"S1\",\"registerTime\":\"1700000000\"";
    /**
     * A full pay order for productId gold60; the order ids the pay tests check end in -gold60,
     * taken from this productId.
     */
    static final String ORDER = "{\"productId\":\"gold60\",\"productCount\":\"1\",\"price\":\"6\",\"productName\":\"60 gold\",\"coinNum\":\"60\",\"serverId\":\"1\",\"gameUserId\":\"r1\",\"productType\":\"gold\",\"gameUserName\":\"Hero\",\"roleLevel\":\"10\",\"roleVipLevel\":\"0\",\"currency\":\"CNY\",\"privateData\":\"p1\"}";

    /**
     * Set by start(); it stays null when a test fails before launch, which tearDown checks.
     */
    Host host;

    /** These jobs run with the UserDebug and PayStandIn plug-ins (the default config lists the KKK plug-in). */
    @Before
    public void debugConfig() {
        // Must be set before start(); tests that need another config overwrite it before their own
        // start().
        System.setProperty("rsdk.config", "rsdk_config_debug.json");
    }

    @After
    public void tearDown() {
        // Only a launched host has a security manager to put back.
        if (host != null) {
            host.close();
        }
        System.clearProperty("rsdk.config");
        // Reset so that a paid flag set by one test does not make the next test's pays succeed.
        PayStandIn.setPaid(false);
    }

    /**
     * Launches the app and sends sdkcmd_init first; the init answer stays in host.answers, where
     * init() reads it.
     */
    Host start() {
        host = new Host().launch();
        host.cmd("sdkcmd_init", "{}");
        return host;
    }

    /** The last answer to cmd: {code, info}. */
    String[] answer(String cmd) {
        // Scans from newest to oldest, so a repeated command yields its latest answer; returns
        // null when Lua got none, which badJson_throwsToTheCaller checks.
        for (int i = host.answers.size() - 1; i >= 0; i--) {
            if (host.answers.get(i)[0].equals(cmd)) {
                return new String[]{host.answers.get(i)[1], host.answers.get(i)[2]};
            }
        }
        return null;
    }

    void login() {
        // The debug login shows a dialog; its positive button answers success, and the 1.5 s idle
        // lets a later login pass the too-frequent check.
        host.cmd("sdkcmd_login", "{}");
        host.button("positive");
        host.idle(1500);
    }

    @Test
    public void init() {
        start();
        assertEquals("0", answer("sdkcmd_init")[0]);
    }

    @Test
    public void login_answersTheDebugPlayer() throws Exception {
        start();
        host.cmd("sdkcmd_login", "{}");
        // Keeps the text between the last two quotes of the screen: for "dialog 'Debug login'"
        // that is Debug login, and for a dialog with a message it would be the message.
        assertEquals("Debug login", host.screen().replaceAll(".*'(.*)'.*", "$1"));
        host.button("positive");
        JSONObject user = new JSONObject(answer("sdkcmd_login")[1]);
        assertEquals("0", answer("sdkcmd_login")[0]);
        // The debug player's userId begins with debug_, and its sub_app_id matches what
        // sdkcmd_get_subappid returns in getters.
        assertTrue(user.getString("userId").startsWith("debug_"));
        assertEquals("210001", user.getString("sub_app_id"));
    }

    @Test
    public void login_cancelFailAndTooFrequent() {
        start();
        host.cmd("sdkcmd_login", "{}");
        // The negative button answers 1.
        host.button("negative");
        assertEquals("1", answer("sdkcmd_login")[0]);
        // Waits past the too-frequent window; the third login below is sent right after the second
        // and is turned away with -1.
        host.idle(1500);
        host.cmd("sdkcmd_login", "{}");
        // The neutral button answers -1 with the info "login fail".
        host.button("neutral");
        assertEquals("-1 login fail", String.join(" ", answer("sdkcmd_login")));
        host.cmd("sdkcmd_login", "{}");
        assertEquals("-1 操作太频繁,稍后再试", String.join(" ", answer("sdkcmd_login")));
    }

    @Test
    public void logoutAndAccountSwitch() {
        start();
        login();
        host.cmd("sdkcmd_logout", "{}");
        assertEquals("0", answer("sdkcmd_logout")[0]);
        // Clearing the answers makes the last sdkcmd_logout answer come from the account switch,
        // not from the earlier logout.
        host.answers.clear();
        login();
        host.cmd("sdkcmd_accountswitch", "{}");
        // An account switch answers Lua on sdkcmd_logout, not on its own command.
        assertEquals("0", answer("sdkcmd_logout")[0]);
    }

    @Test
    public void realNameStatusAndBindAccount() {
        start();
        login();
        host.cmd("sdk_realnamestatus", "{}");
        // The real-name status comes back on sdkcmd_login, with code -6.
        assertEquals("-6", answer("sdkcmd_login")[0]);
        host.cmd("sdkcmd_bindaccount", "{}");
        assertEquals("0", answer("sdkcmd_bindaccount")[0]);
    }

    @Test
    public void socialAccountCommands_failWhereThePluginHasNoSuchFunction() {
        start();
        login();
        // Under the debug config each of these answers -1 fail; the command is passed as the
        // assertion message, so a failure names it.
        for (String cmd : new String[]{"sdkcmd_switchfacebook", "sdkcmd_switchgoogle", "sdkcmd_bindfacebook", "sdkcmd_bindgoogle",
                "sdkcmd_unbindfacebook", "sdkcmd_unbindgoogle", "sdkcmd_switch_new_user"}) {
            host.cmd(cmd, "{}");
            assertEquals(cmd, "-1 fail", String.join(" ", answer(cmd)));
        }
    }

    @Test
    public void socialAccounts_bindSwitchAndUnbindOnTheSocialSignInPlugin() {
        System.setProperty("rsdk.config", "rsdk_config_social.json");
        start();
        host.cmd("sdkcmd_login", "{}");
        host.cmd("sdkcmd_bindfacebook", "{}");
        // A bind answers on sdkcmd_bind_update, with the bound account types as a JSON array.
        assertEquals("0 [\"facebook\"]", String.join(" ", answer("sdkcmd_bind_update")));
        host.cmd("sdkcmd_switch_new_user", "{}");
        host.cmd("sdkcmd_switchfacebook", "{}");
        assertTrue(answer("sdkcmd_login")[1].contains("\"userId\":\"social_1\""));
        // a logout signs the player out: the next login is a new player
        host.cmd("sdkcmd_logout", "{}");
        host.idle(1000);
        host.cmd("sdkcmd_login", "{}");
        // The userId jumps to social_3, which shows the logout signed the social player out and
        // the login made a new one.
        assertTrue(answer("sdkcmd_login")[1].contains("\"userId\":\"social_3\""));
    }

    @Test
    public void exitGame_andBackKey_exitAfterConfirm() {
        start();
        host.back();
        // The back key shows the quit dialog titled 退出; its negative button leaves Ship on top.
        assertEquals("dialog '退出'", host.screen());
        host.button("negative");
        assertEquals("Ship", host.screen());
        host.cmd("sdkcmd_exitgame", "{}");
        // The positive button calls System.exit, which Host's security manager turns into
        // Host.Exit carrying status 0.
        try {
            host.button("positive");
            fail("the game should exit");
        } catch (Host.Exit e) {
            assertEquals(0, e.status);
        }
    }

    @Test
    public void exitGame_withoutLoginPlugin_showsTheGamesQuitDialogWithItsTexts() {
        // This config has no login plug-in, so the quit dialog uses the texts set by
        // sdkcmd_set_exittext.
        System.setProperty("rsdk.config", "rsdk_config_adonly.json");
        start();
        host.cmd("sdkcmd_set_exittext", "{\"quitText\":\"Leave?\",\"confirmText\":\"Yes\",\"cancelText\":\"No\"}");
        host.back();
        assertEquals("dialog 'Leave?'", host.screen());
        host.button("positive");
        // Confirming finishes Ship instead of exiting the process; Host.settle records the finish
        // as the last event.
        assertEquals("finished Ship", host.events.get(host.events.size() - 1));
    }

    @Test
    public void getters() throws Exception {
        start();
        // These getters return their value straight from visitCmd; sdkcmd_get_baseappid also
        // answers Lua with the same value.
        assertEquals("1.0.0", host.cmd("sdkcmd_get_versionname", "{}"));
        assertEquals("1", host.cmd("sdkcmd_get_versioncode", "{}"));
        assertEquals("210001", host.cmd("sdkcmd_get_subappid", "{}"));
        assertEquals("210000", host.cmd("sdkcmd_get_baseappid", "{}"));
        assertEquals("210000", answer("sdkcmd_get_baseappid")[1]);
        host.cmd("sdk_cmd_get_adjust_info", "{}");
        assertEquals("0", answer("sdk_cmd_get_adjust_info")[0]);
        host.cmd("sdkcmd_cutout_height", "{}");
        // The cutout height comes back as the info of the answer, here 0.
        assertEquals("0", answer("sdkcmd_cutout_height")[1]);
    }

    @Test
    public void toolBarAndCustomerService() {
        start();
        login();
        host.cmd("sdkcmd_opensuspension", "{\"location\":\"left_top\"}");
        // The debug plug-in answers the floating window calls with these toasts.
        assertEquals("调用RSDK显示浮窗接口", host.toast());
        host.cmd("sdkcmd_closesuspension", "{}");
        assertEquals("调用RSDK隐藏浮窗接口", host.toast());
        host.cmd("sdkcmd_show_faq", "{" + ROLE + "}");
        // The role's gameUserName, Hero, appears in the FAQ and chat toasts.
        assertEquals("FAQ for Hero", host.toast());
        host.cmd("sdkcmd_chat_service", "{" + ROLE + "}");
        assertEquals("Chat for Hero", host.toast());
    }

    @Test
    public void ads() {
        start();
        host.cmd("sdkcmd_show_ad", "{\"placement\":\"reward\"}");
        assertEquals("0 show ad success", String.join(" ", answer("sdkcmd_show_ad")));
        host.cmd("sdk_cmd_is_ad_capped", "{}");
        // Ad capping is not supported by the configured ad plug-in and answers -1.
        assertEquals("-1 isAdCapped unSupport", String.join(" ", answer("sdk_cmd_is_ad_capped")));
    }

    @Test
    public void customFunctions() {
        start();
        login();
        host.cmd("sdkcmd_call_custom_func", "{\"funcName\":\"funcationTest\"}");
        // Without funcType the call goes to the user plug-in, whose toast joins the function name
        // and ---User.
        assertEquals("funcationTest---User", host.toast());
        host.cmd("sdkcmd_call_custom_func_callback", "{\"funcName\":\"testCustomFunction1\",\"funcParams\":\"abc\"}");
        assertEquals("{\"functionName\":\"testCustomFunction1\",\"params\":\"abc\"}", answer("sdkcmd_call_custom_func_callback")[1]);
        host.cmd("sdkcmd_call_string_custom_func", "{\"funcName\":\"customAction\"}");
        assertEquals("{\"functionName\":\"customAction\",\"params\":\"USD_US\"}", answer("sdkcmd_call_string_custom_func")[1]);
    }

    @Test
    public void customFunctionsOfTheAnalyticsAndSocialPlugins() {
        start();
        AnalyticsStandIn.EVENTS.clear();
        // funcParams is a JSON string inside the JSON, hence the doubled escapes; the analytics
        // plug-in records the function name and event name.
        host.cmd("sdkcmd_call_custom_func", "{\"funcType\":\"analytics\",\"funcName\":\"taAction\",\"funcParams\":\"{\\\"functionName\\\":\\\"taTrack\\\",\\\"eventName\\\":\\\"open_shop\\\"}\"}");
        assertEquals("[taTrack open_shop]", AnalyticsStandIn.EVENTS.toString());
        host.cmd("sdk_getfriendinfo", "{}");
        // The social getFriendsInfo custom function answers on sdk_getfriendinfo, so the answers
        // are cleared first to prove this answer came from the custom call.
        host.answers.clear();
        host.cmd("sdkcmd_call_custom_func", "{\"funcType\":\"social\",\"funcName\":\"getFriendsInfo\",\"funcParams\":\"{}\"}");
        assertEquals("0 []", String.join(" ", answer("sdk_getfriendinfo")));
    }

    @Test
    public void shareSocialAndPush() {
        start();
        host.cmd("sdkcmd_share", "{\"title\":\"t\",\"imageUrl\":\"\",\"pictureBase64\":\"\",\"link\":\"http://127.0.0.1/i\",\"content\":\"c\"}");
        assertEquals("0", answer("sdkcmd_share")[0]);
        host.cmd("sdk_invite", "{\"message\":\"join me\"}");
        assertEquals("0 {\"message\":\"join me\"}", String.join(" ", answer("sdk_invite")));
        host.cmd("sdk_getfriendinfo", "{}");
        assertEquals("0 []", String.join(" ", answer("sdk_getfriendinfo")));
        host.cmd("sdk_getmyinfo", "{}");
        assertEquals("0", answer("sdk_getmyinfo")[0]);
        host.cmd("sdkcmd_startpush", "{}");
        // The push start answers a 36-character token; only its length is checked.
        assertEquals(36, answer("sdkcmd_startpush")[1].length());
    }

    @Test
    public void analytics_reachTheAnalyticsPlugin() {
        start();
        AnalyticsStandIn.EVENTS.clear();
        host.cmd("sdkcmd_login_analytics", "{" + ROLE + "}");
        host.cmd("sdkcmd_register_analytics", "{" + ROLE + "}");
        host.cmd("sdkcmd_uplevel_analytics", "{" + ROLE + "}");
        host.cmd("sdkcmd_pay_analytics", "{" + ROLE + ",\"orderID\":\"SO1\",\"price\":\"6\",\"coinNum\":\"60\",\"productCount\":\"1\",\"productType\":\"gold\",\"currency\":\"CNY\"}");
        host.cmd("sdkcmd_guid_analytics", "{\"gameUserId\":\"r1\",\"serverId\":\"1\",\"step\":\"3\"}");
        host.cmd("sdkcmd_guidfinish_analytics", "{\"gameUserId\":\"r1\",\"serverId\":\"1\"}");
        host.cmd("sdkcmd_onlinetime_analytics", "{\"gameUserId\":\"r1\",\"serverId\":\"1\"}");
        host.cmd("sdkcmd_customevent_analytics", "{\"customeEventName\":\"open_shop\"}");
        // Keeps each event's first word, its name, in the order the commands were sent.
        StringBuilder names = new StringBuilder();
        for (String e : AnalyticsStandIn.EVENTS) {
            names.append(e.split(" ")[0]).append(' ');
        }
        assertEquals("completed_login completed_registration user_update completed_pay tutorial_step completed_tutorial heartbeat custom ",
                names.toString());
    }

    @Test
    public void payAnalytics_withoutOrderId_takeTheLastPaysOrderId() {
        start();
        host.cmd("sdkcmd_pay", ORDER);
        AnalyticsStandIn.EVENTS.clear();
        // An empty orderID makes the pay analytics take the last pay's order id, SO with digits
        // then -gold60, which the regex matches.
        host.cmd("sdkcmd_pay_analytics", "{" + ROLE + ",\"orderID\":\"\",\"price\":\"6\",\"coinNum\":\"60\",\"productCount\":\"1\",\"productType\":\"gold\",\"currency\":\"CNY\"}");
        assertTrue(AnalyticsStandIn.EVENTS.get(0), AnalyticsStandIn.EVENTS.get(0).matches(".*game_orderid=SO\\d+-gold60.*"));
    }

    @Test
    public void crashReport_reachesBugly() {
        start();
        // The crash text is passed raw, not as JSON; it leaves one log line under the CrashReport
        // tag.
        host.cmd("sdk_cmd_report_crash_to_bugly", "lua error: attempt to index nil");
        assertEquals(1, ShadowLog.getLogsForTag("CrashReport").size());
    }

    @Test
    public void pay_unpaidThenPaid_andOrderId() {
        start();
        host.cmd("sdkcmd_pay", ORDER);
        // The number after SO varies, so the regex turns any into SO1 before the exact comparison;
        // an unpaid order answers -1 unpaid with its order id.
        assertEquals("-1 unpaid SO1-gold60", String.join(" ", answer("sdkcmd_pay")).replaceAll("SO\\d+", "SO1"));
        // Waits 1.5 s so the second pay is not turned away as coming too soon after the first.
        host.idle(1500);
        PayStandIn.setPaid(true);
        host.cmd("sdkcmd_pay", ORDER);
        assertEquals("0 pay success", String.join(" ", answer("sdkcmd_pay")));
        host.cmd("sdkcmd_order_id", "{}");
        assertTrue(answer("sdkcmd_order_id")[1].endsWith("-gold60"));
    }

    @Test
    public void choosers_withSeveralPayAndSharePlugins() {
        System.setProperty("rsdk.config", "rsdk_config_multi.json");
        start();
        host.cmd("sdkcmd_pay", ORDER);
        // With several pay plug-ins the pay opens the RSDKIAPActivity chooser instead of paying.
        assertTrue(host.top() instanceof RSDKIAPActivity);
        // Picks the list row at index 1, then presses the pay button; the pay answers -1 and the
        // chooser closes back to Ship.
        host.tap("paymentLv", 1);
        host.tap("paymentBtn", null);
        assertEquals("-1", answer("sdkcmd_pay")[0]);
        assertEquals("Ship", host.screen());
        host.cmd("sdkcmd_share", "{\"title\":\"t\",\"link\":\"l\",\"content\":\"c\"}");
        // Several share plug-ins open the share chooser popup; tapping ShareB shares and closes
        // it.
        assertEquals("popup share chooser", host.screen());
        host.tap("ShareB", null);
        assertEquals("0", answer("sdkcmd_share")[0]);
        assertEquals("Ship", host.screen());
    }

    @Test
    public void forceUpdateDialog_andBatterySettings() {
        start();
        host.cmd("sdkcmd_set_downloadnewpackagetext", "{\"titleText\":\"New version\",\"contentText\":\"Please update\"}");
        host.cmd("sdkcmd_downloadnewpackage", "http://127.0.0.1/cjjd.apk");
        assertEquals("dialog 'New version' 'Please update'", host.screen());
        host.button("positive");
        // Host.settle records intents for activities outside the app as events, so the positive
        // button's view intent shows up as the last one.
        assertEquals("intent android.intent.action.VIEW http://127.0.0.1/cjjd.apk", host.events.get(host.events.size() - 1));
        host.cmd("sdkcmd_ignore_battry", "{}");
        // The trailing space stands for the intent's missing data.
        assertEquals("intent android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS ", host.events.get(host.events.size() - 1));
    }

    @Test
    public void badJson_throwsToTheCaller() {
        start();
        try {
            // Malformed JSON throws a JSONException out of visitCmd before any answer reaches Lua.
            host.cmd("sdkcmd_pay", "{bad");
            fail();
        } catch (Exception e) {
            assertTrue(e.toString(), e instanceof org.json.JSONException);
        }
        assertNull(answer("sdkcmd_pay"));
    }

    @Test
    public void unreadableConfig_failsInit() throws Exception {
        // The plug-ins of the config read before stay (here the debug ones, not the KKK plug-in, whose
        // init would fail too when the game's server is not up, and might answer last).
        Wrapper.load(RuntimeEnvironment.getApplication());
        // A config file that cannot be read makes init answer -1, with info that names the file.
        System.setProperty("rsdk.config", "missing.json");
        start();
        assertEquals("-1", answer("sdkcmd_init")[0]);
        assertTrue(answer("sdkcmd_init")[1].contains("missing.json"));
    }
}
