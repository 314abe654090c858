/*
 * Switches the user-center screen between its fragments and runs the network requests those
 * fragments trigger. Both are keyed by integer codes such as 1000, 3000–3003, 4000, 6000, 7000,
 * 8000, 9000 and 10000. A fragment passes a code and arguments to invokeReqApi. The response
 * handler updates SessionManager.currentSession, then asks K3BaseFragmentCallback to attach
 * another screen, pop the back stack or finish the activity. Every swap replaces the single
 * kkk_fragment_container view with the same animation pair and records a back stack entry, so
 * popFragment can unwind by entry name. Help and logout pages open in a web activity, optionally
 * with a signed account query.
 */
package cn.draritro.gamesdk.k3.center;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import cn.draritro.component.tools.encryption.K3EncryptionHelper;
import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.component.tools.network.volley.K3ResultInfo;
import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.base.track.EventTrackManager;
import cn.draritro.gamesdk.k3.KKKCoreManager;
import cn.draritro.gamesdk.k3.SessionManager;
import cn.draritro.gamesdk.k3.center.fragment.BindPhoneFragment;
import cn.draritro.gamesdk.k3.center.fragment.BindingPhoneFragment;
import cn.draritro.gamesdk.k3.center.fragment.ChargeLimitFragment;
import cn.draritro.gamesdk.k3.center.fragment.K3BaseFragment;
import cn.draritro.gamesdk.k3.center.fragment.ModifyPasswordFragment;
import cn.draritro.gamesdk.k3.center.fragment.MyDeviceFragment;
import cn.draritro.gamesdk.k3.center.fragment.RealNameFragment;
import cn.draritro.gamesdk.k3.center.fragment.SMSVerificationFragment;
import cn.draritro.gamesdk.k3.center.fragment.SelectBindActionFragment;
import cn.draritro.gamesdk.k3.center.fragment.account.AccountCenterFragment;
import cn.draritro.gamesdk.k3.center.fragment.account.AccountManagerFragment;
import cn.draritro.gamesdk.k3.entity.config.BuoyMenuItem;
import cn.draritro.gamesdk.k3.http.K3WebWithOutX5Activity;
import cn.draritro.gamesdk.k3.http.AccountApi;
import cn.draritro.gamesdk.k3.ui.DialogHelper;
import cn.draritro.gamesdk.k3.ui.TimeDownHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment 的切换与业务请求在此处实现
 *
 */
public class K3CenterFragmentManager {

    /**
     * The one shared instance, created on the first getInstance call; being static, it and its
     * fields live for the whole process.
     */
    private static K3CenterFragmentManager instance;

    /**
     * Private so that instances come only from getInstance.
     */
    private K3CenterFragmentManager(){ }

    /**
     * Creates the instance lazily on the first call and returns that same object on every later
     * call.
     */
    public static K3CenterFragmentManager getInstance(){
        if(instance == null)
            instance = new K3CenterFragmentManager();
        return instance;
    }

