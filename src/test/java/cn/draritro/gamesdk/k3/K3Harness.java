/*
 * Shared setup for the k3 Robolectric tests: each test gets fresh singletons, a bound
 * floating-window service and a plain game activity. login runs init and sysInitInfo with
 * INIT_CFG, makes sure the account exists on the server, then fills in and submits the account
 * form in LoginActivity. The remaining helpers find fragments, dialogs and adapter views by
 * resource id name, spin the main looper, and record every K3Callback call in events for the tests
 * to check. setUpK3 must run before anything touches KKKCoreManager, because it clears the statics
 * the core keeps between tests.
 */
package cn.draritro.gamesdk.k3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.component.tools.network.volley.K3ResultInfo;
import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.gamesdk.base.inter.K3Callback;
import cn.draritro.gamesdk.k3.center.K3CenterActivity;
import cn.draritro.gamesdk.k3.center.K3CenterFragmentManager;
import cn.draritro.gamesdk.k3.db.SessionDao;
import cn.draritro.gamesdk.k3.floating.K3FloatingWindowManager;
import cn.draritro.gamesdk.k3.floating.K3FloatingWindowService;
import cn.draritro.gamesdk.k3.login.LoginActivity;
import cn.draritro.gamesdk.k3.ui.RightEventEditText;
import standin.server.AccountCentre;
import standin.server.GameServer;
import standin.server.PayPage;
import standin.server.RedPacketCentre;

/** What the k3 tests share: a game activity, KKKCoreManager inited as the channel does, a login through LoginActivity. */
public abstract class K3Harness {
    /**
     * INIT_CFG enables account and phone_code login, builds the floating menu from three entries
     * (jump types 3, 1 and 4) and points every help and community URL at the loopback address.
     */
    static final String INIT_CFG = "{\"login_type\":[\"account\",\"phone_code\"],"
            + "\"buoy_cfg\":{\"menu\":[{\"menu_jump_type\":\"3\",\"name\":\"账号\"},{\"menu_jump_type\":\"1\",\"name\":\"精选\",\"url\":\"http://127.0.0.1:18766/community?a=1\"},"
            + "{\"menu_jump_type\":\"4\",\"name\":\"红包\"}]},"
            + "\"switch_cfg\":{\"account\":{\"register_real_name_cfg\":0,\"register_verify_cfg\":0,\"register_account_cfg\":1,"
            + "\"register_auto_account_cfg\":0,\"register_bind_phone_cfg\":0},\"phone_code\":{\"register_real_name_cfg\":0}},"
            + "\"help_cfg\":{\"user_privacy_url\":\"http://127.0.0.1/doc?gid=1\",\"age_level\":12,"
            + "\"gm_info\":{\"type\":\"url\",\"value\":\"http://127.0.0.1:18766/gm\"},\"account_logout_url\":\"http://127.0.0.1:18766/destroy\"},\"tip_cfg\":{}}";

    Activity game;
    K3FloatingWindowService floatService;
    /**
     * Each callback appends one string such as "login 0" or "pay -1 取消支付", so tests can assert on
     * order and on the last entry.
     */
    final List<String> events = new ArrayList<>();
    /**
     * Holds the msg of the latest onLogin with code 0; it is left unchanged on failure.
     */
    String loginJson;

    @Before
    public void setUpK3() throws Exception {
        // Run with -Dlog=anything to print Android log output to stdout.
        if (System.getProperty("log") != null) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        GameServer.start();
        AccountCentre.reset();
        RedPacketCentre.reset();
        PayPage.reset();
        // Clearing these singleton fields makes the next getInstance call build a new object, so
        // no state leaks between tests.
        resetStatic(KKKCoreManager.class, "instance");
        resetStatic(SessionDao.class, "instance");
        resetStatic(K3FloatingWindowManager.class, "mInstance");
        resetStatic(K3CenterFragmentManager.class, "instance");
        // SessionManager keeps the session in static fields, so they are cleared by hand as well.
        SessionManager.currentSession = null;
        SessionManager.sessionMaps = null;
        SessionManager.userId = 0;
        // The Android host binds the floating window service that sysInitInfo starts.
        Application app = RuntimeEnvironment.getApplication();
        // The service is created here and its binder registered, so a bindService call for
        // K3FloatingWindowService receives this very instance, and tests can read its window
        // through floatService.
        floatService = Robolectric.buildService(K3FloatingWindowService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, K3FloatingWindowService.class),
                floatService.onBind(new Intent()));
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDownK3() throws Exception {
        // Lets the core release the game activity's resources before its instance is cleared for
        // the next test.
        KKKCoreManager.getInstance().onDestroy(game);
        resetStatic(KKKCoreManager.class, "instance");
    }

