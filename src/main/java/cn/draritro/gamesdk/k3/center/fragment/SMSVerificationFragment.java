/*
 * Runs the SMS code step of the phone flows: it requests a code as soon as it attaches, shows a
 * resend countdown, and sends the six-digit code onward through K3CenterFragmentManager with
 * request code 3002. fromType and the optional ACTION argument together choose which phone number
 * receives the code, the type sent with the code request, the page title and the type used on
 * submit. The countdown lives in the static TimeDownHelper and can outlast this fragment, so each
 * request points the helper's callback at the fragment and destruction points it at a no-op. The
 * entered code is handed on through SessionManager.currentSession.code.
 */
package cn.draritro.gamesdk.k3.center.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.draritro.component.tools.category.K3StringCategoryKt;
import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.component.tools.network.volley.K3ResultInfo;
import cn.draritro.component.tools.thread.K3MainThreadExecutor;
import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.base.track.EventTrackManager;
import cn.draritro.gamesdk.k3.SessionManager;
import cn.draritro.gamesdk.k3.center.K3CenterActivity;
import cn.draritro.gamesdk.k3.center.K3CenterFragmentManager;
import cn.draritro.gamesdk.k3.http.AccountApi;
import cn.draritro.gamesdk.k3.ui.TimeDownHelper;
import cn.draritro.gamesdk.k3.ui.VerificationCodeView;

import java.util.HashMap;

public class SMSVerificationFragment extends K3BaseFragment {
    private Context context;
    /**
     * Package-visible because SmsSendCallback writes its failure text into it.
     */
    TextView phoneTip;

    private VerificationCodeView codeInput;
    private Button resendButton;
    private Button nextButton;
    /**
     * Read from the ACTION argument in onAttach; stays null when none was given, and the title and
     * submit branches then act as if neither action applied.
     */
    private String action;// change_phone    unbind_phone

