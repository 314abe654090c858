/*
 * Shows the real-name registration panel: an ID-number field, a name field and a submit button,
 * each looked up by resource name in a runtime-resolved layout. When the current session already
 * counts as verified, the fields are filled from the session and locked, the submit button is
 * hidden, and no listeners are bound here; each handler also returns early on that same check.
 * Otherwise bindListeners gives each control an integer tag, and the shared handlers switch on it.
 * Typing and focus toggle the clear icons and focus views, a clear icon empties its field, and
 * submit sends the name and ID through K3CenterFragmentManager with request code 4000.
 */
package cn.draritro.gamesdk.k3.center.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.draritro.component.tools.debug.K3DebugHelper;
import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.base.track.EventTrackManager;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.k3.SessionManager;
import cn.draritro.gamesdk.k3.center.K3CenterActivity;
import cn.draritro.gamesdk.k3.center.K3CenterFragmentManager;
import cn.draritro.gamesdk.k3.ui.RightEventEditText;

public class RealNameFragment extends K3BaseFragment implements View.OnClickListener, RightEventEditText.RightEventEditTextListener {
    /**
     * Saved in onAttach and used for every resource-name lookup in onCreateView.
     */
    private Context context;
    private RightEventEditText idNumberInput;
    private RightEventEditText nameInput;
    private Button submitButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called unconditionally before inflating, so callback must already be set when the view
        // is created.
        callback.onCreateView(this);
        // Layout, ids and drawables are resolved by name and type at runtime, so each must exist
        // under exactly these names.
        View v = inflater.inflate(K3ResUtils.getViewId(context, "kkk_real_name_panel", "layout"), container, false);

        TextView tipsTop = v.findViewById(K3ResUtils.getViewId(context, "kkk_tv_tips_top", "id"));
        if (MetaDataUtil.getCopyRightFlag(context)) {
            tipsTop.setText("根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》和《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》，网络游戏用户需要使用有效身份信息进行实名认证，请填写您的有效身份证信息。");
        }
        TextView tipsBottom = v.findViewById(K3ResUtils.getViewId(context, "kkk_tv_tips_bottom", "id"));
        idNumberInput = v.findViewById(K3ResUtils.getViewId(context, "kkk_reet_id_number", "id"));
        nameInput = v.findViewById(K3ResUtils.getViewId(context, "kkk_reet_id_name", "id"));
        submitButton = v.findViewById(K3ResUtils.getViewId(context, "kkk_btn_confirm", "id"));

        // Both fields start with their clear icon hidden; onTextChanged shows it once the field
        // holds text.
        idNumberInput.getLeftReetImg().setImageResource(K3ResUtils.getViewId(context, "kkk_real_number_img", "drawable"));
        idNumberInput.getRightReetImg().setImageResource(K3ResUtils.getViewId(context, "kkk_clear_img", "drawable"));
        idNumberInput.getRightReetImg().setVisibility(View.GONE);
        idNumberInput.getInputEditText().setHint("请输入您的身份证号码");

        nameInput.getLeftReetImg().setImageResource(K3ResUtils.getViewId(context, "kkk_real_name_img", "drawable"));
        nameInput.getRightReetImg().setImageResource(K3ResUtils.getViewId(context, "kkk_clear_img", "drawable"));
        nameInput.getRightReetImg().setVisibility(View.GONE);
        nameInput.getInputEditText().setHint("请输入您的真实姓名");

        //已认证，不显示修改按钮
        if (isRealNameVerified()) {
            if (SessionManager.currentSession != null) {
                // Fills the locked fields from the session's idcard_format and name values.
                idNumberInput.getInputEditText().setText(SessionManager.currentSession.idcard_format);
                nameInput.getInputEditText().setText(SessionManager.currentSession.name);
            }

            // Disabling both edit texts and hiding the clear icons and submit leaves the panel
            // read-only.
            idNumberInput.getInputEditText().setEnabled(false);
            idNumberInput.getRightReetImg().setVisibility(View.GONE);

            nameInput.getInputEditText().setEnabled(false);
            nameInput.getRightReetImg().setVisibility(View.GONE);

            submitButton.setVisibility(View.GONE);
        } else {
            // Only this unverified path sets the tags and listeners that route input to the
            // handlers below. A tracking event is recorded each time the editable form is shown.
            bindListeners();
            EventTrackManager.getInstance().invokeTrackEvent(context, 5,50601);

        }

