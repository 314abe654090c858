/*
 * Starts the ChChannel host, logs in and ends two pays on the web page. Host.page reads the loaded
 * page and plays the named button's bridge call, and KKKJobsTest.take pulls each pay's answer to
 * Lua.
 */
package com.cyverex.android.ship;

import static com.cyverex.android.ship.KKKJobsTest.take;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.draritro.gamesdk.fuse.FuseCore;
import standin.server.PayPage;

/** A channel without vendor billing (ChChannel) pays on the KKK H5 pay page (Web3KActivity): closed → cancel, paid → 0. */
@RunWith(RobolectricTestRunner.class)
public class H5PayPageTest {
    private Host host;

    @After
    public void stop() {
        host.close();
        // Clears the channel system property after each test, so the next test run in this JVM
        // does not see it.
        System.clearProperty(FuseCore.PROP_CHANNEL);
    }

    @Test
    public void theClosedPageCancelsAndThePaidPageAnswersPaid() throws Exception {
        host = KKKJobsTest.start("ChChannel");
        KKKJobsTest.login(host);
        host.cmd("sdkcmd_pay", KKKJobsTest.PAY);
        assertEquals("Web3KActivity", host.screen());
        host.page("关闭");
        assertEquals("1", take(host, "sdkcmd_pay")[1]);
        host.idle(1500);
        host.cmd("sdkcmd_pay", KKKJobsTest.PAY);
        // Marks the new order paid on the pay page server, by the order id FuseCore holds, before
        // the page's return button is pressed.
        PayPage.pay(FuseCore.getInstance().getOrderId());
        host.page("返回游戏");
        assertEquals("0", take(host, "sdkcmd_pay")[1]);
    }
}