    /**
     * Opens screens that need extra data, passing fragmentInfo to the new fragment's factory;
     * codes outside the switch are ignored. invokeReqApi builds such a map with a TOKEN entry for
     * code 6000 after a successful SMS step.
     */
    public void attachSpecialFragment(final Context context, FragmentManager fragmentManager, int fragmentCode, HashMap<String, Object> fragmentInfo) {
        switch (fragmentCode) {
            case 6000:
                // The animation arguments are enter, exit, popEnter and popExit, so pushing and
                // popping reuse the same push/pop pair. K3ResUtils resolves the resource ids by
                // name and type at runtime. replace swaps out whatever fills the container, and
                // addToBackStack(null) lets Back restore it.
                fragmentManager.beginTransaction().setCustomAnimations(
                        K3ResUtils.getViewId(context, "kkk_fragment_push_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_popup_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_push_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_popup_anim", "anim"))
                        .replace(K3ResUtils.getViewId(context, "kkk_fragment_container", "id"),
                                ModifyPasswordFragment.newInstance(6000, fragmentInfo), "MODIFY_PASSWORD")
                        .addToBackStack(null).commit();
                break;
            // Code 3001 shows the binding-phone screen with its data, but the fragment itself is
            // created with code 3000.
            case 3001:
                fragmentManager.beginTransaction().setCustomAnimations(
                        K3ResUtils.getViewId(context, "kkk_fragment_push_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_popup_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_push_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_popup_anim", "anim"))
                        .replace(K3ResUtils.getViewId(context, "kkk_fragment_container", "id"),
                                BindingPhoneFragment.newInstance(3000, fragmentInfo), "BINDING_PHONE")
                        .addToBackStack(null).commit();
                break;
            // 3002 is also the code under which invokeReqApi sends the SMS verification request.
            case 3002:
                fragmentManager.beginTransaction().setCustomAnimations(
                        K3ResUtils.getViewId(context, "kkk_fragment_push_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_popup_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_push_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_popup_anim", "anim"))
                        .replace(K3ResUtils.getViewId(context, "kkk_fragment_container", "id"),
                                SMSVerificationFragment.newInstance(3002, fragmentInfo), "TAG_SMS_VERIFICATION_PANEL")
                        .addToBackStack(null).commit();
                break;
            case 3003:
                // Pops the current top entry before pushing, so the select-bind-action screen
                // takes the place of the previous step instead of stacking on it. The pop and the
                // new transaction are both queued and run in that order.
                fragmentManager.popBackStack();
                fragmentManager.beginTransaction().setCustomAnimations(
                        K3ResUtils.getViewId(context, "kkk_fragment_push_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_popup_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_push_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_popup_anim", "anim"))
                        .replace(K3ResUtils.getViewId(context, "kkk_fragment_container", "id"),
                                SelectBindActionFragment.newInstance(3003), "TAG_SELECT_BIND_ACTION")
                        .addToBackStack(null).commit();
                break;
        }
    }

    /**
     * Opens a screen from its code alone, with no extra data; unknown codes do nothing. For codes
     * 2000, 5000 and 10000 the context is cast to Activity, so callers must pass an Activity for
     * those.
     */
    public void attachNormalFragment(final Context context, FragmentManager fragmentManager, int fragmentCode) {
        switch (fragmentCode) {
            // Root account-center screen; its entry is pushed without a back stack name.
            case 1000:
                fragmentManager.beginTransaction().setCustomAnimations(
                        K3ResUtils.getViewId(context, "kkk_fragment_push_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_popup_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_push_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_popup_anim", "anim"))
                        .replace(K3ResUtils.getViewId(context, "kkk_fragment_container", "id"),
                                AccountCenterFragment.newInstance(1000), "ACCOUNT_CENTER")
                        .addToBackStack(null).commit();
                break;
            // Same screen as special code 3001 but without data; the fragment again receives code
            // 3000.
            case 3001:
                fragmentManager.beginTransaction().setCustomAnimations(
                        K3ResUtils.getViewId(context, "kkk_fragment_push_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_popup_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_push_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_popup_anim", "anim"))
                        .replace(K3ResUtils.getViewId(context, "kkk_fragment_container", "id"),
                                BindingPhoneFragment.newInstance(3000), "BINDING_PHONE")
                        .addToBackStack(null).commit();
                break;
            // Unlike most entries, this back stack entry is named "ACCOUNT_MANAGER". That is the
            // name popFragment passes to popBackStack when it finds a fragment with this tag.
            case 9000:
                fragmentManager.beginTransaction().setCustomAnimations(
                        K3ResUtils.getViewId(context, "kkk_fragment_push_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_popup_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_push_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_popup_anim", "anim"))
                        .replace(K3ResUtils.getViewId(context, "kkk_fragment_container", "id"),
                                AccountManagerFragment.newInstance(9000), "ACCOUNT_MANAGER")
                        .addToBackStack("ACCOUNT_MANAGER").commit();
                break;
            // Charge-limit screen; its submission is handled by invokeReqApi case 8000.
            case 8000:
                fragmentManager.beginTransaction().setCustomAnimations(
                        K3ResUtils.getViewId(context, "kkk_fragment_push_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_popup_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_push_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_popup_anim", "anim"))
                        .replace(K3ResUtils.getViewId(context, "kkk_fragment_container", "id"),
                                ChargeLimitFragment.newInstance(8000), "CHARGE_LIMIT")
                        .addToBackStack(null).commit();
                break;
            case 7000:
                fragmentManager.beginTransaction().setCustomAnimations(
                        K3ResUtils.getViewId(context, "kkk_fragment_push_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_popup_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_push_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_popup_anim", "anim"))
                        .replace(K3ResUtils.getViewId(context, "kkk_fragment_container", "id"),
                                MyDeviceFragment.newInstance(7000), "MY_DEVICE")
                        .addToBackStack(null).commit();
                break;
            // Real-name screen; its submission is handled by invokeReqApi case 4000.
            case 4000:
                fragmentManager.beginTransaction().setCustomAnimations(
                        K3ResUtils.getViewId(context, "kkk_fragment_push_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_popup_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_push_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_popup_anim", "anim"))
                        .replace(K3ResUtils.getViewId(context, "kkk_fragment_container", "id"),
                                RealNameFragment.newInstance(4000), "REAL_NAME")
                        .addToBackStack(null).commit();
                break;
            case 2000:
                // Scans the configured buoy menu and opens the first item whose jumpType is "1" in
                // a web activity, with the URL passed through AccountApi.signParams. If no item
                // matches, nothing opens. The init config, its menu and each item's jumpType must
                // be non-null, since equals is called on jumpType directly.
                for (BuoyMenuItem buoyMenuItem : KKKCoreManager.getInstance().getInitKKK().buoyCfg.menu) {
                    if (buoyMenuItem.jumpType.equals("1")) {
                        K3WebWithOutX5Activity.start((Activity) context, AccountApi.signParams(buoyMenuItem.url));
                        // Leaves the loop after the first match so only one page is opened.
                        break;
                    }
                }
                break;
            case 6000:
                // Same pop-then-replace pattern as special code 3003. The password screen gets
                // null data, so it carries no TOKEN entry.
                fragmentManager.popBackStack();
                fragmentManager.beginTransaction().setCustomAnimations(
                        K3ResUtils.getViewId(context, "kkk_fragment_push_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_popup_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_push_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_popup_anim", "anim"))
                        .replace(K3ResUtils.getViewId(context, "kkk_fragment_container", "id"),
                                ModifyPasswordFragment.newInstance(6000, null), "MODIFY_PASSWORD")
                        .addToBackStack(null).commit();
                break;
            case 5000:
                // Shows the GM/help contact as a dialog or a web page; see goGM.
                goGM((Activity) context);
                break;
            case 10000:
                // Opens the configured logout page; nothing happens when no URL is set.
                openWebPage((Activity) context);
                break;
            case 3000:
                // The entry is named "BIND_PHONE" so popFragment can return to it by passing that
                // tag.
                fragmentManager.beginTransaction().setCustomAnimations(
                        K3ResUtils.getViewId(context, "kkk_fragment_push_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_popup_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_push_anim", "anim"),
                        K3ResUtils.getViewId(context, "kkk_fragment_popup_anim", "anim"))
                        .replace(K3ResUtils.getViewId(context, "kkk_fragment_container", "id"),
                                BindPhoneFragment.newInstance(3000), "BIND_PHONE")
                        .addToBackStack("BIND_PHONE").commit();
                break;
        }
    }

