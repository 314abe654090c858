/*
 * Shows the session's bound phone number in masked form and offers a button that opens SMS
 * verification to change it. onCreateView tells the host through the callback first, so the title
 * is set, then fills in the masked number from SessionManager. A click on the button passes the
 * bind-phone type as FROM_TYPE to the SMS panel through onAttachSpecialFragment.
 */
package cn.draritro.gamesdk.k3.center.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.gamesdk.k3.SessionManager;
import cn.draritro.gamesdk.k3.center.K3CenterFragmentTag;

import java.util.HashMap;

/**
 * 绑定手机号
 */
public class BindPhoneFragment extends K3BaseFragment {
    /**
     * Saved in onAttach and used for every resource lookup in onCreateView.
     */
    private Context context;

    private Button changePhoneButton;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reported before inflating, so the host's title and fragmentType are updated as view
        // creation starts.
        callback.onCreateView(this);
        View fragmentView = inflater.inflate(K3ResUtils.getViewId(context, "kkk_bind_phone_panel", "layout"), container, false);
        TextView phoneNumber = (TextView)fragmentView.findViewById(K3ResUtils.getViewId(context, "kkk_tv_phone_number", "id"));

        changePhoneButton = (Button)fragmentView.findViewById(K3ResUtils.getViewId(context, "kkk_btn_change_phone_number", "id"));
        // 隐藏手机号第4到第7位
        String mobile = SessionManager.currentSession.mobile;
        // Keeps the first three characters and everything from index 7 on, with four asterisks in
        // between. For example, "13800001234" becomes "138****1234". The mobile string must be
        // non-null and at least seven characters long.
        phoneNumber.setText(mobile.substring(0, 3) + "****" + mobile.substring(7));

        initButton();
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
     * Returning false makes the host run navigateBack instead of the default back handling.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * The "TYPE" argument is what the host's onCreateView reads to choose the title.
     */
    public static BindPhoneFragment newInstance(int fragmentType) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", fragmentType);
        BindPhoneFragment fragment = new BindPhoneFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Tag 1000 marks the change button set in initButton; clicks on untagged views are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() == null) {
            return;
        }
        switch ((int)v.getTag()) {
            case 1000: {
                HashMap<String, Object> data = new HashMap<String, Object>();
                data.put("FROM_TYPE", K3CenterFragmentTag.TYPE_BIND_PHONE_PANEL);
                // Passes the bind-phone type (3000) as FROM_TYPE, with no phone number in the map.
                callback.onAttachSpecialFragment(K3CenterFragmentTag.TYPE_SMS_VERIFICATION_PANEL, data);
                break;
            }
            default:
                break;
        }
    }

    private void initButton() {
        changePhoneButton.setTag(1000);
        changePhoneButton.setOnClickListener(this);
    }
}
