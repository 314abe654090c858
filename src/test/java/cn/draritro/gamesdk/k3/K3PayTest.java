/*
 * Checks own-account pay through KKKCoreManager.pay: the order sent to the pay page, the
 * charge-limit and real-name steps that may come first, and the H5 page's buttons. The page is
 * loaded over HTTP by the test itself, and play finds a button's onclick call in the HTML and
 * replays it on the registered KKKSDK bridge, as the page's script would. Each step dialog starts
 * K3CenterActivity, and passing its result to onActivityResult resumes the pay, so the pay page
 * opens afterwards.
 */
package cn.draritro.gamesdk.k3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.gamesdk.k3.center.K3CenterActivity;
import cn.draritro.gamesdk.k3.http.K3JavaScriptImpl;
import cn.draritro.gamesdk.k3.http.K3WebWithOutX5Activity;
import standin.server.PayPage;

/** Own-account pay: KKKCoreManager.pay, its charge-limit step, the H5 pay page and its JS bridge; and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class K3PayTest extends K3Harness {

    @Test
    public void unpaidPageClosedReportsCancelAndPaidPageReportsSuccess() throws Exception {
        login("payer", "pw1234");
        // charge_type 1 with channel 7 sends orders to the H5 pay page; its pay_channel_id must
        // reach the server unchanged.
        KKKCoreManager.getInstance().setPayConfig(new JSONObject("{\"pay_channel_id\":\"7\",\"charge_type\":\"1\"}"));

        KKKCoreManager.getInstance().pay(game, order("A100"));
        ActivityController<K3WebWithOutX5Activity> page = openPayPage();
        assertEquals("7", PayPage.order("A100").getString("pay_channel_id"));
        // The order's uid is the session's oldId.
        assertEquals(SessionManager.currentSession.oldId, PayPage.order("A100").getString("uid"));
        assertFalse("an unpaid order offers no way back as paid", play(page, "返回游戏"));
        // Closing an unpaid page reports code -1 with the message 取消支付.
        play(page, "关闭");
        assertEquals("pay -1 取消支付", events.get(events.size() - 1));

        KKKCoreManager.getInstance().pay(game, order("A101"));
        page = openPayPage();
        // Marking the order paid on the server changes the HTML, and since play refetches the
        // page, the back-to-game button is now found.
        PayPage.pay("A101");
        assertTrue(play(page, "返回游戏"));
        assertEquals("pay 0 支付成功", events.get(events.size() - 1));
    }

    @Test
    public void forcedChargeLimitStepSetsTheLimitThenResumesPay() throws Exception {
        login("limited", "pw1234");
        KKKCoreManager.getInstance().setPayConfig(new JSONObject("{\"pay_channel_id\":\"7\",\"charge_type\":\"1\","
                + "\"charge_limit_cfg\":{\"type\":0,\"skip\":0,\"freq\":0}}"));
        KKKCoreManager.getInstance().pay(game, order("B1"));
        // charge_limit_cfg with skip 0 stops the pay and shows this dialog before any pay page.
        assertEquals("按文化部要求，请设置每日充值限额", dialogText("kkk_core_dialog_content"));
        dialogClick("kkk_dialog_left");
        K3CenterActivity center = openCenter(game);
        assertNotNull(fragment(center, "CHARGE_LIMIT"));
        android.widget.ListView list = (android.widget.ListView) find(center, "CHARGE_LIMIT", "kkk_lv_limit");
        // Picking row 3 of the limit list is expected to set a limit of 1000, as checked below.
        list.performItemClick(null, 3, 3);
        click(center, "CHARGE_LIMIT", "kkk_btn_confirm");
        waitFor(center::isFinishing);
        assertEquals(1000, SessionManager.currentSession.chargeLimit);
        // Result 7004 from the charge-limit page lets the held pay continue to the pay page.
        KKKCoreManager.getInstance().onActivityResult(game, 7004, 7004, null);
        openPayPage();
        // The order reaches the server only after the limit step has finished.
        assertNotNull(PayPage.order("B1"));
    }

    @Test
    public void forcedRealNameStepThenThePayPage() throws Exception {
        login("minor", "pw1234");
        KKKCoreManager.getInstance().setPayConfig(new JSONObject("{\"pay_channel_id\":\"7\",\"charge_type\":\"1\","
                + "\"charge_real_name_cfg\":{\"skip\":0,\"freq\":0}}"));
        KKKCoreManager.getInstance().pay(game, order("C1"));
        dialogClick("kkk_dialog_left");
        Intent realName = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(4000, realName.getIntExtra("target_fragment", 0));
        assertEquals(7003, realName.getIntExtra("requestCoed", 0));
        // Result 7003 resumes the held pay after the real-name step.
        KKKCoreManager.getInstance().onActivityResult(game, 7003, 7003, null);
        openPayPage();
        assertNotNull(PayPage.order("C1"));
    }

    /**
     * Every order uses the same fee, server, role, notify URL and timestamp; only out_order_id
     * changes.
     */
    private static Bundle order(String id) {
        Bundle b = new Bundle();
        b.putString("out_order_id", id);
        b.putString("fee", "600");
        b.putString("server_id", "1");
        b.putString("server_name", "一服");
        b.putString("role_id", "r1");
        b.putString("callback_info", "cb");
        b.putString("notify_url", "http://127.0.0.1:18766/notify");
        b.putString("timestamp", "1");
        return b;
    }

    private ActivityController<K3WebWithOutX5Activity> openPayPage() {
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(K3WebWithOutX5Activity.class.getName(), next.getComponent().getClassName());
        // The pay page must carry the order in the payInfo bundle extra.
        assertNotNull(next.getBundleExtra("payInfo"));
        ActivityController<K3WebWithOutX5Activity> c = Robolectric.buildActivity(K3WebWithOutX5Activity.class, next).setup();
        // Fetching the page once fails the test early if the loaded URL does not answer.
        page(c.get());
        return c;
    }

    private static WebView webView(K3WebWithOutX5Activity a) {
        return (WebView) ((FrameLayout) a.findViewById(K3ResUtils.getViewId(a, "kkk_webview_container", "id"))).getChildAt(0);
    }

    /** The page the web view loaded, fetched from the pay page stand-in. */
    private static String page(K3WebWithOutX5Activity a) {
        try {
            // The URL is the last one the shadow web view was asked to load; the test fetches it
            // itself, since the web view does not.
            String url = shadowOf(webView(a)).getLastLoadedUrl();
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            // With the \A delimiter, the Scanner returns the whole body as one token.
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return s.next();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the page's button: plays its bridge call as the page's script would; false if the page has no such button. */
    private static boolean play(ActivityController<K3WebWithOutX5Activity> c, String button) throws Exception {
        // Captures the quoted argument of the first jsCallback whose button label equals the given
        // text; the lazy match stops at the first closing quote followed by a parenthesis.
        Matcher m = Pattern.compile("onclick='KKKSDK\\.jsCallback\\((\".*?\")\\)'>" + button + "<").matcher(page(c.get()));
        if (!m.find()) {
            return false;
        }
        // The bridge is the object the activity registered with the web view under the name
        // KKKSDK.
        K3JavaScriptImpl bridge = (K3JavaScriptImpl) shadowOf(webView(c.get())).getJavascriptInterface("KKKSDK");
        // Wrapping the captured literal as a JSON string value and reading it back applies its
        // escapes, so the bridge gets the plain argument string.
        bridge.jsCallback(new JSONObject("{\"s\":" + m.group(1) + "}").getString("s"));
        if (c.get().isFinishing()) {
            // When the bridge finished the activity, the controller is driven through pause, stop
            // and destroy, as the framework would after finish.
            c.pause().stop().destroy();
        }
        idle();
        return true;
    }
}