    /**
     * No-op callback swapped in on destroy, so a countdown still running stops updating this
     * fragment's button.
     */
    private static final TimeDownHelper.TimeCallback IDLE_TIME_CALLBACK = new TimeDownHelper.TimeCallback() {
        @Override
        public void onTime(int time) {
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        // getArguments() is used without a null check; newInstance always sets a bundle. The code
        // is then requested before onCreateView has run, so early countdown ticks find
        // resendButton null and updateResendCountdown ignores them.
        Bundle args = getArguments();
        if (args.containsKey("ACTION")) {
            action = args.getString("ACTION");
        }

        //requestCoed
        requestSmsCode();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        callback.onCreateView(this);
        View v = inflater.inflate(K3ResUtils.getViewId(context, "kkk_sms_verification_panel", "layout"), container, false);
        codeInput = v.findViewById(K3ResUtils.getViewId(context, "kkk_vc_sms", "id"));
        phoneTip = v.findViewById(K3ResUtils.getViewId(context, "kkk_tv_show_number", "id"));
        resendButton = v.findViewById(K3ResUtils.getViewId(context, "kkk_tv_repeat", "id"));
        nextButton = v.findViewById(K3ResUtils.getViewId(context, "kkk_btn_next", "id"));

        // Prefers the bound mobile, then the typed inputMobile, each only when exactly 11
        // characters; otherwise the layout text stays. Example: empty mobile with an 11-digit
        // inputMobile shows that inputMobile. currentSession must be non-null here.
        if (!TextUtils.isEmpty(SessionManager.currentSession.mobile) && SessionManager.currentSession.mobile.length() == 11) {
            phoneTip.setText("短信验证码已发送至" + K3StringCategoryKt.sensitivePhoneNumber(SessionManager.currentSession.mobile));
        } else if (!TextUtils.isEmpty(SessionManager.currentSession.inputMobile) && SessionManager.currentSession.inputMobile.length() == 11) {
            phoneTip.setText("短信验证码已发送至" + K3StringCategoryKt.sensitivePhoneNumber(SessionManager.currentSession.inputMobile));
        }

        ((K3CenterActivity) getActivity()).setHasNextPage(true);

        // Tags and listeners are bound first; the fromType branches below only set the title and
        // tip or record tracking events.
        setupButtons();
        // For 6000, 4000 and 10000, a bound mobile sets the verify-bound-phone title; with no
        // mobile only a tracking event is recorded.
        if (fromType == 6000 || fromType == 4000 || fromType == 10000) {
            if (!TextUtils.isEmpty(SessionManager.currentSession.mobile)) {
                ((K3CenterActivity) getActivity()).setTitle("验证绑定手机");
            } else {
                EventTrackManager.getInstance().invokeTrackEvent(context, 2, 20506);
            }

        } else if (fromType == 3001 || fromType == -1 || fromType == 0) {
            // change_phone rewrites the tip to the typed inputMobile, overriding the choice above
            // even when it is not 11 characters.
            if (!TextUtils.isEmpty(action) && action.equals("change_phone")) {
                ((K3CenterActivity) getActivity()).setTitle("更改手机号");
                phoneTip.setText("短信验证码已发送至" + K3StringCategoryKt.sensitivePhoneNumber(SessionManager.currentSession.inputMobile));
            } else {
                EventTrackManager.getInstance().invokeTrackEvent(context, 2, 20506);
            }
        } else if (fromType == 3003) {
            // unbind_phone sets the unbind title and shows the bound mobile in the tip.
            if (!TextUtils.isEmpty(action) && action.equals("unbind_phone")) {
                ((K3CenterActivity) getActivity()).setTitle("解绑手机号");
                phoneTip.setText("短信验证码已发送至" + K3StringCategoryKt.sensitivePhoneNumber(SessionManager.currentSession.mobile));
            }

        } else if (fromType == 3000) {
            ((K3CenterActivity) getActivity()).setTitle("验证绑定手机");
        }

        return v;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Only a running countdown needs detaching. The helper keeps counting, so if this screen
        // opens again before the countdown ends, requestSmsCode attaches to that countdown instead
        // of starting a new one.
        if (TimeDownHelper.isRunning()) {
            TimeDownHelper.resetCallback(IDLE_TIME_CALLBACK);
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Copies FROM_TYPE, which must be an Integer in the map, and ACTION, stored through toString,
     * into the arguments; a null map leaves only TYPE.
     */
    public static SMSVerificationFragment newInstance(int type, HashMap<String, Object> map) {
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        if (map != null) {
            if (map.containsKey("FROM_TYPE")) {
                args.putInt("FROM_TYPE", (Integer) map.get("FROM_TYPE"));
            }

            if (map.containsKey("ACTION")) {
                args.putString("ACTION", map.get("ACTION").toString());
            }
        }

        SMSVerificationFragment fragment = new SMSVerificationFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onClick(View v) {
        if (v.getTag() == null) return;
        int key = (int) v.getTag();
        // 1000 is resend, 2000 is next. Next submits only when the code is exactly 6 characters;
        // otherwise it shows a prompt to enter the code.
        switch (key) {
            case 1000:
                requestSmsCode();

                break;
            case 2000:
                String code = codeInput.getVerCode();
                if (code.length() != 6) {
                    K3ToastUtils.showCenter(getContext(), "请输入验证码");
                } else {
                    submitCode(code);
                }

                break;
        }
    }

    private void setupButtons() {
        resendButton.setTag(1000);
        nextButton.setTag(2000);

        resendButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // Filling the code view submits at once, without going through the length check in
        // onClick.
        codeInput.setVerificationCodeViewListener(new VerificationCodeView.VerificationCodeViewListener() {
            @Override
            public void onCodeViewFilled(String input) {
                submitCode(input);
            }
        });
    }

    private void submitCode(String code) {
        // The code reaches the request only through the session field, not as an argument to
        // invokeReqApi.
        SessionManager.currentSession.code = code;
        // Every branch sends 3002 with false, then a code type (0, 1, 2 or 3) and, in some
        // branches, a trailing fromType value. A fromType with no case, or a case whose condition
        // fails, sends nothing.
        switch (fromType) {
            case 0:
                K3CenterFragmentManager.getInstance().invokeReqApi((K3CenterActivity) getActivity(), 3002, callback, false, 0);
                break;
            case 3001:
                if (action == null) {
                    K3CenterFragmentManager.getInstance().invokeReqApi((K3CenterActivity) getActivity(), 3002, callback, false, 0);
                } else {
                    if (action.equals("change_phone")) {
                        K3CenterFragmentManager.getInstance().invokeReqApi((K3CenterActivity) getActivity(), 3002, callback, false, 2);
                    }
                }

                break;
            case -1:
                // -1 submits only when no phone is bound and the activity's requestCoed is
                // non-zero; here context, not getActivity(), is cast to K3CenterActivity.
                if (TextUtils.isEmpty(SessionManager.currentSession.mobile) && ((K3CenterActivity) context).requestCoed != 0) {
                    K3CenterFragmentManager.getInstance().invokeReqApi((K3CenterActivity) getActivity(), 3002, callback, false, 0, -1);
                }
                break;
            case 4000:
                K3CenterFragmentManager.getInstance().invokeReqApi((K3CenterActivity) getActivity(), 3002, callback, false, 0,
                        4000
                );
                break;
            case 3000:

                // Example: fromType 3000 with no bound mobile sends type 0 and 6000; with a bound
                // mobile it sends type 3 and 0. Case 6000 differs only in passing 6000 in the
                // bound case.
                if (TextUtils.isEmpty(SessionManager.currentSession.mobile)) {
                    K3CenterFragmentManager.getInstance().invokeReqApi((K3CenterActivity) getActivity(), 3002, callback, false, 0
                            , 6000
                    );
                } else {

                    K3CenterFragmentManager.getInstance().invokeReqApi((K3CenterActivity) getActivity(), 3002, callback, false, 3, 0);
                }

                break;
            case 3003:
                // 3003 sends type 1 for unbind_phone and 2 for change_phone; a null or other
                // action sends nothing.
                if (action != null) {
                    if (action.equals("unbind_phone")) {
                        K3CenterFragmentManager.getInstance().invokeReqApi((K3CenterActivity) getActivity(), 3002, callback, false, 1);
                    } else if (action.equals("change_phone")) {
                        K3CenterFragmentManager.getInstance().invokeReqApi((K3CenterActivity) getActivity(), 3002, callback, false, 2);

                    }
                }
                break;
            case 6000:

                if (TextUtils.isEmpty(SessionManager.currentSession.mobile)) {
                    K3CenterFragmentManager.getInstance().invokeReqApi((K3CenterActivity) getActivity(), 3002, callback, false, 0, 6000
                    );
                } else {

                    K3CenterFragmentManager.getInstance().invokeReqApi((K3CenterActivity) getActivity(), 3002, callback, false, 3, 6000);
                }

                break;

            case 10000:
                K3CenterFragmentManager.getInstance().invokeReqApi((K3CenterActivity) getActivity(), 3002, callback, false, 0, 10000);

                break;
        }

    }

    private void updateResendCountdown(int countdown) {
        // Reads the field once into a local; it is null until onCreateView has run, because the
        // first request starts in onAttach.
        Button resendButton = this.resendButton;
        if (resendButton == null) return;
        // Zero or below means the countdown ended, so the button shows the resend text and is
        // enabled. Example: 59 shows "59" disabled, 0 shows resend enabled.
        if (countdown <= 0) {
            resendButton.setText("重发");
            resendButton.setEnabled(true);
        } else {
            resendButton.setText(countdown + "");
            resendButton.setEnabled(false);
        }
    }

    private void requestSmsCode() {
        // Starts a countdown, or if one is still running only redirects its ticks to this
        // fragment, so pressing resend mid-countdown does not restart it. Ticks are posted to the
        // main thread before touching the button, and the code request below is sent in both
        // cases.
        if (!TimeDownHelper.isRunning()) {
            TimeDownHelper.start(new TimeDownHelper.TimeCallback() {
                @Override
                public void onTime(final int time) {
                    K3MainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            updateResendCountdown(time);
                        }
                    });

                }
            });
        } else {
            TimeDownHelper.resetCallback(new TimeDownHelper.TimeCallback() {
                @Override
                public void onTime(final int time) {
                    K3MainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            updateResendCountdown(time);

                        }
                    });

                }
            });
        }

        // Maps fromType to the code type: 0 sends to the typed inputMobile, 1 and 3 to the bound
        // mobile. Example: fromType 6000 with a bound mobile gives type 3 and that mobile; with
        // none, type 0 and inputMobile. An unlisted fromType keeps -1 with an empty number, and
        // the request is still sent.
        int type = -1;
        if (fromType == -1 || fromType == 0 || fromType == 3001 || fromType == 4000 || fromType == 10000) {
            type = 0;
        } else if (fromType == 3000
                || fromType == 6000) {
            if (TextUtils.isEmpty(SessionManager.currentSession.mobile))
                type = 0;
            else type = 3;
        } else if (fromType == 3003) {
            type = 1;
        }

        String number = "";
        if (type == 0) {
            number = SessionManager.currentSession.inputMobile;
        } else if (type == 1) {
            number = SessionManager.currentSession.mobile;
        } else if (type == 2) {

            number = SessionManager.currentSession.inputMobile;
        } else if (type == 3) {
            number = SessionManager.currentSession.mobile;
        }
        // Final copy so the anonymous callback can capture the number.
        final String phone = new String(number);
        AccountApi.postPhoneCode(getActivity(), type, number, new K3RequestCallback() {
            @Override
            public void onResponse(K3ResultInfo resultInfo) {
                // Code 0 shows the sent toast; any other code shows the server message and
                // rewrites the tip to a send-failure text with the number.
                if (resultInfo.code == 0) {
                    K3ToastUtils.showCenter(getContext(),"验证码已发送，请留意短信通知。");
                } else {
                    K3ToastUtils.showCenter(getContext(),resultInfo.msg);
                    phoneTip.setText("验证码发送失败" + K3StringCategoryKt.sensitivePhoneNumber(phone));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
