/*
 * Runs every KKK job once for each channel that channels() names, and each run builds a fresh
 * program for that channel. start sets the channel property, drops the fuse core singleton and the
 * signed-in user id, starts the game server and launches a Host. stop closes the Host and undoes
 * the same state plus the paid flag, so no run sees another's. Tests send sdkcmd commands with
 * Host.cmd and take the matching answer, an array of command, code and info, out of host.answers.
 * login is the shared first step of the pay and switch tests.
 */
package com.cyverex.android.ship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.fuse.FuseCore;
import standin.Billing;
import standin.server.GameServer;

/**
 * The KKK jobs from the game's side (visitCmd → KKK plug-in → fuse core → channel adapter → vendor
 * stand-in and the game's server → answer), for a channel of each generation.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class KKKJobsTest {
    /**
     * The order that each sdkcmd_pay sends; QuXuanJobTest imports it as well.
     */
    static final String PAY = "{\"productId\":\"gold60\",\"productCount\":\"1\",\"price\":\"6\",\"productName\":\"60 gold\",\"coinNum\":\"60\","
            + "\"serverId\":\"1\",\"gameUserId\":\"r1\",\"productType\":\"gold\",\"gameUserName\":\"Hero\",\"roleLevel\":\"10\","
            + "\"roleVipLevel\":\"0\",\"currency\":\"CNY\",\"privateData\":\"p1\"}";

    /**
     * Each String goes to the constructor, and {0} puts it in the run's name.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> channels() {
        return Arrays.asList(new Object[]{"OppoChannel"}, new Object[]{"Leyuan233Sdk"});
    }

    private final String channel;
    /**
     * Package-visible so that QuXuanJobTest can give stop() its own Host.
     */
    Host host;

    public KKKJobsTest(String channel) {
        this.channel = channel;
    }

    @Before
    public void start() {
        host = start(channel);
    }

    static Host start(String channel) {
        // The property is set before the core is dropped, so the core built after this sees the
        // new channel.
        System.setProperty(FuseCore.PROP_CHANNEL, channel);
        resetCore();
        CommonBackLoginInfo.getInstance().userId = null;
        GameServer.start();
        return new Host().launch();
    }

    @After
    public void stop() {
        host.close();
        // Sets the store back to unpaid, which the first pay in payIsUnpaidUnlessTheStorePays
        // relies on.
        Billing.setPaid(false);
        System.clearProperty(FuseCore.PROP_CHANNEL);
        resetCore();
        CommonBackLoginInfo.getInstance().userId = null;
    }

    /** Drops the fuse core with its channel, as a new start of the program does. */
    static void resetCore() {
        try {
            Field instance = FuseCore.class.getDeclaredField("instance");
            instance.setAccessible(true);
            // Sets the static field to null; if the field is renamed, the test fails through the
            // AssertionError below.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The answer to cmd that reached Lua (taken from the answers). */
    static String[] take(Host host, String cmd) {
        // Removes only the first match, so two answers to one command are taken in turn; fail
        // throws, so the null return is never reached.
        for (String[] a : host.answers) {
            if (a[0].equals(cmd)) {
                host.answers.remove(a);
                return a;
            }
        }
        fail("no answer " + cmd + " in " + host.answers.size() + " answers");
        return null;
    }

    static String[] answer(Host host, String cmd, String json) {
        host.cmd(cmd, json);
        return take(host, cmd);
    }

    static JSONObject login(Host host) throws Exception {
        assertEquals("0", answer(host, "sdkcmd_init", "{}")[1]);
        String[] login = answer(host, "sdkcmd_login", "{}");
        assertEquals(login[2], "0", login[1]);
        // After the 1500 ms idle every answer so far is cleared, so a later take only finds
        // answers sent after login.
        host.idle(1500);
        host.answers.clear();
        return new JSONObject(login[2]);
    }

    @Test
    public void init() {
        assertEquals("0", answer(host, "sdkcmd_init", "{}")[1]);
    }

    @Test
    public void loginIsVerifiedByTheServer() throws Exception {
        JSONObject user = login(host);
        // For example, channel code 12 and SDK user abc must give the userId 12_abc.
        assertEquals(FuseCore.getInstance().getChannelCode() + "_" + CommonBackLoginInfo.getInstance().userId, user.getString("userId"));
        assertTrue(user.getString("rsdk_sign").length() == 40);
    }

    @Test
    public void payIsUnpaidUnlessTheStorePays() throws Exception {
        login(host);
        // While unpaid the pay answers -1; once Billing is paid the same order answers 0 under a
        // different order id, so each pay gets its own id.
        assertEquals("-1", answer(host, "sdkcmd_pay", PAY)[1]);
        String orderId = answer(host, "sdkcmd_order_id", "{}")[2];
        assertTrue(orderId, orderId.startsWith("F"));
        Billing.setPaid(true);
        host.idle(1500);
        assertEquals("0", answer(host, "sdkcmd_pay", PAY)[1]);
        assertNotEquals(orderId, answer(host, "sdkcmd_order_id", "{}")[2]);
    }

    @Test
    public void exitGoesThroughTheChannelsExitView() {
        answer(host, "sdkcmd_init", "{}");
        boolean exited = false;
        try {
            host.cmd("sdkcmd_exitgame", "{}");
        } catch (Host.Exit e) {
            exited = true;
        }
        // with an exit view the channel confirms and the game exits; without, the game asks itself
        assertEquals(FuseCore.getInstance().hasExitView(), exited);
        // An exit leaves no dialog screen, and no exit means the screen is a dialog.
        assertEquals(!exited, host.screen().startsWith("dialog"));
    }

    /** The switch ends the session; Oppo's own switch (reLogin) signs in again by itself, 233 (none) when the game asks. */
    @Test
    public void accountSwitchGoesToTheChannelsSwitch() throws Exception {
        login(host);
        host.cmd("sdkcmd_accountswitch", "{}");
        assertEquals("0", take(host, "sdkcmd_logout")[1]);
        // 233 stays signed out until the game sends its own login, and take then finds that
        // login's answer.
        if (channel.equals("Leyuan233Sdk")) {
            assertNull(FuseCore.getInstance().getUserId());
            host.cmd("sdkcmd_login", "{}");
        }
        assertEquals("0", take(host, "sdkcmd_login")[1]);
        assertNotNull(FuseCore.getInstance().getUserId());
    }
}
