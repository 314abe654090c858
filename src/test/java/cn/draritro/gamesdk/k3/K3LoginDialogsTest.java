/*
 * Checks the dialogs the server's login policy places between a successful login and the login
 * callback. A policy is set on AccountCentre before login, and the test then tracks whether "login
 * 0" appears in events. Each dialog's left button starts K3CenterActivity for a result with a
 * target_fragment extra. Feeding the result back through onActivityResult resumes the chain,
 * either with the next step or with the login report.
 */
package cn.draritro.gamesdk.k3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.draritro.gamesdk.k3.center.K3CenterActivity;
import standin.server.AccountCentre;

/** The dialogs after login (the server's login settings) and onActivityResult resuming the login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class K3LoginDialogsTest extends K3Harness {

    @Test
    public void bindPhoneTipShowsOnceADay() throws Exception {
        // With bind-phone skip 1 the tip can be closed; freq 0 is what limits it to once a day, as
        // the second login shows.
        AccountCentre.setLoginPolicy(new JSONObject("{\"login_bind_phone_cfg\":{\"skip\":1,\"freq\":0}}"));
        login("tip", "pw1234");
        // The login callback stays pending while the tip is showing.
        assertFalse("the tip holds the login back", events.contains("login 0"));
        assertEquals("立即绑定手机", dialogText("kkk_dialog_left"));
        dialogClick("kkk_dialog_close");
        assertTrue(events.contains("login 0"));

        events.clear();
        // Clears the recorded dialogs so getLatestDialog below can only return one created by the
        // second login.
        ShadowDialog.reset();
        login("tip", "pw1234");
        assertTrue("second login the same day: no tip", events.contains("login 0"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof cn.draritro.gamesdk.k3.ui.TipsDialog);

        events.clear();
        // Adds a forced real-name step, skip 0, that cannot be dismissed.
        AccountCentre.setLoginPolicy(new JSONObject("{\"login_bind_phone_cfg\":{\"skip\":1,\"freq\":0},"
                + "\"login_real_name_cfg\":{\"skip\":0,\"freq\":0}}"));
        login("tip", "pw1234");
        assertFalse("no tip today, but the forced real name still holds the login back", events.contains("login 0"));
        dialogClick("kkk_dialog_left");
        // target_fragment 4000 opens the real-name page.
        assertEquals(4000, shadowOf(game).getNextStartedActivityForResult().intent.getIntExtra("target_fragment", 0));
    }

    @Test
    public void forcedBindThenForcedRealNameResumeTheLogin() throws Exception {
        AccountCentre.setLoginPolicy(new JSONObject("{\"login_bind_phone_cfg\":{\"skip\":0,\"freq\":0},"
                + "\"login_real_name_cfg\":{\"skip\":0,\"freq\":0}}"));
        login("forced", "pw1234");
        dialogClick("kkk_dialog_left");
        Intent bind = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(K3CenterActivity.class.getName(), bind.getComponent().getClassName());
        // target_fragment 3001 opens the phone-binding page.
        assertEquals(3001, bind.getIntExtra("target_fragment", 0));
        K3CenterActivity center = Robolectric.buildActivity(K3CenterActivity.class, bind).setup().get();
        type(center, "BINDING_PHONE", "kkk_reet_phone_number", "13700000001");
        click(center, "BINDING_PHONE", "kkk_btn_next");
        waitFor(() -> AccountCentre.smsCodeFor("13700000001") != null);
        // Entering the code is enough to finish binding; no submit button is clicked.
        type(center, "TAG_SMS_VERIFICATION_PANEL", "kkk_et_code", AccountCentre.smsCodeFor("13700000001"));
        waitFor(center::isFinishing);
        // The centre finishes with result 7001, and the bound number is written into the current
        // session.
        assertEquals(7001, shadowOf(center).getResultCode());
        assertEquals("13700000001", SessionManager.currentSession.mobile);
        // Passing result 7001 on resumes the chain, which next shows the forced real-name dialog
        // rather than reporting the login.
        KKKCoreManager.getInstance().onActivityResult(game, 7001, 7001, null);
        assertFalse(events.contains("login 0"));

        dialogClick("kkk_dialog_left");
        Intent realName = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(4000, realName.getIntExtra("target_fragment", 0));
        // The extra key is spelled "requestCoed", and it carries the request code 7002 expected
        // back for real name.
        assertEquals(7002, realName.getIntExtra("requestCoed", 0));
        KKKCoreManager.getInstance().onActivityResult(game, 7002, 7002, null);
        assertTrue(events.contains("login 0"));
    }

    @Test
    public void refusedRealNameShowsTheServersMessageThenTheRealNamePage() throws Exception {
        // A real-name policy with skip 1 and freq 1 still shows the dialog, because the server
        // reports a failed review.
        AccountCentre.setLoginPolicy(new JSONObject("{\"login_real_name_cfg\":{\"skip\":1,\"freq\":1}}"));
        AccountCentre.handle("/v5/ucenter/register", new JSONObject().put("account", "rita").put("password", "pw1234"));
        // Review status 3 carries the message that the dialog is expected to show word for word.
        AccountCentre.setRealNameReview("rita", 3, "身份信息不一致，请重新实名");
        login("rita", "pw1234");
        assertEquals("身份信息不一致，请重新实名", dialogText("kkk_core_dialog_content"));
        dialogClick("kkk_dialog_left");
        Intent realName = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(4000, realName.getIntExtra("target_fragment", 0));
        assertEquals(7002, realName.getIntExtra("requestCoed", 0));
        assertFalse(events.contains("login 0"));
    }
}
