/*
 * Drives the account centre that showPersonView opens, under Robolectric, through its tiles and
 * fragments. Each test sets up an account, some with a phone already bound on the server, then
 * logs in, opens the centre, and taps tiles and buttons found by fragment tag and view id. SMS
 * steps read the code the server issued for a phone through AccountCentre.smsCodeFor and type it
 * into the shared SMS panel. Results are checked through toasts, started web activities, the
 * session in SessionManager and the inherited events list.
 */
package cn.draritro.gamesdk.k3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.draritro.gamesdk.k3.center.K3CenterActivity;
import cn.draritro.gamesdk.k3.http.K3WebWithOutX5Activity;
import standin.server.AccountCentre;

/** The account centre (showPersonView): its panels, from the tile through the account centre stand-in and back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class K3CenterTest extends K3Harness {
    /**
     * Fragment tag of the SMS verification panel that code() and verifyBoundPhone read from.
     */
    private static final String SMS = "TAG_SMS_VERIFICATION_PANEL";

    @Test
    public void accountInfoDevicesAndSignedPages() throws Exception {
        bindOnServer("alice", "13900000000");
        login("alice", "pw1234");
        K3CenterActivity center = showCenter();
        // The account line shows the login name after the 账号： label, and copying the bind id must
        // raise the 复制绑定ID成功 toast.
        assertEquals("账号：alice", ((TextView) find(center, "ACCOUNT_CENTER", "kkk_user_account")).getText().toString());
        click(center, "ACCOUNT_CENTER", "kkk_copy_bind_id");
        assertEquals("复制绑定ID成功", ShadowToast.getTextOfLatestToast());

        tile(center, "我的设备");
        ListView devices = (ListView) find(center, "MY_DEVICE", "kkk_lv_device_info");
        // The test waits for the device list to have an adapter with at least one row, rather than
        // asserting at once.
        waitFor(() -> devices.getAdapter() != null && devices.getAdapter().getCount() > 0);
        center.onBackPressed();
        idle();

        tile(center, "精选");
        // Each web tile starts an activity, and nextWebUrl takes the next one from the
        // started-activity queue, so URLs are read in the order the tiles were tapped.
        assertTrue(nextWebUrl(center).contains("/community?a=1&guid="));
        tile(center, "联系客服");
        String gm = nextWebUrl(center);
        // The customer-service URL must carry the account, a digits-only _t, a 32-character
        // lowercase hex sign and server_version=2.0.0 at the end.
        assertTrue(gm, gm.matches(".*/gm\\?a=a&account=alice&_t=\\d+&sign=[0-9a-f]{32}&server_version=2\\.0\\.0"));
        tile(center, "账号注销");
        String destroy = nextWebUrl(center);
        // The account-deletion URL has the same signed form but ends at sign, with no
        // server_version.
        assertTrue(destroy, destroy.matches(".*/destroy\\?a=a&account=alice&_t=\\d+&sign=[0-9a-f]{32}"));
    }

    @Test
    public void bindPhoneRefusesAWrongCodeThenBinds() throws Exception {
        login("bob", "pw1234");
        K3CenterActivity center = showCenter();
        tile(center, "绑定手机号");
        type(center, "BINDING_PHONE", "kkk_reet_phone_number", "13900000001");
        click(center, "BINDING_PHONE", "kkk_btn_next");
        waitFor(() -> AccountCentre.smsCodeFor("13900000001") != null);
        code(center, "000000");
        // The wrong code 000000 must be refused with the 验证码错误 toast, and the panel must then take
        // the real code.
        waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        code(center, AccountCentre.smsCodeFor("13900000001"));
        waitFor(() -> "13900000001".equals(SessionManager.currentSession.mobile));
        // The tile shows the number with only its first three and last four digits: 13900000001
        // becomes 139****0001.
        assertEquals("139****0001", shownPhone(center));
    }

    @Test
    public void changeThenUnbindTheBoundPhone() throws Exception {
        bindOnServer("carol", "13900000002");
        login("carol", "pw1234");
        K3CenterActivity center = showCenter();
        tile(center, "绑定手机号");
        // Changing a bound phone first checks the old phone by SMS, then offers change or unbind
        // on TAG_SELECT_BIND_ACTION.
        click(center, "BIND_PHONE", "kkk_btn_change_phone_number");
        verifyBoundPhone(center, "13900000002", "TAG_SELECT_BIND_ACTION");
        click(center, "TAG_SELECT_BIND_ACTION", "kkk_btn_change_number");
        type(center, "BINDING_PHONE", "kkk_reet_phone_number", "13900000003");
        click(center, "BINDING_PHONE", "kkk_btn_next");
        waitFor(() -> AccountCentre.smsCodeFor("13900000003") != null);
        code(center, AccountCentre.smsCodeFor("13900000003"));
        waitFor(() -> "13900000003".equals(SessionManager.currentSession.mobile));
        assertEquals("139****0003", shownPhone(center));
        click(center, "BIND_PHONE", "kkk_btn_change_phone_number");
        verifyBoundPhone(center, "13900000003", "TAG_SELECT_BIND_ACTION");
        ShadowToast.reset();
        click(center, "TAG_SELECT_BIND_ACTION", "kkk_btn_unbind_number");
        dialogClick("kkk_dialog_right");
        // A code for this number already exists from the change above, so smsCodeFor alone would
        // pass at once; the reset toast list makes the wait also need a new toast.
        waitFor(() -> AccountCentre.smsCodeFor("13900000003") != null && ShadowToast.getTextOfLatestToast() != null);
        code(center, AccountCentre.smsCodeFor("13900000003"));
        // After unbinding, the session's mobile is an empty string, not null.
        waitFor(() -> "".equals(SessionManager.currentSession.mobile));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", shownPhone(center));
    }

    @Test
    public void modifyPasswordForcesANewLogin() throws Exception {
        bindOnServer("dave", "13900000004");
        login("dave", "pw1234");
        K3CenterActivity center = showCenter();
        tile(center, "修改密码");
        // The dialog's right button leads on to the SMS check of the bound phone.
        dialogClick("kkk_dialog_right");
        verifyBoundPhone(center, "13900000004", "MODIFY_PASSWORD");
        type(center, "MODIFY_PASSWORD", "kkk_reet_password", "newpass9");
        click(center, "MODIFY_PASSWORD", "kkk_btn_confirm");
        // A finished change shows up as the event "switch 1 密码修改成功".
        waitFor(() -> events.contains("switch 1 密码修改成功"));
        // The change ends the session and closes the centre, so the player must log in again, and
        // the bound phone survives.
        assertNull(SessionManager.currentSession);
        assertTrue(center.isFinishing());
        login("dave", "newpass9");
        assertEquals("13900000004", SessionManager.currentSession.mobile);
    }

    /** With no phone bound, 修改密码 binds one first; the bind's token lets the password be set. */
    @Test
    public void modifyPasswordWithNoPhoneBindsOneFirst() throws Exception {
        login("gina", "pw1234");
        K3CenterActivity center = showCenter();
        tile(center, "修改密码");
        dialogClick("kkk_dialog_right");
        type(center, "BINDING_PHONE", "kkk_reet_phone_number", "13900000007");
        click(center, "BINDING_PHONE", "kkk_btn_next");
        verifyBoundPhone(center, "13900000007", "MODIFY_PASSWORD");
        type(center, "MODIFY_PASSWORD", "kkk_reet_password", "newpass7");
        click(center, "MODIFY_PASSWORD", "kkk_btn_confirm");
        waitFor(() -> events.contains("switch 1 密码修改成功"));
        login("gina", "newpass7");
        assertEquals("139****0007", shownPhone(showCenter()));
    }

    @Test
    public void realNameGoesThroughTheFuseAndShowsTheAnswer() throws Exception {
        bindOnServer("erin", "13900000005");
        login("erin", "pw1234");
        K3CenterActivity center = showCenter();
        tile(center, "实名认证");
        waitFor(() -> fragment(center, "REAL_NAME") != null);
        type(center, "REAL_NAME", "kkk_reet_id_name", "张三");
        type(center, "REAL_NAME", "kkk_reet_id_number", "110101199001011234");
        click(center, "REAL_NAME", "kkk_btn_confirm");
        // The request must go through the fuse path, keyed by the session's oldId.
        assertTrue(events.toString(), events.contains("fuse realname " + SessionManager.currentSession.oldId));
        String answer = events.get(events.size() - 1);
        assertTrue(answer, answer.startsWith("realname 0"));
        // The last event is the answer: code 0, then JSON after the 11-character prefix "realname
        // 0 ", whose age for this id number must be "36".
        assertEquals("36", new JSONObject(answer.substring("realname 0 ".length())).getString("age"));
    }

    @Test
    public void realNameRefusedByTheServerKeepsThePage() throws Exception {
        bindOnServer("fred", "13900000006");
        login("fred", "pw1234");
        K3CenterActivity center = showCenter();
        tile(center, "实名认证");
        waitFor(() -> fragment(center, "REAL_NAME") != null);
        type(center, "REAL_NAME", "kkk_reet_id_name", "张三");
        type(center, "REAL_NAME", "kkk_reet_id_number", "1101");
        click(center, "REAL_NAME", "kkk_btn_confirm");
        assertTrue(events.toString(), events.contains("fuse realname " + SessionManager.currentSession.oldId));
        // A refused four-digit id number must produce no realname answer at all, keep the page
        // visible and leave the session age at 0.
        assertTrue(events.toString(), events.stream().noneMatch(e -> e.startsWith("realname")));
        assertTrue(fragment(center, "REAL_NAME").isVisible());
        assertEquals(0, SessionManager.currentSession.age);
    }

    private K3CenterActivity showCenter() {
        KKKCoreManager.getInstance().showPersonView(game);
        return openCenter(game);
    }

    private static String nextWebUrl(K3CenterActivity center) {
        Intent next = shadowOf(center).getNextStartedActivity();
        assertNotNull(next);
        // Fails unless the next started activity is K3WebWithOutX5Activity; the URL comes from its
        // webview_url extra.
        assertEquals(K3WebWithOutX5Activity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("webview_url");
    }

    /** The SMS page on top: the player types the code (a full code submits it). */
    private static void code(K3CenterActivity center, String code) {
        EditText et = (EditText) find(center, SMS, "kkk_et_code");
        et.setText("");
        et.setText(code);
        idle();
    }

    /** The bound phone's SMS check, then the page it leads to. */
    private static void verifyBoundPhone(K3CenterActivity center, String phone, String next) throws Exception {
        // Both conditions must hold: a code has been issued for the phone and the SMS panel is
        // present.
        waitFor(() -> AccountCentre.smsCodeFor(phone) != null && fragment(center, SMS) != null);
        code(center, AccountCentre.smsCodeFor(phone));
        waitFor(() -> fragment(center, next) != null);
    }

    /** What the 绑定手机号 tile shows: the bound phone, else "" (the page that binds one). */
    private static String shownPhone(K3CenterActivity center) {
        tile(center, "绑定手机号");
        // A visible BINDING_PHONE page means no phone is bound, so "" is returned; otherwise the
        // number is read from the BIND_PHONE page.
        return fragment(center, "BINDING_PHONE") != null && fragment(center, "BINDING_PHONE").isVisible() ? ""
                : ((TextView) find(center, "BIND_PHONE", "kkk_tv_phone_number")).getText().toString();
    }
}
