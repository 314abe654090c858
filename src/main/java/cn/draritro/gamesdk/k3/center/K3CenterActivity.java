/*
 * Hosts the account-center screens as a stack of fragments inside one activity, with a shared
 * header holding a title, a back button and a close button. Callers launch it through the start
 * overloads, which put the target panel type and, optionally, a request code and a close-button
 * flag into the intent. onCreate reads those extras and sets the orientation, then initViews
 * always pushes the account-center fragment first and pushes the target panel on top when it
 * differs. Fragments report back through the K3BaseFragmentCallback methods: onCreateView records
 * the visible fragment and its type and sets the title, while attach and pop requests go to
 * K3CenterFragmentManager along with this activity's fragment manager. Back and close behaviour
 * depend on the shared flags requestCoed, isShowClose, hasNextPage and isCanBack.
 */
package cn.draritro.gamesdk.k3.center;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.draritro.component.tools.router.annotation.K3RouterActivity;
import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.gamesdk.base.track.EventTrackManager;
import cn.draritro.gamesdk.k3.KKKCoreManager;
import cn.draritro.gamesdk.k3.SessionManager;
import cn.draritro.gamesdk.k3.center.fragment.K3BaseFragment;
import cn.draritro.gamesdk.k3.center.fragment.account.AccountCenterFragment;

import java.util.HashMap;

@K3RouterActivity("K3CenterActivity")
public class K3CenterActivity extends FragmentActivity implements K3BaseFragment.K3BaseFragmentCallback {
    /**
     * Support fragment manager, assigned in initViews. Every attach, pop and back-stack check uses
     * it, so none of them may run before initViews.
     */
    private FragmentManager fragmentManager;
    /**
     * The fragment last reported through onCreateView or setSelectedFragment. onBackPressed asks
     * it first and treats null as a reason to call navigateBack.
     */
    private K3BaseFragment currentFragment;
    private TextView titleView;
    /**
     * @Description 返回按钮
     */
    private ImageView backButton;
    /**
     * @Description 关闭按钮
     */
    private ImageView closeButton;

    /**
     * @Description 当前fragment类型
     */
    private int fragmentType;

    /**
     * Root layout of the screen; onRestart swaps its background according to orientation.
     */
    private RelativeLayout rootLayout;

    /**
     * Opens the account-center panel with no request code, so the close button stays hidden and
     * back navigation is allowed.
     */
    public static void start(Activity from) {
        start(from, K3CenterFragmentTag.TYPE_ACCOUNT_CENTER_PANEL);
    }

