package cn.draritro.gamesdk.k3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.gamesdk.base.inter.K3Callback;
import cn.draritro.gamesdk.k3.db.SessionDao;
import cn.draritro.gamesdk.k3.floating.K3FloatingWindowService;
import cn.draritro.gamesdk.k3.login.LoginActivity;
import cn.draritro.gamesdk.k3.ui.RightEventEditText;
import standin.server.AccountCentre;
import standin.server.GameServer;

/** The k3 login jobs, from KKKCoreManager.login through LoginActivity to the account centre and back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class K3LoginTest {
    private static final String INIT_CFG = "{\"login_type\":[\"account\",\"phone_code\"],"
            + "\"switch_cfg\":{\"account\":{\"register_real_name_cfg\":0,\"register_verify_cfg\":0,\"register_account_cfg\":1,"
            + "\"register_auto_account_cfg\":0,\"register_bind_phone_cfg\":0},\"phone_code\":{\"register_real_name_cfg\":0}},"
            + "\"help_cfg\":{\"user_privacy_url\":\"http://127.0.0.1/doc?gid=1\",\"age_level\":12},\"tip_cfg\":{}}";

    private Activity game;
    private final StringBuilder events = new StringBuilder();
    private String loginJson;

    @Before
    public void setUp() throws Exception {
        GameServer.start();
        AccountCentre.reset();
        resetStatic(KKKCoreManager.class, "instance");
        resetStatic(SessionDao.class, "instance");
        SessionManager.currentSession = null;
        SessionManager.sessionMaps = null;
        SessionManager.userId = 0;
        // The Android host binds the floating window service that sysInitInfo starts.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, K3FloatingWindowService.class),
                Robolectric.buildService(K3FloatingWindowService.class).create().get().onBind(new Intent()));
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        resetStatic(KKKCoreManager.class, "instance");
    }

    @Test
    public void initAndLoginOpenTheLoginScreen() throws Exception {
        KKKCoreManager.getInstance().init(game, callback(), new JSONObject("{\"isLandScape\":false,\"floatPosition\":0,\"layoutLeft\":true,\"yLacation\":\"0\"}"));
        assertTrue(events.toString(), events.toString().startsWith("init 0"));
        KKKCoreManager.getInstance().sysInitInfo(new JSONObject(INIT_CFG));
        KKKCoreManager.getInstance().login(game);
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void accountPasswordLoginReportsTheServersUid() throws Exception {
        String uid = registerOnServer("alice", "secret1");
        LoginActivity login = openAccountLogin();
        type(login, "LoginAccount", "kkk_et_user", "alice");
        type(login, "LoginAccount", "kkk_et_password", "secret1");
        click(login, "LoginAccount", "kkk_btn_login");
        waitFor(() -> loginJson != null);
        assertEquals(uid, new JSONObject(loginJson).getString("user_id"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        registerOnServer("bob", "right");
        LoginActivity login = openAccountLogin();
        type(login, "LoginAccount", "kkk_et_user", "bob");
        type(login, "LoginAccount", "kkk_et_password", "wrong");
        click(login, "LoginAccount", "kkk_btn_login");
        waitFor(() -> "密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(loginJson);
        assertTrue(find(login, "LoginAccount", "kkk_btn_login").isEnabled());
    }

    @Test
    public void registerRefusesAnEmptyFieldThenLogsTheNewAccountIn() throws Exception {
        LoginActivity login = openAccountLogin();
        click(login, "LoginAccount", "kkk_btn_register");
        type(login, "Register", "kkk_et_user", "carol");
        click(login, "Register", "kkk_btn_register");
        idle();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, "Register", "kkk_et_password", "pass123");
        click(login, "Register", "kkk_btn_register");
        waitFor(() -> loginJson != null);
        assertTrue(Integer.parseInt(new JSONObject(loginJson).getString("user_id")) > 0);
    }

    @Test
    public void phoneAndSmsCodeLogin() throws Exception {
        LoginActivity login = openChooser();
        click(login, "LoginChoose", "kkk_iv_check");
        click(login, "LoginChoose", "kkk_rl_phone_login");
        type(login, "LoginPhone", "kkk_et_phone", "13800138000");
        click(login, "LoginPhone", "kkk_btn_next");
        waitFor(() -> AccountCentre.smsCodeFor("13800138000") != null && fragment(login, "LoginPhoneVerificationCode") != null);
        android.widget.EditText code = (android.widget.EditText) find(login, "LoginPhoneVerificationCode", "kkk_et_code");
        code.setText(AccountCentre.smsCodeFor("13800138000"));
        waitFor(() -> loginJson != null);
        JSONObject json = new JSONObject(loginJson);
        assertEquals("13800138000", json.getString("phone"));
        assertTrue(Integer.parseInt(json.getString("user_id")) > 0);
    }

    // --- helpers ---

    private String registerOnServer(String name, String password) throws Exception {
        JSONObject answer = AccountCentre.handle("/v5/ucenter/register",
                new JSONObject().put("account", name).put("password", password));
        return answer.getJSONObject("data").getString("old_id");
    }

    private LoginActivity openChooser() throws Exception {
        KKKCoreManager.getInstance().init(game, callback(), new JSONObject("{\"isLandScape\":false,\"floatPosition\":0,\"layoutLeft\":true,\"yLacation\":\"0\"}"));
        KKKCoreManager.getInstance().sysInitInfo(new JSONObject(INIT_CFG));
        KKKCoreManager.getInstance().login(game);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        idle();
        assertNotNull(fragment(login, "LoginChoose"));
        return login;
    }

    private LoginActivity openAccountLogin() throws Exception {
        LoginActivity login = openChooser();
        click(login, "LoginChoose", "kkk_iv_check");
        click(login, "LoginChoose", "kkk_ll_account_login");
        return login;
    }

    private K3Callback callback() {
        return new K3Callback() {
            @Override public void onInit(int code, String msg) { events.append("init ").append(code).append('\n'); }
            @Override public void onLogin(int code, String msg) { events.append("login ").append(code).append('\n'); if (code == 0) loginJson = msg; }
            @Override public void onSwitchUser(int code, String msg) { }
            @Override public void onPayFinish(int code, String msg) { }
            @Override public void onExit(int code, String msg) { }
            @Override public void onRealName(int code, String msg) { }
            @Override public void onRequestFuseRealName(Activity a, String n, String id, String uid, K3RequestCallback cb) { }
        };
    }

    private static Fragment fragment(LoginActivity login, String tag) {
        return login.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static View find(LoginActivity login, String tag, String name) {
        idle();
        Fragment f = fragment(login, tag);
        assertNotNull(tag + " not shown", f);
        View v = f.getView().findViewById(K3ResUtils.getViewId(login, name, "id"));
        assertNotNull(tag + " lacks a view", v);
        return v;
    }

    private static void click(LoginActivity login, String tag, String id) {
        find(login, tag, id).performClick();
        idle();
    }

    private static void type(LoginActivity login, String tag, String id, String text) {
        ((RightEventEditText) find(login, tag, id)).getInputEditText().setText(text);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(5);
            idle();
        }
    }

    private static void resetStatic(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }
}