    /**
     * Reads the GM info from the init config. When its type is "text", the value is shown as
     * dialog text. Otherwise the value is treated as a URL: it is signed with the account when a
     * session exists and opened bare when none does. Nothing happens when helpCfg is null; once it
     * is present, gmInfo and its type must be non-null.
     */
    public static void goGM(Activity context) {
        if(KKKCoreManager.getInstance().getInitKKK().helpCfg != null) {
            if (KKKCoreManager.getInstance().getInitKKK().helpCfg.gmInfo.type.equals("text")) {
                DialogHelper.newDialog(context, KKKCoreManager.getInstance().getInitKKK().helpCfg.gmInfo.value, null).show();
            } else {
                String url = KKKCoreManager.getInstance().getInitKKK().helpCfg.gmInfo.value;
                if (SessionManager.currentSession != null) {
                    K3WebWithOutX5Activity.start(context, buildSignedUrl(url));
                } else {
                    K3WebWithOutX5Activity.start(context, url);
                }
            }
        }
    }

    /**
     * Appends the account name, a timestamp in seconds, a sign and server_version=2.0.0 to url. If
     * url has no "?", a dummy "?a=a" is added first so every appended parameter can begin with
     * "&". For example, "host/page" becomes "host/page?a=a&account=…".
     */
    private static String buildSignedUrl(String url) {
        if (!url.contains("?")) {
            url = url + "?a=a";
        }
        // Requires an active session; goGM checks currentSession before calling here.
        String username = SessionManager.currentSession.userName;
        // Integer division drops the milliseconds, e.g. 1700000000123 ms gives "1700000000".
        String t = "" + System.currentTimeMillis() / 1000;
        // The digest input is username, then timestamp, then the salt literal, joined with no
        // separators.
        String beforeMd5 = username + t + "YOUR_SIGN_SALT";
        String sign = K3EncryptionHelper.encodeByMD5(beforeMd5);
        // Bubble sort of the digest's characters into ascending char order. The sent sign keeps
        // the same characters but not their order, e.g. "c1a0" becomes "01ac". Digits (char codes
        // 48–57) always sort before letters (65 and up).
        char[] signCharArray = sign.toCharArray();
        // 冒泡排序
        for (int i = 0; i < signCharArray.length - 1; i++) {
            char temp = ' ';
            // The inner bound shrinks by i because each outer pass has already moved the largest
            // remaining char to the end.
            for (int j = 0; j < signCharArray.length - 1 - i; j++) {
                if (signCharArray[j] > signCharArray[j + 1]) {
                    temp = signCharArray[j];
                    signCharArray[j] = signCharArray[j + 1];
                    signCharArray[j + 1] = temp;
                }
            }
        }
        // Every value is concatenated as it is, with no URL encoding applied.
        return url + "&account=" + username + "&_t=" + t + "&sign=" + new String(signCharArray) + "&server_version=2.0.0";
    }

