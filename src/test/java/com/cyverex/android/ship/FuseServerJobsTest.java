package com.cyverex.android.ship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Billing;
import standin.server.FuseCenter;

/**
 * What the game's server answers the channels: the order's pay settings, the earlier orders and the YSDK
 * balance that pick the YSDK pay steps.
 */
@RunWith(RobolectricTestRunner.class)
public class FuseServerJobsTest {
    private final KKKJobsTest jobs = new KKKJobsTest("");
    private Host host;

    @After
    public void stop() {
        System.clearProperty(FuseCenter.PAY_POLICY);
        jobs.stop();
    }

    /** Runs the looper until done (10 s at most). */
    private void waitFor(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            host.idle(100);
        }
    }

    /** Pays that price (RSDK takes one pay a second). */
    private void pay(String price) {
        host.idle(1000);
        host.cmd("sdkcmd_pay", KKKJobsTest.PAY.replace("\"price\":\"6\"", "\"price\":\"" + price + "\""));
    }

    /** The pay's answer to Lua, once it arrives. */
    private String answer() {
        waitFor(() -> host.answers.stream().anyMatch(a -> a[0].equals("sdkcmd_pay")));
        return KKKJobsTest.take(host, "sdkcmd_pay")[1];
    }

    @Test
    public void ysdkPayFollowsThePolicyTheEarlierOrdersAndThePaidBalance() throws Exception {
        host = jobs.host = KKKJobsTest.start("YsdkChannel2");
        KKKJobsTest.login(host);
        // unpaid recharges leave no balance: none is offered
        pay("30");
        assertEquals("-1", answer());
        pay("6");
        assertEquals("-1", answer());
        // the same purchase again is recharged at once; the store pays it (its delivery notice goes to the
        // https address, which the plain-HTTP server stand-in does not serve: 60 coins left on the YSDK account)
        Billing.setPaid(true);
        pay("6");
        assertEquals("0", answer());
        Billing.setPaid(false);
        // a pay of another price offers that balance first
        pay("12");
        waitFor(() -> host.find("账号上有余额[6]元，请先用余额支付？") != null);
        assertNotNull(host.find("账号上有余额[6]元，请先用余额支付？"));
        host.tap("下一次", null);
        assertEquals("-1", answer());
        // the operator's policy sends the order to the KKK H5 pay page
        System.setProperty(FuseCenter.PAY_POLICY, "{\"charge_type\":1}");
        pay("6");
        waitFor(() -> host.screen().startsWith("Web3KActivity"));
        assertTrue(host.screen(), host.screen().startsWith("Web3KActivity"));
    }
}
