package com.cyverex.android.ship;

import static com.cyverex.android.ship.KKKJobsTest.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import standin.Vendor;
import standin.server.FuseCenter;

/**
 * What the game's server answers the channels: the player a channel's token was issued for, and the
 * order's pay settings and earlier orders that pick the YSDK pay steps.
 */
@RunWith(RobolectricTestRunner.class)
public class FuseServerJobsTest {
    private final KKKJobsTest jobs = new KKKJobsTest("");

    @After
    public void stop() {
        System.clearProperty(FuseCenter.PAY_POLICY);
        jobs.stop();
    }

    @Test
    public void tokenOnlyLoginIsTheTokensPlayer() throws Exception {
        // Linyou hands no uid, only its SDK's answer as JSON text (uid, token) in "data"
        Host host = jobs.host = KKKJobsTest.start("LinyouChannel");
        KKKJobsTest.login(host);
        assertEquals(Vendor.playerId(RuntimeEnvironment.getApplication()), CommonBackLoginInfo.getInstance().sessionData.getString("uid"));
    }

    @Test
    public void ysdkPayFollowsThePolicyAndTheEarlierOrders() throws Exception {
        Host host = jobs.host = KKKJobsTest.start("YsdkChannel2");
        KKKJobsTest.login(host);
        String pay = KKKJobsTest.PAY.replace("\"price\":\"6\"", "\"price\":\"%s\"");
        // no earlier order: no balance, YSDK recharge (unpaid)
        assertEquals("-1", answer(host, "sdkcmd_pay", String.format(pay, "6"))[1]);
        host.idle(1000);
        // the unpaid 6 yuan order left 60 coins: the balance is offered first
        host.cmd("sdkcmd_pay", String.format(pay, "30"));
        assertNotNull(host.find("账号上有余额[6]元，请先用余额支付？"));
        host.tap("下一次", null);
        assertEquals("-1", KKKJobsTest.take(host, "sdkcmd_pay")[1]);
        host.idle(1000);
        // the same purchase again: its earlier order is recharged at once, no balance asked
        assertEquals("-1", answer(host, "sdkcmd_pay", String.format(pay, "6"))[1]);
        host.idle(1000);
        // the operator's policy sends the order to the KKK H5 pay page
        System.setProperty(FuseCenter.PAY_POLICY, "{\"charge_type\":1}");
        host.cmd("sdkcmd_pay", String.format(pay, "6"));
        assertTrue(host.screen(), host.screen().startsWith("Web3KActivity"));
    }
}