    /**
     * With a tag, pops back to the entry of that name using the caller's flag. With a null tag, it
     * prefers the account manager. If a fragment tagged "ACCOUNT_MANAGER" exists, it pops to that
     * named entry with flags 0, which keeps the entry itself. Otherwise it pops toward
     * "ACCOUNT_CENTER" with the given flag.
     */
    public void popFragment(FragmentManager fm, String tag, int flag) {
        if (tag == null) {
            if (fm.findFragmentByTag("ACCOUNT_MANAGER") != null) {
                fm.popBackStack("ACCOUNT_MANAGER", 0);
            } else {
                fm.popBackStack("ACCOUNT_CENTER", flag);
            }
        } else {
            fm.popBackStack(tag, flag);
        }
    }

    /**
     * Wall-clock millis of the last accepted real-name request; case 4000 drops repeats within
     * 5000 ms. Starting at 0 lets the first request through.
     */
    private long lastRequestTime = 0;

    public int realNamePos;

    /**
     * Sends the request for fragmentCode, reading args by position. 3002 takes [Boolean, Integer
     * SMS type, optional Integer next code]; 6000 takes [new password, token]; 4000 takes [String,
     * String, numeric pos]; 8000 takes [String]. Other codes do nothing. Outcomes go to callback,
     * and most failures toast the server message. Toasts and session saves use the application
     * context.
     */
    public void invokeReqApi(final K3CenterActivity context, final int fragmentCode, final K3BaseFragment.K3BaseFragmentCallback callback, final Object... args) {
        final Context mContext = context.getApplicationContext();
        switch (fragmentCode) {
            case 3002:
                // Stays "" for SMS types outside 0–3.
                String mobile = "";
                // Cast and unboxed as int, so args[1] must be an Integer.
                int forgetPhone = (int) args[1];
                // Types 0 and 2 send the newly entered number from inputMobile. Types 1 and 3 send
                // the number already stored on the account.
                switch (forgetPhone) {
                    case 0:
                        mobile = SessionManager.currentSession.inputMobile;
                        break;
                    case 1:
                    case 3:
                        mobile = SessionManager.currentSession.mobile;
                        break;
                    case 2:
                        mobile = SessionManager.currentSession.inputMobile;
                        break;
                }
                // The request is sent only when args[0] is false; when it is true, this case does
                // nothing.
                if (!(Boolean) args[0]) {
                    /**
                     * 短信验证，绑定手机、修改手机、解绑手机
                     * 0绑定手机
                     * 1解绑手机
                     * 2修改手机
                     * 3忘记密码
                     */
                    try {
                        // Request body: the type as text (e.g. 2 becomes "2"), the phone chosen
                        // above, plus the code and sessionId from the current session.
                        JSONObject info = new JSONObject();
                        info.put("type", args[1] + "");
                        info.put("phone", mobile);
                        info.put("code", SessionManager.currentSession.code);
                        info.put("user_id", SessionManager.currentSession.sessionId);
                        // The response arrives asynchronously; args, callback and context are
                        // captured as finals for the handler.
                        AccountApi.postSignedRequest(context.getApplicationContext(), info, new K3RequestCallback() {
                            @Override
                            public void onResponse(K3ResultInfo resultInfo) {
                                if (resultInfo.code == 0) {
                                    // Cancels the TimeDownHelper timer once the server accepts the
                                    // code.
                                    TimeDownHelper.cancel();
                                    // Forgot-password flow (type 3) needs args[2]. When args[2] is
                                    // 6000, the token from the response data goes to the password
                                    // screen in a TOKEN map. Any other value moves on to
                                    // select-bind-action 3003.
                                    if (((int) args[1]) == 3) {
                                        if (((int) args[2]) == 6000) {
                                            try {
                                                HashMap<String, Object> map = new HashMap<>();
                                                JSONObject object = new JSONObject(resultInfo.data);
                                                String token = object.getString("token");
                                                map.put("TOKEN", token);
                                                // If data has no token, the JSONException is printed
                                                // and no screen change happens.
                                                callback.onAttachSpecialFragment(6000, map);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            callback.onAttachSpecialFragment(3003, null);
                                        }
                                    } else {
                                        // Exactly two args means no follow-up code, so the SMS
                                        // type alone decides the outcome.
                                        if (args.length == 2) {
                                            if (((int) args[1]) == 1) {
                                                K3ToastUtils.showCenter(mContext, "解绑成功");
                                                // Unbinding clears the stored number and writes the
                                                // session to file.
                                                SessionManager.currentSession.mobile = "";
                                                SessionManager.saveSessionToFile(mContext, false, SessionManager.currentSession);
                                            } else if (((int) args[1]) == 2) {
                                                K3ToastUtils.showCenter(mContext, "更改手机号成功");
                                                try {
                                                    // Adopts the newly entered number as the account's
                                                    // mobile.
                                                    SessionManager.currentSession.mobile = SessionManager.currentSession.inputMobile;
                                                    HashMap<String, Object> map = new HashMap<>();
                                                    JSONObject object = new JSONObject(resultInfo.data);
                                                    String token = object.getString("token");
                                                    map.put("TOKEN", token);
                                                    callback.onPopFragment(null, 0);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            } else if (((int) args[1]) == 0) {
                                                // On a bind, if the activity shows its close button,
                                                // the whole activity finishes. The return also skips
                                                // the inputMobile reset further down.
                                                SessionManager.currentSession.mobile = SessionManager.currentSession.inputMobile;
                                                K3ToastUtils.showCenter(mContext, "绑定成功");
                                                if(context.isShowClose) {
                                                    callback.onActivityFinish();
                                                    return;
                                                }
                                            }
                                            // Reached for type 1 and for type 0 without a close
                                            // button, and pops back to the account manager or
                                            // center.
                                            callback.onPopFragment(null, 0);
                                        } else {
                                            // With a third arg, args[2] names the screen to
                                            // continue to after success.
                                            if (((int) args[2]) == 6000) {
                                                K3Logger.d(K3LogMode.USER_CENTER, "跳到修改密码");
                                                try {
                                                    // The entered number becomes the account's mobile
                                                    // before moving on to the password screen with the
                                                    // server token.
                                                    SessionManager.currentSession.mobile = SessionManager.currentSession.inputMobile;
                                                    HashMap<String, Object> map = new HashMap<>();
                                                    JSONObject object = new JSONObject(resultInfo.data);
                                                    String token = object.getString("token");
                                                    map.put("TOKEN", token);
                                                    callback.onAttachSpecialFragment(6000, map);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            } else if(((int) args[2]) == -1) {
                                                // 外部跳转进来的， 操作结束后直接关闭页面
                                                K3Logger.d(K3LogMode.USER_CENTER, "外部跳转进来的，操作结束后直接关闭页面，如绑手机、实名");
                                                // Code -1 marks a flow entered from outside the
                                                // center: it stores the number and finishes. The
                                                // return skips the inputMobile reset below.
                                                SessionManager.currentSession.mobile = SessionManager.currentSession.inputMobile;
                                                callback.onActivityFinish();
                                                return;
                                            } else if(((int) args[2]) == 4000){
                                                K3Logger.d(K3LogMode.USER_CENTER, "绑定手机成功");
                                                // After binding from the real-name flow, it returns
                                                // to the real-name screen (4000).
                                                SessionManager.currentSession.mobile = SessionManager.currentSession.inputMobile;
                                                K3ToastUtils.showCenter(mContext, "绑定成功");
                                                callback.onAttachNormalFragment(4000);
                                            } else if(((int) args[2]) == 10000) {
                                                // Pops the current screen, then opens the logout
                                                // page in a separate web activity.
                                                K3ToastUtils.showCenter(context, "绑定成功");
                                                callback.onPopFragment(null, 0);
                                                openWebPage(context);
                                            } else {
                                                // Any other follow-up code also falls back to the
                                                // real-name screen.
                                                callback.onAttachNormalFragment(4000);
                                            }
                                        }
                                    }
                                    // Clears the pending entered number after a handled success,
                                    // except on paths that returned early above.
                                    SessionManager.currentSession.inputMobile = "";
                                } else {
                                    // Only a failed bind (type 0) is recorded as a tracking event
                                    // before the toast.
                                    if(((int) args[1]) == 0) {
                                        EventTrackManager.getInstance().invokeTrackEvent(mContext, 5, 50304);
                                    }
                                    K3ToastUtils.showCenter(mContext, resultInfo.msg);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 6000:
                try {
                    JSONObject data = new JSONObject();
                    // args[1] is the token that the SMS step passed on in its TOKEN map.
                    data.put("new_password", args[0]);
                    data.put("token", args[1]);
                    AccountApi.postUserCenter(mContext, data, new K3RequestCallback() {
                        @Override
                        public void onResponse(K3ResultInfo resultInfo) {
                            if (resultInfo.code == 0) {
                                K3ToastUtils.showCenter(mContext, "密码修改成功");
                                // Clears the saved password and writes the session to file, then
                                // finishes the activity. It then drops the session and tells the
                                // host through onSwitchUser(1, …). The save must run before
                                // currentSession is set to null, because the save is given
                                // currentSession.
                                SessionManager.currentSession.password = "";
                                SessionManager.saveSessionToFile(mContext, false, SessionManager.currentSession);
                                context.finish();
                                SessionManager.currentSession = null;
                                KKKCoreManager.getInstance().mCallback.onSwitchUser(1, "密码修改成功");
                            } else {
                                // Failure is tracked and the server message is toasted; the user
                                // stays on the screen.
                                EventTrackManager.getInstance().invokeTrackEvent(mContext, 5, 50802);
                                K3ToastUtils.showCenter(mContext, resultInfo.msg);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4000:
                // Throttle: taps at 0 ms and 3000 ms send only the first request, while a tap at
                // 6000 ms passes. The timestamp is set before the oldId check, so even a rejected
                // attempt starts a new 5-second window.
                if(System.currentTimeMillis() - lastRequestTime < 5000)
                    return;
                lastRequestTime = System.currentTimeMillis();

                // Needs a non-null session with a non-empty oldId.
                if (TextUtils.isEmpty(SessionManager.currentSession.oldId)) {
                    K3ToastUtils.showCenter(mContext, "用户ID为空");
                    return;
                }
                // args[2] must parse as an int; it is used only for this log line.
                K3Logger.d(K3LogMode.USER_CENTER, "实名登记pos: " + Integer.parseInt(args[2].toString()));

                // The real-name request is handed to the host callback with the two string args
                // and oldId. Nothing is sent when mCallback is null.
                if (KKKCoreManager.getInstance().mCallback != null) {
                    KKKCoreManager.getInstance().mCallback.onRequestFuseRealName(context,
                            (String) args[0], (String) args[1],
                            SessionManager.currentSession.oldId, new K3RequestCallback() {
                        @Override
                        public void onResponse(K3ResultInfo result) {
                            // On success with data, copies real_name_status, real_name_msg and age
                            // from string fields into the session, then forwards the raw data to
                            // onRealName. Parse errors are printed. Navigation still happens
                            // through popOrFinish, also when data is empty.
                            if (result != null && result.code == 0) {
                                try {
                                    if (!TextUtils.isEmpty(result.data)) {
                                        JSONObject object = new JSONObject(result.data);
                                        SessionManager.currentSession.realNameStatus = Integer.parseInt(object.getString("real_name_status"));
                                        SessionManager.currentSession.realNameMsg = object.getString("real_name_msg");
                                        SessionManager.currentSession.age = Integer.parseInt(object.getString("age"));
                                        KKKCoreManager.getInstance().mCallback.onRealName(0, result.data);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                popOrFinish(context, callback);
                            } else {
                                // A failure is only tracked; the user gets no toast here.
                                EventTrackManager.getInstance().invokeTrackEvent(mContext, 5, 50602);
                            }
                        }
                    });
                }
                break;
            case 8000:
                // args[0] is sent as the charge-limit value.
                AccountApi.postChargeLimit(mContext, (String) args[0], new K3RequestCallback() {
                    @Override
                    public void onResponse(K3ResultInfo result) {
                        // Any non-zero code shows a generic failure toast instead of the server
                        // message.
                        if (result.code != 0) {
                            K3ToastUtils.showCenter(mContext, "提交失败");
                        } else {
                            K3ToastUtils.showCenter(mContext, "提交成功");
                            if(!TextUtils.isEmpty(result.data)) {
                                try {
                                    JSONObject object = new JSONObject(result.data);
                                    // On success, stores charge_limit parsed from its string
                                    // field; parse errors are printed and do not block navigation.
                                    SessionManager.currentSession.chargeLimit = Integer.valueOf(object.getString("charge_limit"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // requestCoed 0 pops back within the center; any other value finishes
                            // the activity. This is popOrFinish without its close-button check.
                            if(context.requestCoed == 0) {
                                callback.onPopFragment(null, 0);
                            } else {
                                callback.onActivityFinish();
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * Opens helpCfg.logoutUrl in a web activity. It does nothing when the init config or helpCfg
     * is null, or when the URL is empty. The URL is signed without a version when a session exists
     * and opened bare otherwise.
     */
    private static void openWebPage(Activity context) {
        if (KKKCoreManager.getInstance().getInitKKK() != null) {
            if (KKKCoreManager.getInstance().getInitKKK().helpCfg != null) {
                if ( TextUtils.isEmpty(KKKCoreManager.getInstance().getInitKKK().helpCfg.logoutUrl))
                    return;
                String url = KKKCoreManager.getInstance().getInitKKK().helpCfg.logoutUrl;
                if (SessionManager.currentSession != null) {
                    String u = buildSignedUrlNoVersion(url);
                    // Logs the unsigned URL; the signed one is what gets opened.
                    K3Logger.d("url=" + url);
                    K3WebWithOutX5Activity.start(context, u);
                } else {
                    K3WebWithOutX5Activity.start(context, url);
                }
            }
        }
    }

    /**
     * 生成带签名的地址，不含 server_version
     * @param url
     * @return
     */
    private static String buildSignedUrlNoVersion(String url) {
        // Uses the same steps as buildSignedUrl, so both produce the same sign for the same user
        // and second.
        if (!url.contains("?")) {
            url = url + "?a=a";
        }
        String username = SessionManager.currentSession.userName;
        String t = "" + System.currentTimeMillis() / 1000;
        String beforeMd5 = username + t + "YOUR_SIGN_SALT";
        String sign = K3EncryptionHelper.encodeByMD5(beforeMd5);
        // Sorting keeps the digest's characters but drops their order, e.g. "b0a9" becomes "09ab".
        char[] signCharArray = sign.toCharArray();
        // 冒泡排序
        for (int i = 0; i < signCharArray.length - 1; i++) {
            char temp = ' ';
            // Each pass bubbles the largest remaining char to the end of the unsorted prefix.
            for (int j = 0; j < signCharArray.length - 1 - i; j++) {
                if (signCharArray[j] > signCharArray[j + 1]) {
                    temp = signCharArray[j];
                    signCharArray[j] = signCharArray[j + 1];
                    signCharArray[j + 1] = temp;
                }
            }
        }
        // Same query as buildSignedUrl, ending at the sign parameter.
        return url + "&account=" + username + "&_t=" + t + "&sign=" + new String(signCharArray);
    }

    /**
     * Decides where the user goes after a real-name success. A shown close button finishes the
     * activity. Otherwise requestCoed 0 pops back within the center, and any other requestCoed
     * value finishes the activity.
     */
    private void popOrFinish(K3CenterActivity activity, K3BaseFragment.K3BaseFragmentCallback callback) {
        if(activity.isShowClose) {
            callback.onActivityFinish();
            return;
        }
        if(activity.requestCoed == 0) {
            callback.onPopFragment(null, 0);
        } else {
            callback.onActivityFinish();
        }
    }
}
