/*
 * Checks the floating window that appears after login, driving it by direct onTouch calls,
 * reflective reads of its private fields and clicks on freshly built adapter rows. The first test
 * covers the menu built from INIT_CFG, edge snapping after drags, and the account and community
 * entries. The second calls the red-dot poll directly and checks that only new notices light the
 * dot. The third reports a role so red packets are fetched and the menu grows, then claims a
 * packet, refreshes the tasks with a higher level and opens the withdrawal dialog.
 */
package cn.draritro.gamesdk.k3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.k3.center.K3CenterActivity;
import cn.draritro.gamesdk.k3.redpack.K3RedPacketActivity;
import cn.draritro.gamesdk.k3.ui.K3FloatingWindow;
import standin.server.RedPacketCentre;

/** The floating window after login (menu from the init config, drag and edge snap, red-dot poll) and the red packets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class K3FloatTest extends K3Harness {

    @Test
    public void menuFromConfigDragSnapsToAnEdgeAndAccountItemOpensTheCentre() throws Exception {
        K3FloatingWindow fw = loggedInWindow("flo");
        assertEquals(View.VISIBLE, fw.getVisibility());
        // INIT_CFG lists three menu entries, but before any red-packet fetch the window holds only
        // two; the jump-type-4 entry appears once fetchRedPacketActStauts reaches 2, as the third
        // test shows.
        assertEquals("account and community; red packets wait for an activity", 2, menu(fw).size());

        touch(fw, MotionEvent.ACTION_DOWN, 5, 5);
        touch(fw, MotionEvent.ACTION_MOVE, 300, 400);
        touch(fw, MotionEvent.ACTION_UP, 300, 400);
        // The same LayoutParams object is read again after the second drag without being looked up
        // anew, so the window must update this instance in place.
        WindowManager.LayoutParams wlp = (WindowManager.LayoutParams) get(fw, "wlp");
        // A drag ending at x 300 snaps the window to the right edge: wlp.x becomes the display
        // width plus 14, so a 320-pixel-wide display would give 334.
        assertEquals(game.getResources().getDisplayMetrics().widthPixels + 14, wlp.x);
        touch(fw, MotionEvent.ACTION_DOWN, 5, 5);
        touch(fw, MotionEvent.ACTION_MOVE, 40, 200);
        touch(fw, MotionEvent.ACTION_UP, 40, 200);
        // A drag ending near the left side, at x 40, snaps the window back to x 0.
        assertEquals(0, wlp.x);
        // Neither drag opened the menu, because a down followed by a move counts as a drag and not
        // a tap.
        assertFalse((Boolean) get(fw, "hasShowMenu"));

        touch(fw, MotionEvent.ACTION_DOWN, 5, 5);
        touch(fw, MotionEvent.ACTION_UP, 5, 5);
        assertTrue("a tap opens the menu", (Boolean) get(fw, "hasShowMenu"));
        // Row 0 is the jump-type-3 entry ("账号"), which starts K3CenterActivity from the game
        // activity.
        menuItem(fw, 0).performClick();
        idle();
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(K3CenterActivity.class.getName(), next.getComponent().getClassName());
        cn.draritro.gamesdk.base.entity.CommonBackLoginInfo.getInstance().guid = "g-flo"; // the core's login verification fills it
        menuItem(fw, 1).performClick();
        idle();
        String community = shadowOf(game).getNextStartedActivity().getStringExtra("webview_url");
        // The community URL keeps the configured "?a=1" and gains the guid set above, a ten-digit
        // timestamp and a non-empty token.
        assertTrue(community, community.matches(".*/community\\?a=1&guid=g-flo&_t=\\d{10}&token=.+"));

        // controlFlow with false must hide the window entirely (GONE, not INVISIBLE).
        KKKCoreManager.getInstance().controlFlow(game, false);
        assertEquals(View.GONE, fw.getVisibility());
    }

    @Test
    public void redDotPollShowsNewNoticesOnly() throws Exception {
        K3FloatingWindow fw = loggedInWindow("dot");
        View dot = (View) get(fw, "ivRedDot");
        // The poll method is called directly because its own timer fires only every 5 minutes.
        RedPacketCentre.publishNotice("2100");
        poll(fw);
        // waitFor keeps running the main looper, so the poll's reply, which arrives
        // asynchronously, gets its chance to show the dot.
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        touch(fw, MotionEvent.ACTION_DOWN, 5, 5);
        touch(fw, MotionEvent.ACTION_UP, 5, 5);
        assertEquals("opening the menu clears the dot", View.GONE, dot.getVisibility());
        poll(fw);
        // The 300 ms sleep gives the second poll's reply time to arrive; the dot must stay hidden
        // because no notice was published since the menu cleared it.
        Thread.sleep(300);
        idle();
        assertEquals("no new notice", View.GONE, dot.getVisibility());
        Thread.sleep(2);
        // The same argument is published again, and the poll still lights the dot, so a fresh
        // publish counts as new even with an unchanged argument.
        RedPacketCentre.publishNotice("2100");
        poll(fw);
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
    }

    @Test
    public void roleReportFetchesRedPacketsThenAClaimLowersTheRemainder() throws Exception {
        // The account is registered with a bound phone before login.
        bindOnServer("red", "13900000009");
        K3FloatingWindow fw = loggedInWindow("red");
        KKKGameRoleData role = new KKKGameRoleData();
        role.setRoleId("r9");
        role.setRoleName("勇士");
        role.setRoleLevel("8");
        role.setServerId("1");
        role.setServerName("一服");
        KKKCoreManager.getInstance().roleOnline(role);
        // roleOnline starts the red-packet fetch; status 2 is the state in which the dot shows and
        // the red-packet menu entry exists.
        waitFor(() -> KKKCoreManager.getInstance().fetchRedPacketActStauts == 2);
        assertEquals(View.VISIBLE, ((View) get(fw, "ivRedDot")).getVisibility());
        assertEquals(3, menu(fw).size());

        K3RedPacketActivity red = openRedPackets(fw);
        ViewPager pager = (ViewPager) red.findViewById(K3ResUtils.getViewId(red, "kkk_vp_tasks", "id"));
        // The pager holds one page per task category, and the server's data yields two.
        assertEquals("one page per category", 2, pager.getAdapter().getCount());
        assertEquals("20元", text(red, "kkk_tv_redpacket_total_amount"));
        assertEquals("20.00元", text(red, "kkk_tv_redpacket_remain_amount"));

        status(red, 0).performClick();
        waitFor(() -> "红包领取成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Claiming row 0 lowers the remainder from 20.00 to 19.00, so that task is worth 1 yuan.
        assertEquals("19.00元", text(red, "kkk_tv_redpacket_remain_amount"));
        assertEquals("已领取", status(red, 0).getText().toString());

        // a later role report refreshes the tasks after the activity's delay: the level task (row 1) becomes claimable
        assertEquals("未完成", status(red, 1).getText().toString());
        red.finish();
        touch(fw, MotionEvent.ACTION_DOWN, 5, 5);
        touch(fw, MotionEvent.ACTION_UP, 5, 5);
        View dot = (View) get(fw, "ivRedDot");
        assertEquals("opening the menu clears the dot", View.GONE, dot.getVisibility());
        // Raising the level from 8 to 12 is what makes the row-1 level task claimable on the next
        // refresh.
        role.setRoleLevel("12");
        KKKCoreManager.getInstance().roleOnline(role);
        // Advances the main looper's clock by 30 seconds so the refresh the activity delays gets
        // to run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30));
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        red = openRedPackets(fw);
        assertEquals("立即领取", status(red, 1).getText().toString());

        red.findViewById(K3ResUtils.getViewId(red, "kkk_btn_withdrawal_cash", "id")).performClick();
        idle();
        assertNotNull(dialogText("kkk_core_dialog_content_wx_name"));
        assertTrue(dialogText("kkk_core_dialog_content_wx_name").contains("游戏公众号"));
    }

    /**
     * Logs in, reports loginSuccess to the core, then reads the window that
     * K3FloatingWindowService created; it fails if the service holds none.
     */
    private K3FloatingWindow loggedInWindow(String name) throws Exception {
        login(name, "pw1234");
        KKKCoreManager.getInstance().loginSuccess();
        idle();
        K3FloatingWindow fw = (K3FloatingWindow) get(floatService, "mK3FloatingWindow");
        assertNotNull("no floating window after login", fw);
        return fw;
    }

    /** Opens the red-packet page from the window's menu. */
    private K3RedPacketActivity openRedPackets(K3FloatingWindow fw) throws Exception {
        // Row 2 exists only after the red-packet fetch has added the third menu entry.
        menuItem(fw, 2).performClick();
        idle();
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(K3RedPacketActivity.class.getName(), next.getComponent().getClassName());
        // The activity is built from the very intent the game started, so it sees the same extras.
        K3RedPacketActivity red = Robolectric.buildActivity(K3RedPacketActivity.class, next).setup().get();
        idle();
        return red;
    }

    /** The status button of a row on the page's first task list (its rows bound afresh). */
    private static TextView status(K3RedPacketActivity red, int row) {
        // getChildAt(0) is the first page's ListView, so rows always come from the first category.
        ListView tasks = (ListView) ((ViewPager) red.findViewById(K3ResUtils.getViewId(red, "kkk_vp_tasks", "id"))).getChildAt(0);
        // getView with a null convertView inflates a new row from the adapter's current data, so
        // the text is up to date even if the list was never laid out.
        return (TextView) tasks.getAdapter().getView(row, null, tasks).findViewById(K3ResUtils.getViewId(red, "kkk_redpacket_item_status", "id"));
    }

    private static String text(K3RedPacketActivity a, String id) {
        return ((TextView) a.findViewById(K3ResUtils.getViewId(a, id, "id"))).getText().toString();
    }

    private static List<?> menu(K3FloatingWindow fw) throws Exception {
        return (List<?>) get(fw, "mMenuItems");
    }

    private static View menuItem(K3FloatingWindow fw, int i) throws Exception {
        // The field name is spelled "mMenuAdatper" in K3FloatingWindow, so the lookup must use
        // that spelling.
        BaseAdapter adapter = (BaseAdapter) get(fw, "mMenuAdatper");
        return adapter.getView(i, null, (android.view.ViewGroup) get(fw, "gvMenu"));
    }

    private static void touch(K3FloatingWindow fw, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now; the window is passed as the touched view, and
        // idle runs any work the handler posted.
        fw.onTouch(fw, MotionEvent.obtain(t, t, action, x, y, 0));
        idle();
    }

    /** One tick of the window's red-dot poll (it runs every 5 minutes). */
    private static void poll(K3FloatingWindow fw) throws Exception {
        Method m = K3FloatingWindow.class.getDeclaredMethod("requestUpdateRedDotStatus");
        m.setAccessible(true);
        m.invoke(fw);
    }

    /**
     * getDeclaredField searches only the runtime class, so a field declared in a superclass throws
     * NoSuchFieldException.
     */
    private static Object get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
