/*
 * Shows the accounts saved on the device so the player can pick one and log in again with its
 * stored uid and access token. The first onCreateView builds the screen and caches it: it loads
 * the saved users, moves the one matching SessionManager.userId to the front and shows it in a
 * disabled field. A tap on the switch area opens a drop-down panel that is rebuilt from the
 * in-memory list on every open. Each row can select an account or delete it after a confirm
 * dialog, and a last row leads to adding a new account. Fixed controls carry integer view tags
 * that route their clicks through one onClick, and login and navigation go through the host, which
 * must be a LoginActivity.
 */
package cn.draritro.gamesdk.k3.login.Fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.draritro.component.tools.thread.K3ThreadManager;
import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.k3.SessionManager;
import cn.draritro.gamesdk.k3.entity.UserInfo2;
import cn.draritro.gamesdk.k3.login.UserStorage;
import cn.draritro.gamesdk.k3.login.LoginActivity;
import cn.draritro.gamesdk.k3.ui.DialogHelper;
import cn.draritro.gamesdk.k3.ui.RightEventEditText;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 选择登录界面
 */

public class LoginSwitchAccountFragment extends Fragment implements View.OnClickListener {

    /**
     * Cached root view; once it is non-null, later onCreateView calls return it unchanged and skip
     * loading and view setup, so the fields below keep their state.
     */
    private View rootView;

    private ImageView returnIcon;
    /**
     * Serves only as a display for the chosen account: its text box is disabled and its listener
     * does nothing.
     */
    private RightEventEditText accountInput;
    private Button loginButton;
    private TextView goBackText;

    /**
     * Right-hand indicator of the field: packUpDrawable while the panel is closed,
     * downArrowDrawable while it is open, as set by toggleAccountList and the row click.
     */
    private Drawable packUpDrawable;
    private Drawable downArrowDrawable;
    /**
     * These eight row drawables stay null until loadDrawables runs on the first opening of the
     * panel; rebuildAccountList and AccountTouchListener depend on them.
     */
    private Drawable wxNormalDrawable;
    private Drawable wxPressedDrawable;
    private Drawable accountNormalDrawable;
    private Drawable accountPressedDrawable;
    private Drawable phoneNormalDrawable;
    private Drawable phonePressedDrawable;
    private Drawable deleteNormalDrawable;
    private Drawable deletePressedDrawable;
    /**
     * Left-hand icons of the field on the main screen, loaded eagerly in initViews because
     * showAccount needs them before any panel is opened.
     */
    private Drawable phoneImgDrawable;
    private Drawable wxIconDrawable;
    private Drawable accountIconDrawable;

    /**
     * Only ever set to VISIBLE or GONE, which lets toggleAccountList treat "not GONE" as open.
     */
    private RelativeLayout accountListPanel;
    private LinearLayout accountListLayout;
    private ScrollView accountListScroll;
    private View accountSwitchArea;

    /**
     * Kept from the first onCreateView so rebuildAccountList can inflate rows long after view
     * creation.
     */
    private LayoutInflater inflater;
    // 账号列表
    private ArrayList<UserInfo2> accounts;
    // 上次登陆账号
    private UserInfo2 lastLoginAccount;
    /**
     * Written only by showAccount and cleared when the selected account is deleted; while it is
     * null, the login button does nothing.
     */
    private UserInfo2 selectedAccount;

    /**
     * Re-read from the app's metadata on every onCreateView; when false, account names in the list
     * are drawn black.
     */
    private boolean maJiaFlag;
    private LoginActivity activity;//父activity