    /** init + server config, then registers the account and logs in by account and password on the login screen. */
    void login(String name, String password) throws Exception {
        // The JSON gives portrait mode and the float position and layout options the channel
        // passes at init.
        KKKCoreManager.getInstance().init(game, callback(), new JSONObject("{\"isLandScape\":false,\"floatPosition\":0,\"layoutLeft\":true,\"yLacation\":\"0\"}"));
        KKKCoreManager.getInstance().sysInitInfo(new JSONObject(INIT_CFG));
        idle();
        // Tries the credentials on the server first and registers only on failure, so a second
        // login with the same name reuses the account.
        if (AccountCentre.handle("/v5/ucenter/login", new JSONObject("{\"data\":{\"mode\":1,\"account\":{\"username\":\"" + name
                + "\",\"password\":\"" + password + "\"}}}")).getInt("code") != 0) {
            AccountCentre.handle("/v5/ucenter/register", new JSONObject().put("account", name).put("password", password));
        }
        KKKCoreManager.getInstance().login(game);
        // LoginActivity is built from the intent the core started from the game activity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        idle();
        // kkk_iv_check is clicked on the choice screen before account login is chosen.
        click(login, "LoginChoose", "kkk_iv_check");
        click(login, "LoginChoose", "kkk_ll_account_login");
        ((RightEventEditText) find(login, "LoginAccount", "kkk_et_user")).getInputEditText().setText(name);
        ((RightEventEditText) find(login, "LoginAccount", "kkk_et_password")).getInputEditText().setText(password);
        click(login, "LoginAccount", "kkk_btn_login");
        // Login is done only once a session exists and LoginActivity is finishing; the fetch runs
        // asynchronously, hence the poll.
        waitFor(() -> SessionManager.currentSession != null && login.isFinishing());
    }

    /** Registers the account on the server with this phone bound. */
    static void bindOnServer(String name, String phone) throws Exception {
        // The register reply's data.old_id is the user_id that bindPhone expects.
        JSONObject reg = AccountCentre.handle("/v5/ucenter/register", new JSONObject().put("account", name).put("password", "pw1234"));
        String uid = reg.getJSONObject("data").getString("old_id");
        AccountCentre.handle("/v5/ucenter/sendCode", new JSONObject().put("type", "0").put("phone", phone));
        // The SMS code is read back from AccountCentre, so no code is typed by hand.
        AccountCentre.handle("/v5/ucenter/bindPhone", new JSONObject().put("type", "0").put("phone", phone)
                .put("code", AccountCentre.smsCodeFor(phone)).put("user_id", uid));
    }

    /** The real-name answer the core gets from the game's server: verified, age from the ID number's birth year. */
    void fuseRealName(String realName, String idNumber, K3RequestCallback cb) {
        K3ResultInfo r = new K3ResultInfo();
        // Only an 18-character ID succeeds; any other length gives code 1, the error message and
        // empty data.
        r.code = idNumber.length() == 18 ? 0 : 1;
        r.msg = r.code == 0 ? "ok" : "身份证号码错误";
        r.data = r.code == 0 ? "{\"real_name_status\":\"1\",\"real_name_msg\":\"已实名\",\"age\":\""
                + (2026 - Integer.parseInt(idNumber.substring(6, 10))) + "\"}" : "";
        cb.onResponse(r);
    }