        // getActivity() is cast to K3CenterActivity, so this fragment must be hosted there when
        // the debug check passes.
        if (K3DebugHelper.isOwnDebug(getContext())) {
            ((K3CenterActivity) getActivity()).setTitle("3K实名登记");
        }
        return v;
    }

    /**
     * Status 1 or 2 counts as verified; any other value, or no current session, keeps the form
     * editable. Because it reads the live session on every call, a status change while the
     * fragment is open switches the handlers off at once.
     */
    private boolean isRealNameVerified() {
        if (SessionManager.currentSession != null) {
            return SessionManager.currentSession.realNameStatus == 1 || SessionManager.currentSession.realNameStatus == 2;
        }

        return false;
    }

    /**
     * Stores type under the TYPE key; nothing in this class reads it back.
     */
    public static RealNameFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        RealNameFragment fragment = new RealNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void beforeTextChanged(View sourceView, CharSequence s, int start, int count, int after) {
    }


    @Override
    public void onTextChanged(View sourceView, CharSequence s, int start, int before, int count) {
        if (isRealNameVerified()) return;

        // The cast assumes a tag set by bindListeners: 3000 marks the ID edit text, 4000 the name
        // edit text. Example: typing one character into the ID field gives s.length() 1, so its
        // clear icon appears; deleting back to 0 hides it.
        int key = (int) sourceView.getTag();
        switch (key) {
            case 3000:
                if (s.length() > 0) {
                    idNumberInput.getRightReetImg().setVisibility(View.VISIBLE);
                } else {
                    idNumberInput.getRightReetImg().setVisibility(View.GONE);
                }
                break;
            case 4000:
                if (s.length() > 0) {
                    nameInput.getRightReetImg().setVisibility(View.VISIBLE);
                } else {
                    nameInput.getRightReetImg().setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void afterTextChanged(View sourceView, Editable s) {

    }

    @Override
    public void onViewClick(View v) {
        if (isRealNameVerified()) return;

        if (v.getTag() == null) return;
        int key = (int) v.getTag();
        switch (key) {
            // 1000 is the ID clear icon, 2000 the name clear icon. Setting the text to "" fires
            // onTextChanged with length 0, which hides that icon again.
            case 1000:
                idNumberInput.getInputEditText().setText("");
                break;
            case 2000:
                nameInput.getInputEditText().setText("");
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (isRealNameVerified()) return;

        if (v.getTag() == null) return;
        int key = (int) v.getTag();
        switch (key) {
            // Focus on the ID field shows its focus view and, if it already holds text, the clear
            // icon through showRightImage; losing focus only hides the focus view. The name field
            // only toggles its focus view.
            case 3000:
                if (hasFocus) {
                    idNumberInput.getFocusView().setVisibility(View.VISIBLE);
                    String input = idNumberInput.getInputEditText().getText().toString();
                    if (input.length() > 0) {
                        idNumberInput.showRightImage();
                    }
                } else {
                    idNumberInput.getFocusView().setVisibility(View.GONE);
                }
                break;
            case 4000:
                if (hasFocus) {
                    nameInput.getFocusView().setVisibility(View.VISIBLE);
                } else {
                    nameInput.getFocusView().setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (isRealNameVerified()) return;

        if (v.getTag() == null) return;
        int key = (int) v.getTag();
        switch (key) {
            // 5000 is submit. Only the ID is checked, and only for emptiness; the name is sent as
            // typed.
            case 5000:
                String id = idNumberInput.getInputEditText().getText().toString();
                if (!checkIdNumber(id)) {
                    // checkIdNumber has already shown the toast; this records a tracking event and
                    // stops without sending.
                    EventTrackManager.getInstance().invokeTrackEvent(getActivity(),5,50602);

                    return;
                }
                // Request code 4000 is sent with the name first, then the ID, plus the manager's
                // realNamePos; this method does nothing with the result.
                K3CenterFragmentManager.getInstance().invokeReqApi((K3CenterActivity) getActivity(), 4000, callback
                        , nameInput.getInputEditText().getText().toString(), idNumberInput.getInputEditText().getText().toString()
                        , K3CenterFragmentManager.getInstance().realNamePos);

                break;
        }
    }


    /**
     * These tags are the keys every handler switches on: 1000/2000 clear icons, 3000/4000 edit
     * texts, 5000 submit. Changing a value means changing the matching case.
     */
    private void bindListeners() {
        submitButton.setTag(5000);
        submitButton.setOnClickListener(this);

        idNumberInput.getRightReetImg().setTag(1000);
        idNumberInput.getInputEditText().setTag(3000);
        idNumberInput.setRightEventEditTextListener(this);

        nameInput.getRightReetImg().setTag(2000);
        nameInput.getInputEditText().setTag(4000);
        nameInput.setRightEventEditTextListener(this);
    }

    /**
     * 检测身份证号
     */
    private boolean checkIdNumber(String id) {
        // Null or empty input fails with a toast saying the ID cannot be empty; any non-empty
        // string passes, whatever its length or format.
        if (TextUtils.isEmpty(id)) {
            K3ToastUtils.showCenter(getActivity(), "身份证号不能为空");
            return false;
        }

        return true;
    }
}
