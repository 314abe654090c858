package cn.draritro.gamesdk.k3.center.fragment.account;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.draritro.component.tools.log.K3LogIDUtils;
import cn.draritro.component.tools.network.image.K3LoadNetworkImg;
import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.component.tools.network.volley.K3ResultInfo;
import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.base.track.EventTrackManager;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.k3.KKKCoreManager;
import cn.draritro.gamesdk.k3.SessionManager;
import cn.draritro.gamesdk.k3.center.fragment.K3BaseFragment;
import cn.draritro.gamesdk.k3.entity.config.BuoyMenuItem;
import cn.draritro.gamesdk.k3.http.AccountApi;
import cn.draritro.gamesdk.k3.ui.DialogHelper;
import cn.draritro.gamesdk.k3.ui.TipsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountCenterFragment extends K3BaseFragment {
    private Context context;
    private TextView userAccountText;
    private TextView userAccountIdText;
    private TextView userBindIdText;
    private TextView copyBindIdText;
    private Button changeAccountButton;
    private Button accountManagerButton;
    private GridView featureGrid;
    private ImageView userIconView;
    /**
     * Set only after a status reply with code 0 and non-empty data has refreshed the session.
     * While it is false, a tap on the real-name tile fetches the status first.
     */
    private boolean userInfoLoaded;

    /**
     * bindPhoneDialog and accountDestroyDialog are built once and reused. bindPwdDialog is rebuilt
     * on every tap of the password tile, so its text always matches the current hasMobile.
     */
    private TipsDialog bindPhoneDialog;
    private TipsDialog bindPwdDialog;       //修改密码提示
    private TipsDialog accountDestroyDialog;   //注销账号提示

    //是否已经绑定手机号
    private boolean hasMobile=false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        callback.onCreateView(this);
        View root = inflater.inflate(K3ResUtils.getViewId(context, "kkk_account_center_panel", "layout"), container, false);

        // 安全性检查：如果SessionManager.currentSession为null，显示提示信息
        if (SessionManager.currentSession == null) {
            // The early return skips bindViews, so no listeners or grid are set up. The methods
            // below read currentSession assuming it is non-null; only the status reply callbacks
            // check it.
            K3ToastUtils.showCenter(getContext(), "用户信息过期，请重新登录");
            getActivity().finish();
            return root;
        }
        bindViews(root);
        fillUserInfo();
        setClickListeners();
        loadFeatures();
        // This runs after the tiles are built, so the tile choices (phone tile id, charge limit)
        // reflect the session as it was before the refresh. When the reply arrives, only the
        // avatar is reloaded.
        fetchUserInfo(); // 在 UI 显示后异步拉取用户完整信息
        return root;
    }

    private void bindViews(View root) {
        userAccountText = (TextView) root.findViewById(K3ResUtils.getViewId(context, "kkk_user_account", "id"));
        userAccountIdText = (TextView) root.findViewById(K3ResUtils.getViewId(context, "kkk_user_account_id", "id"));
        userBindIdText = (TextView) root.findViewById(K3ResUtils.getViewId(context, "kkk_user_bind_id", "id"));
        copyBindIdText = (TextView) root.findViewById(K3ResUtils.getViewId(context, "kkk_copy_bind_id", "id"));

        //版权模式下隐藏这些控件
        if (MetaDataUtil.getCopyRightFlag(getActivity())) {
            // INVISIBLE keeps these views' space in the layout. The copy link still gets its click
            // listener in setClickListeners.
            userAccountIdText.setVisibility(View.INVISIBLE);
            userBindIdText.setVisibility(View.INVISIBLE);
            copyBindIdText.setVisibility(View.INVISIBLE);
        }


        changeAccountButton = (Button) root.findViewById(K3ResUtils.getViewId(context, "kkk_change_account", "id"));
        accountManagerButton = (Button) root.findViewById(K3ResUtils.getViewId(context, "kkk_account_manager", "id"));
        featureGrid = (GridView) root.findViewById(K3ResUtils.getViewId(context, "kkk_feature_group", "id"));
        userIconView = (ImageView) root.findViewById(K3ResUtils.getViewId(context, "kkk_user_icon", "id"));
        
        // 账号管理按钮不显示
        accountManagerButton.setVisibility(View.GONE);
    }

    /**
     * The header reads "账号：name(nick)" when the nickname is non-empty. For example, userName a1
     * with nickName b gives 账号：a1(b), and an empty nickname gives 账号：a1. The avatar falls back to
     * the bundled drawable when faceUrl is null or empty. hasMobile is set here and read by
     * loadFeatures, so this method must run before it.
     */
    private void fillUserInfo() {
        String nickName = null;
        String accountName = SessionManager.currentSession.userName;
        
        if (!TextUtils.isEmpty(SessionManager.currentSession.nickName)) {
            nickName = SessionManager.currentSession.nickName;
        }
        
        if (nickName != null) {
            userAccountText.setText("账号：" + accountName + "(" + nickName + ")");
        } else {
            userAccountText.setText("账号：" + accountName);
        }
        userAccountIdText.setText("账号ID：" + SessionManager.currentSession.sessionId);
        userBindIdText.setText("绑定ID：" + SessionManager.currentSession.getCpUserId());
        copyBindIdText.setText(Html.fromHtml("<u>复制</u>"));
        if (SessionManager.currentSession.faceUrl != null && !TextUtils.isEmpty(SessionManager.currentSession.faceUrl)) {
            K3LoadNetworkImg.loadingImage(getContext(), userIconView, SessionManager.currentSession.faceUrl);
        } else {
            userIconView.setImageResource(K3ResUtils.getViewId(context, "kkk_user_icon_img", "drawable"));
        }
        //是否已绑定手机
        hasMobile=!TextUtils.isEmpty(SessionManager.currentSession.mobile);
    }

    /**
     * On code 0 with non-empty data, the session refreshes itself from the reply and
     * userInfoLoaded is set. Any other result, or a session that has become null, leaves the flag
     * false.
     */
    private void fetchUserInfo() {
        AccountApi.postUserStatus(getContext(), new K3RequestCallback() {
            @Override
            public void onResponse(K3ResultInfo result) {
                if (result.code == 0 && !TextUtils.isEmpty(result.data)) {
                    if (SessionManager.currentSession != null) {
                        SessionManager.currentSession.refreshAccountInfo(result.data);
                        userInfoLoaded = true;
                        if (!TextUtils.isEmpty(SessionManager.currentSession.faceUrl)) {
                            K3LoadNetworkImg.loadingImage(getContext(), userIconView, SessionManager.currentSession.faceUrl);
                        }
                    }
                }
            }
        });
    }

    //返回事件执行与否标记
    @Override
    public boolean onBackPressed() {
        // Returning false reports that this fragment did not handle the back press.
        return false;
    }

    @Override
    public void onDestroyView() {
        // After the base teardown, destroyView is called on the zone, sex and occupation manager
        // singletons obtained for this context.
        super.onDestroyView();
        //区域、性别、职业
        ZoneInfoManager.getInstance(context).destroyView();
        SexInfoManager.getInstance(context).destroyView();
        OccupationInfoManager.getInstance(context).destroyView();
    }

    public static AccountCenterFragment newInstance(int fragmentType) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", fragmentType);
        AccountCenterFragment fragment = new AccountCenterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() == null)
            return;

        // The tags come from setClickListeners. 1000 copies getCpUserId() to the clipboard with an
        // empty label, 2000 switches account, and 3000 opens normal fragment 9000.
        int tag = (Integer) view.getTag();
        switch (tag) {
            case 1000:
                //复制绑定ID
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("", SessionManager.currentSession.getCpUserId());
                clipboardManager.setPrimaryClip(clipData);
                K3ToastUtils.showCenter(context,"复制绑定ID成功");
                break;
            case 2000:
                //切换账号
                K3LogIDUtils.resetActionId();
                // For an account switch, the host finishes the activity first, and then the core
                // manager is asked to log in again with fromPage and toPage both set to
                // AccountCenter.
                EventTrackManager.getInstance().invokeTrackEvent(context,4,40109);
                callback.onActivityFinish();
                Map<String, String> props = new HashMap<>();
                props.put("fromPage", "AccountCenter");
                props.put("toPage", "AccountCenter");
                KKKCoreManager.getInstance().reLogin(this.getActivity(), props);
                break;
            case 3000:
                K3LogIDUtils.resetActionId();
                callback.onAttachNormalFragment(9000);
                break;
            default:
                break;
        }
    }

    private void loadFeatures() {
        List<FeatureInfo> features = new ArrayList<>();

        String gmTitle = "精选";
        List<BuoyMenuItem> menus = KKKCoreManager.getInstance().getInitKKK().buoyCfg.menu;

        for (int i = 0; i < menus.size(); i++) {
            BuoyMenuItem menuItem = menus.get(i);
            // Each menu item whose jumpType is "1" adds one 2000 tile, so two such items give two
            // tiles. gmTitle carries over between items, so an item with an empty name reuses the
            // previous item's title, or 精选 if there is none.
            if (menuItem.jumpType.equals("1")) {
                //由于版权原因，这个功能不提供。
                if (!MetaDataUtil.getCopyRightFlag(getActivity())) {
                    if (!TextUtils.isEmpty(menuItem.name)) gmTitle = menuItem.name;
                    features.add(new FeatureInfo(2000,
                            K3ResUtils.getViewId(context, "kkk_fw_community_img", "drawable"), gmTitle));
                }
            }
        }
        // The two phone tiles share an icon and title and differ only in id: 3000 when hasMobile
        // is true, 3001 otherwise. Both reach the default click branch, which opens the fragment
        // with that id. hasMobile is the value set by fillUserInfo, so the choice holds until the
        // grid is rebuilt.
        if (hasMobile){
            features.add(new FeatureInfo(3000,
                    K3ResUtils.getViewId(context, "kkk_phone_img", "drawable"),
                    "绑定手机号"));
        }else{
            features.add(new FeatureInfo(3001,
                    K3ResUtils.getViewId(context, "kkk_phone_img", "drawable"),
                    "绑定手机号"));
        }

        // The real-name tile (4000) and the password tile (6000) are always present; the adapter
        // adds red-dot tips to both based on the session.
        features.add(new FeatureInfo(4000,
                K3ResUtils.getViewId(context, "kkk_real_name_img", "drawable"),
                "实名认证"));

        //由于版权原因，这个功能不提供。
        if (!MetaDataUtil.getCopyRightFlag(getActivity())) {
            features.add(new FeatureInfo(5000,
                    K3ResUtils.getViewId(context, "kkk_contact_gm_img", "drawable"),
                    "联系客服"));
        }
        //修改密码
        features.add(new FeatureInfo(6000,
                K3ResUtils.getViewId(context, "kkk_modify_password_img", "drawable"),
                "修改密码"));
        if (!MetaDataUtil.getCopyRightFlag(getActivity())) {
            features.add(new FeatureInfo(7000,
                    K3ResUtils.getViewId(context, "kkk_my_device_img", "drawable"),
                    "我的设备"));
        }
        //充值限额
        if (SessionManager.currentSession.show_charge_limit == 1) {
            // Only a show_charge_limit of exactly 1 adds the 8000 tile; any other value leaves it
            // out.
            features.add(new FeatureInfo(8000,
                    K3ResUtils.getViewId(context, "kkk_charge_limit_img", "drawable"),
                    "充值限额"));
        }

        //由于版权原因，这个功能不提供。
        if (!MetaDataUtil.getCopyRightFlag(getActivity())) {
            // The account destroy tile needs the init config, its helpCfg, and
            // a non-empty logoutUrl.
            if (KKKCoreManager.getInstance().getInitKKK()!=null&&KKKCoreManager.getInstance().getInitKKK().helpCfg!=null&&!TextUtils.isEmpty(KKKCoreManager.getInstance().getInitKKK().helpCfg.logoutUrl))
            features.add(new FeatureInfo(10000,
                    K3ResUtils.getViewId(context, "kkk_account_destroy_img", "drawable"),
                    "账号注销"));
        }

        // Example: with the flag off, a bound phone, charge limit 1, one jumpType "1" menu and a
        // logoutUrl, the ids are 2000, 3000, 4000, 5000, 6000, 7000, 8000, 10000. With the flag
        // on, the list shrinks to 3000 or 3001, 4000, 6000 and optionally 8000, which shifts every
        // position.
        featureGrid.setAdapter(new AccountCenterAdapter(context, features));
    }

    /**
     * A tile model: id selects the click branch, iconRes is a drawable id looked up by name, and
     * title is the label text.
     */
    private static class FeatureInfo {
        int id;
        int iconRes;
        String title;

        FeatureInfo(int id, int iconRes, String title) {
            this.id = id;
            this.iconRes = iconRes;
            this.title = title;
        }

        int getId() {
            return id;
        }

        int getIconRes() {
            return iconRes;
        }

        String getTitle() {
            return title;
        }
    }

    /**
     * A new item view is inflated for every position and the recycled view is ignored, so red-dot
     * and tip visibility never carry over between tiles. The iconView and descView fields are
     * overwritten on each call and hold only the last bound row.
     */
    private class AccountCenterAdapter extends BaseAdapter {
        List<FeatureInfo> features;
        ImageView iconView;
        TextView descView;
        Context context;

        public AccountCenterAdapter(Context context, List<FeatureInfo> features) {
            this.context = context;
            this.features = features;
        }

        @Override
        public int getCount() {
            return features.size();
        }

        @Override
        public Object getItem(int i) {
            return features.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final FeatureInfo info = features.get(position);
            view = View.inflate(context, K3ResUtils.getViewId(context, "kkk_account_center_item", "layout"), null);
            iconView = (ImageView) view.findViewById(K3ResUtils.getViewId(context, "kkk_ac_item_icon", "id"));
            descView = (TextView) view.findViewById(K3ResUtils.getViewId(context, "kkk_ac_item_desc", "id"));
            iconView.setImageResource(info.getIconRes());
            descView.setText(info.getTitle());

            // 显示红点提示
            if (info.getId() == 6000 && SessionManager.currentSession.isAutoPassword == 1) {
                // The password tile shows the dot and the tip when the session's isAutoPassword is
                // 1. The tip text is not set here, so it comes from the layout.
                view.findViewById(K3ResUtils.getViewId(context, "kkk_dot_red", "id")).setVisibility(View.VISIBLE);
                view.findViewById(K3ResUtils.getViewId(context, "kkk_ac_item_tips", "id")).setVisibility(View.VISIBLE);
            }

            if (info.getId() == 4000) {
                TextView descTipView = (TextView) view.findViewById(K3ResUtils.getViewId(context, "kkk_ac_item_tips", "id"));
                // 显示红点及提示
                if (SessionManager.currentSession.realNameStatus == 2) {
                    // realNameStatus 2 shows 认证中 and 3 shows 认证失败; any other value leaves the dot
                    // and tip hidden.
                    view.findViewById(K3ResUtils.getViewId(context, "kkk_dot_red", "id")).setVisibility(View.VISIBLE);
                    descTipView.setVisibility(View.VISIBLE);
                    descTipView.setText("认证中");
                } else if (SessionManager.currentSession.realNameStatus == 3) {
                    view.findViewById(K3ResUtils.getViewId(context, "kkk_dot_red", "id")).setVisibility(View.VISIBLE);
                    descTipView.setVisibility(View.VISIBLE);
                    descTipView.setText("认证失败");
                }
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Recomputed from the session on every tap, so a phone bound after the grid
                    // was built changes the branches below even though the grid still shows the
                    // tile it chose then.
                    hasMobile=!TextUtils.isEmpty(SessionManager.currentSession.mobile);
                    // Tracking uses the row position, so one tile can report different event ids
                    // depending on which tiles come before it.
                    trackAction(position);
                    // Each branch fills this map and hands it to a special fragment. It is final
                    // so the dialog listeners below can capture it.
                    final HashMap<String, Object> data = new HashMap<String, Object>();
                    switch (info.getId()) {
                        case 4000:
                            // 未加载过用户信息时，先拉取再进行实名认证检查
                            if (!userInfoLoaded) {
                                // When no status refresh has succeeded yet, the status is fetched
                                // first. onRealNameClick then runs only on a successful reply, so
                                // a failed or empty reply means the tap does nothing.
                                AccountApi.postUserStatus(getContext(), new K3RequestCallback() {
                                    @Override
                                    public void onResponse(K3ResultInfo result) {
                                        if (result.code == 0 && !TextUtils.isEmpty(result.data)) {
                                            if (SessionManager.currentSession != null) {
                                                SessionManager.currentSession.refreshAccountInfo(result.data);
                                                userInfoLoaded = true;
                                                if (!TextUtils.isEmpty(SessionManager.currentSession.faceUrl)) {
                                                    K3LoadNetworkImg.loadingImage(getContext(), userIconView, SessionManager.currentSession.faceUrl);
                                                }
                                                // 信息加载完成后再进行实名认证检查
                                                onRealNameClick(data,info);
                                            }
                                        }
                                    }
                                });
                            } else {
                                onRealNameClick(data,info);
                            }
                            break;
                        case 6000:
                            // Changing the password always goes through a confirmation dialog.
                            // With a bound phone it uses the verify wording and opens 3002;
                            // without one it uses the bind wording and opens 3001. Both carry
                            // FROM_TYPE 6000.
                            data.put("FROM_TYPE", 6000);
                            String msg;
                            String bindTitle;
                            if (hasMobile){
                                msg="请先验证手机，再进行修改密码。";
                                bindTitle="立即验证";
                            }else{
                                msg="请先绑定手机，再进行修改密码。";
                                bindTitle="立即绑定";
                            }
                            bindPwdDialog = DialogHelper.newBindPhoneConfirmByPwdDialog(AccountCenterFragment.this.context, msg,bindTitle,new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (bindPwdDialog != null) {
                                        bindPwdDialog.dismiss();
                                    }
                                    // This reads the hasMobile field at confirm time, not at the
                                    // moment the dialog was built.
                                    if (hasMobile){
                                        callback.onAttachSpecialFragment(3002, data);
                                    }else{
                                        callback.onAttachSpecialFragment(3001, data);
                                    }
                                }
                            });
                            bindPwdDialog.show();
                            break;
                        case 10000:
                            data.put("FROM_TYPE", 10000);
                            // With a bound phone this goes straight to fragment 10000. Otherwise a
                            // confirmation dialog sends the user to 3001. That dialog is built
                            // once and keeps the data map from its first tap, which also holds
                            // FROM_TYPE 10000.
                            if (hasMobile) {
                                callback.onAttachNormalFragment(info.getId());
                            } else {
                                if (accountDestroyDialog == null) {
                                    accountDestroyDialog = DialogHelper.newAccountDestroyConfirmDialog(AccountCenterFragment.this.context, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (accountDestroyDialog != null) {
                                                accountDestroyDialog.dismiss();
                                            }
                                            callback.onAttachSpecialFragment(3001, data);
                                        }
                                    });
                                }
                                accountDestroyDialog.show();
                            }
                            break;
                        default:
                            // The remaining tiles (2000, 3000, 3001, 5000, 7000, 8000) open the
                            // normal fragment whose id equals the tile id, and they pass no data.
                            callback.onAttachNormalFragment(info.getId());
                            break;
                    }
                }
            });

            return view;
        }
    }

    /**
     * Status 1 or 2 goes straight to normal fragment 4000, and any other status does too when
     * hasMobile is true. Otherwise a dialog offers fragment 3001. FROM_TYPE 4000 is put on every
     * path, but only the 3001 path hands the map on. bindPhoneDialog is built once and keeps the
     * map from its first use.
     */
    private void onRealNameClick(final HashMap<String, Object> data, FeatureInfo info) {
        // 已认证或认证中直接进入，否则需先绑定手机
        if (SessionManager.currentSession.realNameStatus == 1 || SessionManager.currentSession.realNameStatus == 2) {
            data.put("FROM_TYPE", 4000);
            callback.onAttachNormalFragment(info.getId());
        } else {
            data.put("FROM_TYPE", 4000);
            if (hasMobile) {
                callback.onAttachNormalFragment(info.getId());
            } else {
                //弹窗提示是否绑定手机
                if (bindPhoneDialog == null) {
                    bindPhoneDialog = DialogHelper.newBindPhoneConfirmDialog(context, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bindPhoneDialog != null) {
                                bindPhoneDialog.dismiss();
                            }
                            callback.onAttachSpecialFragment(3001, data);
                        }
                    });
                }
                bindPhoneDialog.show();
            }
        }
    }


    /**
     * These tags must match the cases in onClick. All three header views share this fragment as
     * their listener.
     */
    private void setClickListeners() {
        copyBindIdText.setTag(1000);
        changeAccountButton.setTag(2000);
        accountManagerButton.setTag(3000);

        copyBindIdText.setOnClickListener(this);
        changeAccountButton.setOnClickListener(this);
        accountManagerButton.setOnClickListener(this);
    }

    /**
     * Positions 0 to 4 reset the action id and map to events 40102 to 40106; for example, position
     * 2 sends 40104. Position 5 or later skips the reset and sends event id -1 under category 4.
     */
    private void trackAction(int position){
        int eventId = -1;
        switch(position){
            case 0:
                K3LogIDUtils.resetActionId();
                eventId = 40102;
                break;
            case 1:
                K3LogIDUtils.resetActionId();
                eventId = 40103;
                break;
            case 2:
                K3LogIDUtils.resetActionId();
                eventId = 40104;
                break;
            case 3:
                K3LogIDUtils.resetActionId();
                eventId = 40105;
                break;
            case 4:
                K3LogIDUtils.resetActionId();
                eventId = 40106;
                break;
        }
        EventTrackManager.getInstance().invokeTrackEvent(context,4,eventId);
    }
}