    K3Callback callback() {
        return new K3Callback() {
            @Override public void onInit(int code, String msg) { events.add("init " + code); }
            @Override public void onLogin(int code, String msg) { events.add("login " + code); if (code == 0) loginJson = msg; }
            @Override public void onSwitchUser(int code, String msg) { events.add("switch " + code + " " + msg); }
            @Override public void onPayFinish(int code, String msg) { events.add("pay " + code + " " + msg); }
            @Override public void onExit(int code, String msg) { events.add("exit " + code); }
            @Override public void onRealName(int code, String msg) { events.add("realname " + code + " " + msg); }
            // Records the uid and answers at once through fuseRealName, so the core receives its
            // reply on the same call stack.
            @Override public void onRequestFuseRealName(Activity a, String n, String id, String uid, K3RequestCallback cb) {
                events.add("fuse realname " + uid);
                fuseRealName(n, id, cb);
            }
        };
    }

    /** The K3CenterActivity the game (or another activity) just started, created. */
    K3CenterActivity openCenter(Activity from) {
        // Pops the next started intent, fails if none was started or it targets another class,
        // then builds that activity and runs its pending work.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(K3CenterActivity.class.getName(), next.getComponent().getClassName());
        K3CenterActivity center = Robolectric.buildActivity(K3CenterActivity.class, next).setup().get();
        idle();
        return center;
    }

    /** Clicks the account centre's tile with this title. */
    static void tile(K3CenterActivity center, String title) {
        GridView grid = (GridView) center.findViewById(K3ResUtils.getViewId(center, "kkk_feature_group", "id"));
        // Each row is inflated anew from the adapter and its kkk_ac_item_desc text compared; the
        // first match is clicked.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View v = grid.getAdapter().getView(i, null, grid);
            if (title.equals(((TextView) v.findViewById(K3ResUtils.getViewId(center, "kkk_ac_item_desc", "id"))).getText().toString())) {
                v.performClick();
                idle();
                return;
            }
        }
        // Reached only if no tile carries this exact title.
        throw new AssertionError("no tile " + title);
    }

    static Fragment fragment(FragmentActivity a, String tag) {
        // Idling first lets pending fragment transactions commit, so a fragment just shown can be
        // found by its tag.
        idle();
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static View find(FragmentActivity a, String tag, String name) {
        Fragment f = fragment(a, tag);
        assertNotNull(tag + " not shown", f);
        View v = f.getView().findViewById(K3ResUtils.getViewId(a, name, "id"));
        assertNotNull(tag + " lacks " + name, v);
        return v;
    }

    static void click(FragmentActivity a, String tag, String id) {
        find(a, tag, id).performClick();
        idle();
    }

    static void type(FragmentActivity a, String tag, String id, String text) {
        View v = find(a, tag, id);
        (v instanceof RightEventEditText ? ((RightEventEditText) v).getInputEditText() : (EditText) v).setText(text);
        idle();
    }

    /** Clicks a view of the dialog on top (by id name) and returns the dialog. */
    static Dialog dialogClick(String id) {
        // Uses the most recently created dialog and asserts it is still showing before clicking.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        assertTrue("dialog not showing", d.isShowing());
        d.findViewById(K3ResUtils.getViewId(d.getContext(), id, "id")).performClick();
        idle();
        return d;
    }

    static String dialogText(String id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when no dialog has been created yet; a missing view id would throw instead.
        return d == null ? null : ((TextView) d.findViewById(K3ResUtils.getViewId(d.getContext(), id, "id"))).getText().toString();
    }

    static void idle() {
        // Runs every task already due on the main looper without advancing its clock; delayed
        // tasks need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 seconds of wall-clock time, because the replies come from real
        // background threads.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Each loop sleeps 5 ms and then idles, so results posted to the main looper are
            // processed before the condition is checked again.
            Thread.sleep(5);
            idle();
        }
    }

    static void resetStatic(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        // Setting the value with a null target works only for static fields.
        f.set(null, null);
    }
}