    /**
     * Every callback is empty, so typing, focus and icon taps in the field trigger nothing here.
     */
    private final RightEventEditText.RightEventEditTextListener inputListener = new RightEventEditText.RightEventEditTextListener() {
        @Override
        public void onViewClick(View v) {

        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

        }

        @Override
        public void beforeTextChanged(View view, CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(View view, CharSequence s, int start,
                                  int before, int count) {
        }

        @Override
        public void afterTextChanged(View view, Editable s) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Runs before the rootView check, so the flag is refreshed even when the cached view is
        // reused.
        maJiaFlag = MetaDataUtil.getMaJiaFlag(getActivity());

        if (rootView == null) {
            this.inflater = inflater;
            // The layout id is looked up by name at runtime through K3ResUtils rather than through
            // a generated R constant.
            rootView = inflater.inflate(K3ResUtils.getViewId(getActivity(), "kkk_login_switch_account", "layout"), container, false);
            // The null and empty check below guards the reorder, because loadUsers may return
            // either.
            accounts = UserStorage.loadUsers(getActivity(), false);
            lastLoginAccount = UserStorage.getCurrentUser(getActivity());//读取上次登录的账号
            if (accounts != null && accounts.size() > 0) {
                moveDefaultToFront(accounts);//将默认账号移到最前面
            }
            // 获取控件引用
            initViews(rootView);
            // 绑定监听器
            bindListeners();
            // Assigned after the views and listeners exist; that order works only because the
            // listeners read activity on click, not at bind time. A host that is not a
            // LoginActivity throws ClassCastException here.
            activity = (LoginActivity) getActivity();
        }
        return rootView;
    }

    /**
     * Reorders the list in place: it scans every entry, keeps the last one whose userId equals
     * SessionManager.userId, then moves it to index 0. For example, [A, B, C] with B matching
     * becomes [B, A, C]; with no match the list is unchanged.
     */
    private void moveDefaultToFront(ArrayList<UserInfo2> accounts) {
        UserInfo2 curpAccount = null;
        for (UserInfo2 account : accounts) {
            if (account.userId == SessionManager.userId)//该账号是默认选择的账号
            {
                curpAccount = account;
            }
        }
        if (curpAccount != null) {
            // Removing before inserting keeps the account from appearing twice.
            accounts.remove(curpAccount);//移除
            accounts.add(0, curpAccount);//置顶
        }
    }

    /**
     * 获取控件引用
     *
     * @param rootView
     */
    private void initViews(View rootView) {
        // This local shadows the field of the same name; the field is set only inside showAccount,
        // and stays null when the list is empty.
        UserInfo2 selectedAccount = null;

        if (accounts != null && accounts.size() > 0) {
            // This runs after moveDefaultToFront, so the account whose uid matches
            // SessionManager.userId is the one preselected.
            selectedAccount = accounts.get(0);
        }

        // Account icons for the field, later chosen by loginMode in showAccount.
        phoneImgDrawable = getResources().getDrawable(K3ResUtils.getViewId(getActivity(), "kkk_phone_img", "drawable"));
        wxIconDrawable = getResources().getDrawable(K3ResUtils.getViewId(getActivity(), "kkk_switch_wx_p", "drawable"));
        accountIconDrawable = getResources().getDrawable(K3ResUtils.getViewId(getActivity(), "kkk_switch_account_p", "drawable"));

        packUpDrawable = getActivity().getResources().getDrawable(K3ResUtils.getViewId(getActivity(), "kkk_pack_up_img", "drawable"));
        downArrowDrawable = getActivity().getResources().getDrawable(K3ResUtils.getViewId(getActivity(), "kkk_down_arrow_img", "drawable"));

        ((TextView) rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_tv_title", "id"))).setText("选择账号");
        // The input is set up for a single line of digits with no hint, then disabled, so its text
        // changes only through showAccount.
        accountInput = (RightEventEditText) rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_et_account", "id"));
        accountInput.getInputEditText().setHint("");
        accountInput.getInputEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        accountInput.getInputEditText().setMaxLines(1);
        accountInput.getInputEditText().setSingleLine(true);
        accountInput.getInputEditText().setEnabled(false);
        // The collapsed indicator matches the panel being hidden at the end of this method.
        accountInput.getRightReetImg().setImageDrawable(packUpDrawable);
        accountInput.getFocusView().setVisibility(View.VISIBLE);

        // This call needs accountInput and the three icons above to be ready, which is why it
        // comes after them.
        showAccount(selectedAccount);

        returnIcon = (ImageView) rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_iv_return", "id"));
        loginButton = (Button) rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_btn_login", "id"));
        goBackText = (TextView) rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_tv_go_back", "id"));
        accountSwitchArea = rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_switch_chen", "id"));

        accountListScroll = (ScrollView) rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_sv_account_list", "id"));
        accountListLayout = (LinearLayout) rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_ll_account_list", "id"));
        accountListPanel = (RelativeLayout) rootView.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_rl_account_list", "id"));

        // The panel starts hidden, so the first tap on the switch area opens it.
        accountListPanel.setVisibility(View.GONE);
    }

    /**
     * 在输入框显示所选账号
     *
     * @param account 要显示的账号
     */
    private void showAccount(UserInfo2 account) {
        // A null account leaves both the field and selectedAccount as they were, so an empty list
        // shows nothing selected.
        if (account == null) {
            return;
        }
        // Storing the account here is what the login button later sends.
        this.selectedAccount = account;
        String username = accountDisplayName(account);

        // 按账号类型设置左侧图标
        switch (account.loginMode) {
            // Modes 0 and 1 get the account icon, 2 and 3 the phone icon, and 4 the WeChat icon.
            // Unknown modes fall back to the phone icon here, while list rows fall back to the
            // account icon.
            case 0:
            case 1:
                accountInput.getLeftReetImg().setImageDrawable(accountIconDrawable);
                break;
            case 2:
            case 3:
                accountInput.getLeftReetImg().setImageDrawable(phoneImgDrawable);
                break;
            case 4:
                accountInput.getLeftReetImg().setImageDrawable(wxIconDrawable);
                break;
            default:
                accountInput.getLeftReetImg().setImageDrawable(phoneImgDrawable);
                break;
        }

        // accountDisplayName returns userName as its fallback, which may be null, so it is
        // replaced with an empty string before display.
        if (username == null) {
            username = "";
        }
        accountInput.getInputEditText().setText(username);
    }

    private void bindListeners() {
        // These tag values are the keys of onClick's switch; changing one means changing the
        // matching case there too.
        goBackText.setTag(1004);
        returnIcon.setTag(1002);
        loginButton.setTag(1003);
        accountSwitchArea.setTag(1001);

        // Only the inner field gets the no-op listener; the visible click target for the list is
        // accountSwitchArea.
        accountInput.setRightEventEditTextListener(inputListener);
        goBackText.setOnClickListener(this);
        returnIcon.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        accountSwitchArea.setOnClickListener(this);
    }

    /**
     * Picks the label from loginMode, shared by the field and the list rows. Modes 0, 1 and
     * unknown modes prefer nickName, modes 2 and 3 prefer phone, and each falls back to userName
     * when the preferred value is empty.
     */
    private static String accountDisplayName(UserInfo2 account) {
        String username;
        switch (account.loginMode) {
            case 0:
            case 1:
                username = !TextUtils.isEmpty(account.nickName) ? account.nickName : account.userName;
                break;
            case 2:
            case 3:
                username = !TextUtils.isEmpty(account.phone) ? account.phone : account.userName;
                break;
            case 4:
                if (!TextUtils.isEmpty(account.nickName)) {
                    // Mode 4 shows the userName with the nickname in brackets. A nickname longer
                    // than 6 characters is cut to its first 5: with userName "u1" and nickName
                    // "abcdefgh" the result is "u1(abcde...)". A 6-character nickname such as
                    // "abcdef" is kept whole: "u1(abcdef)".
                    if (account.nickName.length() > 6) {
                        String wxUsername = account.nickName.substring(0, 5);
                        username = account.userName + "(" + wxUsername + "...)";
                    } else {
                        username = account.userName + "(" + account.nickName + ")";
                    }
                } else {
                    username = account.userName;
                }

                break;
            default:
                username = !TextUtils.isEmpty(account.nickName) ? account.nickName : account.userName;
                break;
        }
        return username;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the panel when the fragment pauses; the arrow icon is left as it was.
        if (accountListPanel != null && accountListPanel.getVisibility() == View.VISIBLE) {
            accountListPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when the panel was open and has now been hidden; it does not reset the
     * arrow icon, so callers that need it set it themselves, as the row click does.
     */
    public boolean closeAccountList() {
        if (accountListPanel.getVisibility() == View.VISIBLE) {
            accountListPanel.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {

        // Views without a tag are ignored. Every tagged view gets an Integer tag in bindListeners,
        // so the unboxing cast below succeeds for them.
        if (v.getTag() == null) {
            return;
        }

        switch ((int) v.getTag()) {
            // The return icon acts like the go-back text except when the host reports this screen
            // as showFragment; in that case the host's back handling decides.
            case 1002:
                //当前显示的是切换账号界面时交给返回键处理
                if (!TextUtils.isEmpty(activity.showFragment) && activity.showFragment.equals("LoginSwitchAccount")) {
                    activity.onBackPressed();
                } else {
                    // An open list is closed first, and only a second press leaves the screen for
                    // "LoginChoose" with autoLoginFlag set.
                    if (accountListPanel.getVisibility() == View.VISIBLE) {
                        accountListPanel.setVisibility(View.GONE);
                        return;
                    } else {
                        // Sets the shared SessionManager.autoLoginFlag to true before switching to
                        // "LoginChoose". The go-back text and the add-account row use the same two
                        // steps.
                        SessionManager.autoLoginFlag = true;
                        activity.switchFragment("LoginChoose");
                    }
                }

                break;

            case 1004:
                // As with the return icon, the first press only closes an open list.
                if (accountListPanel.getVisibility() == View.VISIBLE) {
                    accountListPanel.setVisibility(View.GONE);
                    return;
                } else {
                    SessionManager.autoLoginFlag = true;
                    activity.switchFragment("LoginChoose");
                }
                break;

            case 1003://登录所选账号

                if (selectedAccount != null) {
                    // Disabling the button blocks a second request while one is in progress. The
                    // button becomes usable again only through enableLoginButton.
                    v.setEnabled(false);
                    loginWithAccount(selectedAccount);//直接登录
                }

                break;

            case 1001://展开或收起账号列表

                toggleAccountList();

                break;

        }
    }

    /**
     * 重新启用登录按钮
     */
    public void enableLoginButton() {
        // The null check lets this be called before the views exist without throwing.
        if (loginButton != null) {
            loginButton.setEnabled(true);
        }
    }

    private void loginWithAccount(UserInfo2 account) {
        // A uid of 0 is treated as stale saved data: the user sees a toast, the button is
        // re-enabled and no request is sent.
        if (account.userId == 0) {//账号是0？
            K3ToastUtils.showCenter(getActivity(), "用户信息过期，请重新登录");
            enableLoginButton();//恢复登录按钮
            return;
        }

        // The payload carries the stored uid and access_token, with isPhoneReg added only for
        // phone-registered accounts.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", account.userId);
            jsonObject.put("access_token", account.accessToken);
            if (account.isPhoneReg) {
                jsonObject.put("isPhoneReg", true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request is still sent if a put failed. isPhoneReg is present only when account.isPhoneReg is
        // true.
        activity.startLogin(0, 1, jsonObject);
    }

    /**
     * A GONE panel opens, and any other state closes it; each branch also swaps the arrow icon.
     */
    private void toggleAccountList() {
        if (accountListPanel.getVisibility() == View.GONE) {
            // loadDrawables must run before rebuildAccountList, because the rows take their icons
            // from the drawables it loads.
            loadDrawables();
            // The list is rebuilt from accounts on every opening, so reordering or deletions since
            // the last opening are shown.
            rebuildAccountList();

            accountInput.getRightReetImg().setImageDrawable(downArrowDrawable);

            accountListPanel.setVisibility(View.VISIBLE);
        } else {
            accountInput.getRightReetImg().setImageDrawable(packUpDrawable);

            accountListPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Gives a row pressed-state feedback by swapping its type icon and its delete icon between the
     * pressed and normal drawables for the row's loginMode.
     */
    class AccountTouchListener implements View.OnTouchListener {
        ImageView deleteIcon;
        ImageView typeIcon;
        int loginType;

        public AccountTouchListener(int loginType, ImageView typeIcon, ImageView deleteIcon) {
            this.deleteIcon = deleteIcon;
            this.typeIcon = typeIcon;
            this.loginType = loginType;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The delete icon is highlighted whenever the row itself is pressed, not only
                    // when the delete icon is touched.
                    deleteIcon.setImageDrawable(deletePressedDrawable);
                    switch (loginType) {
                        case 0:
                        case 1:
                            typeIcon.setImageDrawable(accountPressedDrawable);
                            break;
                        case 2:
                        case 3:
                            typeIcon.setImageDrawable(phonePressedDrawable);
                            break;
                        case 4:
                            typeIcon.setImageDrawable(wxPressedDrawable);
                            break;
                        default:
                            typeIcon.setImageDrawable(accountPressedDrawable);
                            break;
                    }

                    break;

                // CANCEL is handled like UP so a row never stays highlighted after a scroll or an
                // interrupted touch.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    deleteIcon.setImageDrawable(deleteNormalDrawable);


                    switch (loginType) {
                        case 0:
                        case 1:
                            typeIcon.setImageDrawable(accountNormalDrawable);
                            break;
                        case 2:
                        case 3:
                            typeIcon.setImageDrawable(phoneNormalDrawable);
                            break;
                        case 4:
                            typeIcon.setImageDrawable(wxNormalDrawable);
                            break;
                        default:
                            typeIcon.setImageDrawable(accountNormalDrawable);
                            break;
                    }
                    break;
            }

            // Returning false leaves the event unconsumed, so the row's click listener still
            // fires.
            return false;
        }
    }

    /**
     * Each delete icon gets its own listener with its own confirm dialog, built when the row is
     * built; a rebuild creates new ones.
     */
    class DeleteConfirmListener implements View.OnClickListener {

        public Dialog deleteDialog;
        public UserInfo2 account;

        public DeleteConfirmListener(UserInfo2 account) {
            this.account = account;
            // The confirm callback reads deleteDialog, which is assigned when this call returns
            // and so is set before any tap can reach it; the null check covers the case where it
            // is not.
            deleteDialog = DialogHelper.newDeleteConfirmDialog(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteDialog != null) {
                        deleteDialog.dismiss();
                    }

                    final K3ThreadManager manager = K3ThreadManager.get();
                    manager.execute(new Runnable() {

                        @Override
                        public void run() {
                            // Removal from storage runs on a K3ThreadManager worker and is keyed
                            // by userName; the UI updates below do not wait for it.
                            UserStorage.removeUser(getContext(), DeleteConfirmListener.this.account.userName);
                        }
                    });

                    // The in-memory list is updated at once on the UI thread, so the rebuilt list
                    // already leaves the account out.
                    accounts.remove(DeleteConfirmListener.this.account);
                    // This is a reference comparison, which works because showAccount stores
                    // objects taken from this same list.
                    if (selectedAccount == DeleteConfirmListener.this.account) {
                        selectedAccount = null;
                        accountInput.getInputEditText().setText("");
                        // When the deleted account was the selected one, the first remaining
                        // account becomes the selection; if none remain, the field stays empty and
                        // selectedAccount stays null.
                        if (!accounts.isEmpty()) {
                            showAccount(accounts.get(0));
                        }
                    }

                    // Rebuilding here does not reload drawables; they are already loaded because
                    // the list had to be open for the delete icon to be tapped.
                    rebuildAccountList();
                }
            });
        }

        @Override
        public void onClick(View v) {
            deleteDialog.show();
        }

    }

    class AccountClickListener implements View.OnClickListener {
        UserInfo2 account;

        public AccountClickListener(UserInfo2 account) {
            this.account = account;
        }

        @Override
        public void onClick(View v) {
            // The icon is reset here because closeAccountList only hides the panel.
            accountInput.getRightReetImg().setImageDrawable(packUpDrawable);
            showAccount(account);
            closeAccountList();
        }
    }

    /**
     * Clears and refills accountListLayout from accounts: one separator and one row per account,
     * then an add-account row, and finally gives the scroll view a height of four rows.
     */
    private void rebuildAccountList() {

        // Clearing first keeps repeated openings and post-delete rebuilds from piling up duplicate
        // rows.
        accountListLayout.removeAllViews();

        // With no accounts the method returns early, so neither the add-account row nor the scroll
        // height is set.
        if (accounts == null || accounts.isEmpty()) {
            return;
        }

        // The default height of 120 is replaced by the field's layout height when the field has
        // layout params.
        int mItemHeight = 120;

        if (accountInput != null) {
            if (accountInput.getLayoutParams() != null) {
                if (accountInput.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT || accountInput.getLayoutParams().height != 0) {
                    mItemHeight = accountInput.getLayoutParams().height;
                }
            }
        }

        int mMaxShowLogItemCount = 4;

        // The scroll view is sized for four rows whatever the number of accounts: with the default
        // 120 it is 480 px tall, and any further rows scroll.
        int mMaxShowHeight = mItemHeight * mMaxShowLogItemCount;


        for (int i = 0; i < accounts.size(); i++) {
            UserInfo2 account = accounts.get(i);

            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);

            View line = new View(getActivity());
            line.setLayoutParams(lineParams);
            line.setBackgroundColor(Color.parseColor("#B3B6B6B6"));
            // Inserts at one before the current last child; on the empty layout the index is -1,
            // which LinearLayout treats as appending.
            accountListLayout.addView(line, accountListLayout.getChildCount() - 1);

            // Rows are inflated with a null parent, so the explicit LayoutParams set below decide
            // their size.
            View accountItem = inflater.inflate(K3ResUtils.getViewId(getActivity(), "kkk_layout_switch_account_item", "layout"), null);

            TextView name = (TextView) accountItem.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_tv_account_name", "id"));
            TextView hint = (TextView) accountItem.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_tv_hint", "id"));
            ImageView delete = (ImageView) accountItem.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_iv_account_delete", "id"));
            ImageView loginTypeIcon = (ImageView) accountItem.findViewById(K3ResUtils.getViewId(getActivity(), "kkk_iv_login_type", "id"));
            if (!maJiaFlag) {
                name.setTextColor(Color.BLACK);
            }
            String username = accountDisplayName(account);

            // 按账号类型设置图标
            switch (account.loginMode) {
                case 0:
                case 1:
                    loginTypeIcon.setImageDrawable(accountNormalDrawable);
                    break;
                case 2:
                case 3:
                    loginTypeIcon.setImageDrawable(phoneNormalDrawable);
                    break;
                case 4:
                    loginTypeIcon.setImageDrawable(wxNormalDrawable);
                    break;
                default:
                    loginTypeIcon.setImageDrawable(accountNormalDrawable);
                    break;
            }
            if (username == null) {
                username = "";
            }
            name.setText(username);

            // The hint marks the row whose userName equals that of the account read as current
            // when the view was first built.
            if (lastLoginAccount != null && account.userName.equals(lastLoginAccount.userName)) {//上次登录的账号
                hint.setText("(经常登录)");
            } else {
                hint.setText("");
            }

            delete.setImageDrawable(deleteNormalDrawable);
            accountItem.setOnClickListener(new AccountClickListener(account));
            // The row's touch listener gets the same loginMode used to pick the icon above, so
            // pressed and normal icons stay consistent.
            accountItem.setOnTouchListener(new AccountTouchListener(account.loginMode, loginTypeIcon, delete));
            delete.setOnClickListener(new DeleteConfirmListener(account));

            LinearLayout.LayoutParams listItemLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
            accountItem.setLayoutParams(listItemLp);
            accountListLayout.addView(accountItem, accountListLayout.getChildCount() - 1);
        }

        //构造添加新帐号列表项
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
        // The add-account row is built on every non-empty rebuild and uses the same height as an
        // account row.
        View addAccountView = inflater.inflate(K3ResUtils.getViewId(getActivity(), "kkk_layout_switch_account_item_add", "layout"), null);
        addAccountView.setLayoutParams(lp);
        // Added without an index, so it always ends up as the last child, after every account row.
        accountListLayout.addView(addAccountView);
        addAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManager.autoLoginFlag = true;
                activity.switchFragment("LoginChoose");
            }
        });

        RelativeLayout.LayoutParams scrollLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                mMaxShowHeight);

        // Replaces the scroll view's layout params, so any rules the layout file gave it inside
        // its RelativeLayout are no longer in effect.
        accountListScroll.setLayoutParams(scrollLp);
    }

    /**
     * Loads each row drawable only while its field is still null, so only the first opening reads
     * resources; later calls do nothing.
     */
    private void loadDrawables() {
        if (wxNormalDrawable == null) {
            wxNormalDrawable = getActivity().getResources().getDrawable(K3ResUtils.getViewId(getActivity(), "kkk_switch_wx_n", "drawable"));
        }
        if (wxPressedDrawable == null) {
            wxPressedDrawable = getActivity().getResources().getDrawable(K3ResUtils.getViewId(getActivity(), "kkk_switch_wx_p", "drawable"));
        }

        if (accountNormalDrawable == null) {
            accountNormalDrawable = getActivity().getResources().getDrawable(K3ResUtils.getViewId(getActivity(), "kkk_switch_account_n", "drawable"));
        }
        if (accountPressedDrawable == null) {
            accountPressedDrawable = getActivity().getResources().getDrawable(K3ResUtils.getViewId(getActivity(), "kkk_switch_account_p", "drawable"));
        }

        if (phoneNormalDrawable == null) {
            phoneNormalDrawable = getActivity().getResources().getDrawable(K3ResUtils.getViewId(getActivity(), "kkk_switch_phone_n", "drawable"));
        }
        if (phonePressedDrawable == null) {
            phonePressedDrawable = getActivity().getResources().getDrawable(K3ResUtils.getViewId(getActivity(), "kkk_switch_phone_p", "drawable"));
        }

        if (deleteNormalDrawable == null) {
            deleteNormalDrawable = getActivity().getResources().getDrawable(K3ResUtils.getViewId(getActivity(), "kkk_switch_delete_n", "drawable"));
        }
        if (deletePressedDrawable == null) {
            deletePressedDrawable = getActivity().getResources().getDrawable(K3ResUtils.getViewId(getActivity(), "kkk_switch_delete_p", "drawable"));
        }
    }


}