    /**
     * Launched with startActivity, so no result comes back, and onCreate reads requestCoed as its
     * default of 0.
     */
    public static void start(Activity from, int tagType) {
        Intent intent = new Intent(from, K3CenterActivity.class);
        intent.putExtra("target_fragment", tagType);
        from.startActivity(intent);
    }
    private boolean bindStatus = true;//是否绑定手机号
    /**
     * Launched for result, so requestCoed is both the request code and, through setResultFinish,
     * the result code. For example, requestCoed 7001 hides the back button in initViews. A later
     * close click then logs a tracking event and finishes with result 7001.
     */
    public static void start(Activity from, int tagType,int requestCoed,boolean isShowClose) {
        Intent intent = new Intent(from, K3CenterActivity.class);
        intent.putExtra("target_fragment", tagType);
        intent.putExtra("requestCoed", requestCoed);
        //是否显示关闭按钮
        intent.putExtra("isShowClose", isShowClose);

        from.startActivityForResult(intent, requestCoed);
    }
    /**
     * requestCoed=0为默认情况，非0时作为结果码返回
     */
    public int requestCoed;
    /**
     * Panel type taken from the "target_fragment" extra, defaulting to the account-center type.
     */
    public int targetFragment;
    public boolean isShowClose = false;
    /**
     * Set through setHasNextPage. While true, navigateBack may pop even when isCanBack is false or
     * the close button is showing.
     */
    public boolean hasNextPage = false;
    /**
     * Cleared in initViews when requestCoed is non-zero. After that, navigateBack does nothing
     * unless hasNextPage is true.
     */
    public boolean isCanBack = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on API level 26, and only when the app targets 27 or higher, does the orientation
        // follow the activity behind. Otherwise it is locked to sensor landscape or to portrait,
        // according to KKKCoreManager's isLandScape.
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O&&getApplicationInfo().targetSdkVersion>=Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        } else {
            if(KKKCoreManager.getInstance().isLandScape ){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }else{
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // The extras are read before setContentView because initViews uses targetFragment,
        // requestCoed and isShowClose.
        targetFragment = getIntent().getIntExtra("target_fragment", K3CenterFragmentTag.TYPE_ACCOUNT_CENTER_PANEL);
        requestCoed = getIntent().getIntExtra("requestCoed", 0);
        //是否显示关闭按钮
        isShowClose = getIntent().getBooleanExtra("isShowClose", false);
        //不是从实名页面进入

        if(targetFragment!= K3CenterFragmentTag.TYPE_REAL_NAME_PANEL){
            // Any entry panel other than real name sets the shared manager's realNamePos to 2.
            // Entering on the real-name panel leaves it unchanged.
            K3CenterFragmentManager.getInstance().realNamePos=2;
        }


        // The layout is resolved by name through K3ResUtils. initViews must follow this call
        // because it looks up its views in this layout.
        setContentView(K3ResUtils.getViewId(this, "kkk_account_center", "layout"));
        initViews();
    }

    /**
     * Each fragment calls this from its own onCreateView, so the header follows the newest view.
     * The fragment's arguments must hold "TYPE", which the newInstance factories set.
     */
    @Override
    public void onCreateView(K3BaseFragment fragment) {
        currentFragment = fragment;
        fragmentType = fragment.getArguments().getInt("TYPE");
        String title = "";
        // Only the account-center and my-device types trigger invokeReqApi. Any type not listed,
        // such as community or contact GM, leaves the title empty.
        switch (fragment.getArguments().getInt("TYPE")) {
            case K3CenterFragmentTag.TYPE_ACCOUNT_CENTER_PANEL:
                K3CenterFragmentManager.getInstance().invokeReqApi(this, K3CenterFragmentTag.TYPE_ACCOUNT_CENTER_PANEL, null);
                title = "个人中心";
                break;
            case K3CenterFragmentTag.TYPE_BIND_PHONE_PANEL:
                title = "绑定手机号";
                break;
            case K3CenterFragmentTag.TYPE_ACCOUNT_MANAGER_PANEL:
                title = "账号管理";
                break;
            case K3CenterFragmentTag.TYPE_REAL_NAME_PANEL:
                title = "实名登记";
                break;
            case K3CenterFragmentTag.TYPE_MODIFY_PASSWORD_PANEL:
                title = "修改密码";
                break;
            case K3CenterFragmentTag.TYPE_SMS_VERIFICATION_PANEL:
                title = "绑定手机号";
                break;
            case K3CenterFragmentTag.TYPE_SELECT_BIND_ACTION:
                title = "绑定手机号";
                break;
            case K3CenterFragmentTag.TYPE_MY_DEVICE_PANEL:
                K3CenterFragmentManager.getInstance().invokeReqApi(this, K3CenterFragmentTag.TYPE_MY_DEVICE_PANEL, null);
                title = "我的设备";
                break;
            case K3CenterFragmentTag.TYPE_CHARGE_LIMIT_PANEL:
                title = "充值限额";
                break;
            case K3CenterFragmentTag.TYPE_ACCOUNT_DESTROY_PANEL:
                title = "账号注销";
                break;
        }
        setTitle(title);

    }

    /**
     * The three forwarding callbacks pass this activity's fragmentManager, so the shared manager
     * works on this activity's back stack.
     */
    @Override
    public void onAttachNormalFragment(int type) {
        K3CenterFragmentManager.getInstance().attachNormalFragment(this, fragmentManager, type);
    }

    @Override
    public void onAttachSpecialFragment(int type, HashMap<String, Object> data) {
        K3CenterFragmentManager.getInstance().attachSpecialFragment(this, fragmentManager, type, data);
    }

    @Override
    public void onPopFragment(String tagName, int fragmentType) {
        K3CenterFragmentManager.getInstance().popFragment(fragmentManager, tagName, fragmentType);
    }

    /**
     * Goes through setResultFinish, so a non-zero requestCoed is returned as the result.
     */
    @Override
    public void onActivityFinish() {
        setResultFinish();
    }

    @Override
    public void setSelectedFragment(K3BaseFragment newSelectedFragment) {
        currentFragment = newSelectedFragment;
    }

    /**
     * A fragment that returns true gets the default back handling. Both fragments shown here
     * return false, which sends control to navigateBack and its header rules.
     */
    @Override
    public void onBackPressed() {
        if (currentFragment != null && currentFragment.onBackPressed()) {
            super.onBackPressed();
        } else {
            navigateBack();
        }
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(K3ResUtils.getViewId(this, "kkk_account_center_rl", "id"));
        backButton = (ImageView) findViewById(K3ResUtils.getViewId(this, "kkk_iv_return", "id"));
        closeButton = (ImageView) findViewById(K3ResUtils.getViewId(this, "kkk_iv_header_close", "id"));
        titleView = (TextView) findViewById(K3ResUtils.getViewId(this, "kkk_tv_title", "id"));

        // The base account-center fragment is added to the back stack as entry one. navigateBack
        // pops only while the count is above one and finishes otherwise.
        fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .add(K3ResUtils.getViewId(this, "kkk_fragment_container", "id"), AccountCenterFragment.newInstance(K3CenterFragmentTag.TYPE_ACCOUNT_CENTER_PANEL), K3CenterFragmentTag.TAG_ACCOUNT_CENTER_PANEL)
                .addToBackStack(K3CenterFragmentTag.TAG_ACCOUNT_CENTER_PANEL).commit();

        // The back click is chosen by fragmentType. From real name or modify password it attaches
        // account center instead of popping; the real-name branch logs its event only when the
        // session age is 0. From account center it finishes without setting a result. Bind phone
        // with an empty session mobile logs an event and then calls navigateBack.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragmentType == K3CenterFragmentTag.TYPE_REAL_NAME_PANEL) {
                    if(SessionManager.currentSession!=null&&SessionManager.currentSession.age==0){
                        EventTrackManager.getInstance().invokeTrackEvent(K3CenterActivity.this, 5, 50602);
                    }
                    onAttachNormalFragment(K3CenterFragmentTag.TYPE_ACCOUNT_CENTER_PANEL);
                } else if (fragmentType == K3CenterFragmentTag.TYPE_MODIFY_PASSWORD_PANEL) {
                    EventTrackManager.getInstance().invokeTrackEvent(K3CenterActivity.this, 5, 50802);
                    onAttachNormalFragment(K3CenterFragmentTag.TYPE_ACCOUNT_CENTER_PANEL);
                } else if (fragmentType == K3CenterFragmentTag.TYPE_ACCOUNT_CENTER_PANEL) {
                    finish();
                } else if (fragmentType == K3CenterFragmentTag.TYPE_BIND_PHONE_PANEL && TextUtils.isEmpty(SessionManager.currentSession.mobile)) {
                    EventTrackManager.getInstance().invokeTrackEvent(K3CenterActivity.this, 5, 50304);
                    navigateBack();
                } else {
                    navigateBack();
                }
            }
        });
        // Logs a tracking event only for requestCoed 7001, 7002 or 7003, then finishes with the
        // result.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestCoed == 7001) {
                    EventTrackManager.getInstance().invokeTrackEvent(K3CenterActivity.this, 5, 50304);
                } else if (requestCoed == 7002 || requestCoed == 7003) {
                    EventTrackManager.getInstance().invokeTrackEvent(K3CenterActivity.this, 5, 50602);
                }


                setResultFinish();
            }
        });

        // The target panel goes over the base account center, so the stack count exceeds one and
        // navigateBack can pop back to it.
        if (targetFragment != K3CenterFragmentTag.TYPE_ACCOUNT_CENTER_PANEL) {
            K3CenterFragmentManager.getInstance().attachNormalFragment(this, fragmentManager, targetFragment);
        }

        // A non-zero code means the caller awaits a result, so the back button is hidden and
        // isCanBack is cleared.
        if (requestCoed != 0) {
            backButton.setVisibility(View.GONE);
            isCanBack = false;
        }
        if (isShowClose) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }

    }

    /**
     * 设置是否有下一页，有则显示返回按钮
     *
     * @param hasNextPage
     */
    public void setHasNextPage(boolean hasNextPage) {
        // Only true changes the buttons. Passing false just records the flag.
        this.hasNextPage = hasNextPage;
        if (hasNextPage) {
            showBackView();
        }
    }

    /**
     * Shows back and hides close regardless of isShowClose. navigateBack restores the close button
     * after a pop when the activity was launched for result.
     */
    public void showBackView() {
        backButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
    }

    /**
     * This overload takes a String, so string arguments bind here and update the header text view
     * rather than the window title; initViews must have run first.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Does nothing while there is no next page and either back is disabled or the close button
     * shows. Example: requestCoed 7001, isShowClose true and hasNextPage false means a press is
     * ignored. After setHasNextPage(true), a press pops the stack, shows close again, hides back
     * and clears hasNextPage.
     */
    private void navigateBack() {
        if (!hasNextPage) {
            if (!isCanBack) {
                return;
            } else if (isShowClose) {
                return;
            }
        }
        //当fragment栈不止一个，就回退
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
            if (requestCoed != 0) {
                if (isShowClose) {
                    closeButton.setVisibility(View.VISIBLE);
                }
                backButton.setVisibility(View.GONE);
                hasNextPage = false;
            }
        } else {
            setResultFinish();
        }


    }

    /**
     * With requestCoed 0 no result is set, so the activity finishes with the default
     * RESULT_CANCELED.
     */
    public void setResultFinish() {
        if (requestCoed != 0) {
            setResult(requestCoed);
        }
        finish();
    }

    /**
     * 设置绑定状态
     *
     * @param bindStatus
     */
    public void setBindStatus(boolean bindStatus) {
        this.bindStatus = bindStatus;
    }


    /**
     * Portrait uses kkk_restart_bg; any other orientation uses the _land drawable.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (rootLayout != null) {
            int orientation = this.getResources().getConfiguration().orientation;
            String bgName;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                bgName = "kkk_restart_bg";
            } else {
                bgName = "kkk_restart_bg_land";
            }
            rootLayout.setBackgroundResource(K3ResUtils.getViewId(this, bgName, "drawable"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
