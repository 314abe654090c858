/*
 * Collects a new phone number and forwards it to the SMS verification panel. The newInstance
 * arguments (TYPE, optional FROM_TYPE and ACTION) are read in onAttach. onCreateView then
 * configures the input widget, sets a change-number title or logs a tracking event, and wires up
 * the listeners. The next button checks the length, stores the number in the session's
 * inputMobile, and builds a data map whose FROM_TYPE depends on the inherited fromType and on the
 * host's request code. The text listener drives the clear icon and the focus indicator.
 */
package cn.draritro.gamesdk.k3.center.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.base.track.EventTrackManager;
import cn.draritro.gamesdk.k3.SessionManager;
import cn.draritro.gamesdk.k3.center.K3CenterActivity;
import cn.draritro.gamesdk.k3.center.K3CenterFragmentTag;
import cn.draritro.gamesdk.k3.ui.RightEventEditText;

import java.util.HashMap;

/**
 * 绑定手机号
 */
public class BindingPhoneFragment extends K3BaseFragment {
    private Context context;

    private RightEventEditText phoneInput;
    private Button nextButton;
    /**
     * Non-null only when the arguments carry "ACTION". It switches the title and is forwarded to
     * the SMS panel.
     */
    private String action;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;


        // Read in onAttach so that action is known before onCreateView. The arguments must be set,
        // as newInstance always does.
        Bundle bundle = getArguments();


        if (bundle.containsKey("ACTION")) {
            action = bundle.getString("ACTION");

        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        callback.onCreateView(this);
        View fragmentView = inflater.inflate(K3ResUtils.getViewId(context, "kkk_binding_phone_panel", "layout"), container, false);
        phoneInput = (RightEventEditText)fragmentView.findViewById(K3ResUtils.getViewId(context, "kkk_reet_phone_number", "id"));
        phoneInput.getLeftReetImg().setImageResource(K3ResUtils.getViewId(context, "kkk_phone_img", "drawable"));
        phoneInput.getRightReetImg().setImageResource(K3ResUtils.getViewId(context, "kkk_clear_img", "drawable"));
        // The clear icon starts hidden; onTextChanged shows it once there is text.
        phoneInput.getRightReetImg().setVisibility(View.GONE);
        phoneInput.getInputEditText().setHint("请输入您的手机号");
        // The number input type shapes the keyboard, but the length is only checked when next is
        // clicked.
        phoneInput.getInputEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneInput.getInputEditText().setMaxLines(1);
        phoneInput.getInputEditText().setSingleLine(true);

        nextButton = (Button)fragmentView.findViewById(K3ResUtils.getViewId(context, "kkk_btn_next", "id"));

        // The callback at the top of onCreateView has already set the title from TYPE, so this
        // line overrides it when ACTION is present. Without ACTION, a tracking event is logged
        // instead and the host's title stays. The host must be a K3CenterActivity.
        if (action != null) {
            ((K3CenterActivity) getActivity()).setTitle("更改手机号");
        } else {
            EventTrackManager.getInstance().invokeTrackEvent(context,5,50301);
        }

        initListeners();
        return fragmentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returning false sends back presses to the host's navigateBack.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    public static BindingPhoneFragment newInstance(int fragmentType) {
        return newInstance(fragmentType, null);
    }
    /**
     * A non-null map must contain "FROM_TYPE" as an Integer, since it is unboxed to int. ACTION is
     * stored through toString.
     */
    public static BindingPhoneFragment newInstance(int fragmentType, HashMap<String, Object> data) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", fragmentType);
        if (data != null) {
            bundle.putInt("FROM_TYPE", (int) data.get("FROM_TYPE"));
            if (data.containsKey("ACTION")) {
                bundle.putString("ACTION", data.get("ACTION").toString());
            }

        }

        BindingPhoneFragment fragment = new BindingPhoneFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Counts characters after trimming, not digits. A 10-character entry fails and shows a toast.
     * onClick forwards the untrimmed text.
     */
    private boolean isValidPhone(String phoneNumber) {
        return phoneNumber.trim().length() == 11;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() == null) {
            return;
        }
        // Tag 3000 is the next button set in initListeners.
        switch((int)v.getTag()) {
            case 3000:
                if (isValidPhone(phoneInput.getInputEditText().getText().toString())) {
                    HashMap<String, Object> data = new HashMap<String, Object>();
                    data.put("PHONE_NUMBER", phoneInput.getInputEditText().getText().toString());
                    // The number is also written to the shared session's inputMobile, outside the
                    // data map.
                    SessionManager.currentSession.inputMobile = phoneInput.getInputEditText().getText().toString();

                    // Real name, modify password and account destroy pass through unchanged. Any
                    // other fromType becomes TYPE_BINDING_PHONE_PANEL (3001).
                    switch (fromType) {
                        case K3CenterFragmentTag.TYPE_REAL_NAME_PANEL:
                            data.put("FROM_TYPE", K3CenterFragmentTag.TYPE_REAL_NAME_PANEL);
                            break;

                        case K3CenterFragmentTag.TYPE_MODIFY_PASSWORD_PANEL:
                            data.put("FROM_TYPE", K3CenterFragmentTag.TYPE_MODIFY_PASSWORD_PANEL);
                            break;
                        case K3CenterFragmentTag.TYPE_ACCOUNT_DESTROY_PANEL:
                            data.put("FROM_TYPE", K3CenterFragmentTag.TYPE_ACCOUNT_DESTROY_PANEL);
                            break;

                        default:
                            data.put("FROM_TYPE", K3CenterFragmentTag.TYPE_BINDING_PHONE_PANEL);
                            break;
                    }

                    if (action != null) {
                        data.put("ACTION", action);
                    }
                    // Runs after the switch, so it overwrites FROM_TYPE with -1 whenever the host
                    // was launched for result. For example, requestCoed 7001 with fromType real
                    // name sends -1.
                    if (((K3CenterActivity) getActivity()).requestCoed != 0) {
                        data.put("FROM_TYPE", -1);
                    }
                    callback.onAttachSpecialFragment(K3CenterFragmentTag.TYPE_SMS_VERIFICATION_PANEL, data);
                } else {
                    K3ToastUtils.showCenter(context,"限11位手机号");
                }

                break;
            default:
                break;
        }
    }

    private void initListeners() {
        nextButton.setTag(3000);
        nextButton.setOnClickListener(this);

        // The tags route listener callbacks: 1000 is the clear icon, 2000 is the edit text and
        // 3000 is the next button.
        phoneInput.getRightReetImg().setTag(1000);

        phoneInput.getInputEditText().setTag(2000);

        phoneInput.setRightEventEditTextListener(new RightEventEditText.RightEventEditTextListener() {
            @Override
            public void beforeTextChanged(View v, CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(View v, CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the text is non-empty.
                if (s.length() > 0) {
                    phoneInput.getRightReetImg().setVisibility(View.VISIBLE);
                } else {
                    phoneInput.getRightReetImg().setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(View v, Editable s) {

            }

            @Override
            public void onViewClick(View v) {
                if (v.getTag() == null) {
                    return;
                }
                switch((int)v.getTag()) {
                    case 1000:
                        // A tap on the clear icon empties the field.
                        phoneInput.getInputEditText().setText("");
                        break;

                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus changes on the edit text (tag 2000) show or hide the focus view to match.
                switch((int)v.getTag()) {
                    case 2000:
                        if (hasFocus) {
                            phoneInput.getFocusView().setVisibility(View.VISIBLE);
                        } else {
                            phoneInput.getFocusView().setVisibility(View.GONE);
                        }
                        break;

                }

            }
        });
    }

}
