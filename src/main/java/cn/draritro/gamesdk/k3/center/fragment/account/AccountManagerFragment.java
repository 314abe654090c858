/*
 * Builds the account settings screen as a list of label and value rows filled from
 * SessionManager.currentSession. Row taps go to other screens through callback, to confirmation
 * dialogs, or to the region and occupation pickers. Half a second after the view is made, the zone
 * and occupation managers are refreshed with this fragment's handler. Their picker results come
 * back as Messages whose what code picks the row to update; the profile is then posted and the
 * list redrawn. The items list is shared by the fragment, the click listener, the handler and the
 * adapter, and each of them finds rows by their type field.
 */
package cn.draritro.gamesdk.k3.center.fragment.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.draritro.component.tools.log.K3LogIDUtils;
import cn.draritro.component.tools.network.image.K3LoadNetworkImg;
import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.component.tools.network.volley.K3ResultInfo;
import cn.draritro.component.tools.thread.K3MainThreadExecutor;
import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.base.track.EventTrackManager;
import cn.draritro.gamesdk.k3.SessionManager;
import cn.draritro.gamesdk.k3.center.fragment.K3BaseFragment;
import cn.draritro.gamesdk.k3.http.AccountApi;
import cn.draritro.gamesdk.k3.ui.DialogHelper;
import cn.draritro.gamesdk.k3.ui.RoundImageView;
import cn.draritro.gamesdk.k3.ui.TipsDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户设置主界面
 */
public class AccountManagerFragment extends K3BaseFragment {
    /**
     * Set in onAttach to the host activity and used for every resource lookup, dialog, toast and
     * manager call below, so it must be set before onCreateView runs.
     */
    Context context;
    private ListView listView;
    private ArrayList<ItemInfo> items = new ArrayList<>();
    private AccountManagerAdapter adapter;
    private TipsDialog bindPhoneDialog;//绑定手机号的弹窗
    private TipsDialog bindPasswordDialog;//设置/修改密码弹窗
    /**
     * Records the mobileBound value the cached password dialog was built with, so a change in
     * binding status makes the next tap rebuild it.
     */
    private boolean bindPasswordDialogBound;
    /**
     * Whether the session has a mobile number. It is recomputed when the view is created and on
     * every row tap, and the dialog button handlers read it when pressed.
     */
    private boolean mobileBound;
    /**
     * Set in onDestroyView and cleared in onCreateView. The delayed refresh checks it so it does
     * not act for a view that is already torn down.
     */
    private boolean destroyed = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tells the host callback that this fragment is creating its view, before any layout is
        // built.
        callback.onCreateView(this);
        destroyed = false;
        mobileBound = !TextUtils.isEmpty(SessionManager.currentSession.mobile);

        // Layout and view ids are looked up at run time by name and resource type through
        // K3ResUtils, not through generated constants.
        int layoutId = K3ResUtils.getViewId(context, "kkk_account_manager_panel", "layout");
        View view = inflater.inflate(layoutId, container, false);

        this.listView = (ListView) view.findViewById(K3ResUtils.getViewId(context, "kkk_lv_account_info", "id"));
        listView.setOnItemClickListener(itemClickListener);
        // listView must be assigned first, because populateItems installs the adapter on it.
        populateItems();

        // The refresh is deferred by 500 ms, and the guard skips it if the view was destroyed or
        // the activity is finishing by then. Both managers receive handler, so their results
        // arrive in handleMessage.
        K3MainThreadExecutor.executeDelayed(new Runnable() {
            @Override
            public void run() {
                if (destroyed || (getActivity() != null && getActivity().isFinishing())) {
                    return;
                }
                ZoneInfoManager.getInstance(context).refreshZoneInfo(handler);
                OccupationInfoManager.getInstance(context).refreshOccupationInfo(handler);
            }
        }, 500);

        return view;
    }

    /**
     * Creates the fragment with type stored under the TYPE key of its arguments Bundle.
     */
    public static AccountManagerFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        AccountManagerFragment fragment = new AccountManagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() == null) {
            return;
        }
    }

    /**
     * Refreshes only the phone row (type 1), so a number bound or changed on another screen shows
     * when this one returns. Other rows keep the values set by populateItems or by handler.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (items != null) {
            for (ItemInfo info : items) {
                if (info.type == 1) {
                    if (TextUtils.isEmpty(SessionManager.currentSession.mobile)) {
                        info.value = "请绑定手机号";
                    } else {
                        // The mobile must have at least 7 characters. Example: "13812345678" has
                        // substring(3, 7) "1234" and shows as "138****5678". Only those four
                        // positions are replaced.
                        info.value = SessionManager.currentSession.mobile.substring(0, 3) + "****"
                                + SessionManager.currentSession.mobile.substring(7);
                    }
                }
            }
            // adapter is created only by populateItems, so this guards a resume before the list
            // exists.
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Rebuilds items from the current session in a fixed order. Position 0 must stay the avatar
     * row, because the adapter draws the avatar by position, not by hasIcon. Rows of type 0
     * (avatar, email, birthday) match no case in the click switch, so tapping them does nothing.
     */
    private void populateItems() {
        items.clear();
        items.add(new ItemInfo(0, 0, 0, "头像", null, true, false));

        if (TextUtils.isEmpty(SessionManager.currentSession.mobile)) {
            items.add(new ItemInfo(1, 0, 0, "手机号", "请绑定手机号", false, true));
        } else {
            // replace swaps every occurrence of characters 4 to 7 for five asterisks. For
            // "13812345678" the slice is "1234", giving "138*****5678". The number needs at least
            // 7 characters for substring(3, 7).
            String mobile = SessionManager.currentSession.mobile.replace(
                    SessionManager.currentSession.mobile.substring(3, 7),
                    "*****");
            items.add(new ItemInfo(1, 0, 0, "手机号", mobile, false, true));
        }

        items.add(new ItemInfo(0, 0, 0, "邮箱", SessionManager.currentSession.email, false, false));
        // realNameStatus 1 and 2 both show as verified; any other value offers to fill in the ID.
        // The click listener's ID case compares these two strings word for word, so they must
        // change together.
        if (SessionManager.currentSession.realNameStatus == 1 || SessionManager.currentSession.realNameStatus == 2) {
            items.add(new ItemInfo(3, 0, 0, "身份证", "已实名", false, true));
        } else {
            items.add(new ItemInfo(3, 0, 0, "身份证", "填写身份证", false, true));
        }

        items.add(new ItemInfo(2, 0, 0, "设置密码", "", false, true));
        // Region shows the province followed directly by the city. For example, "广东" and "深圳" give
        // "广东深圳". Only an empty province shows the placeholder.
        if (TextUtils.isEmpty(SessionManager.currentSession.province)) {
            items.add(new ItemInfo(4, 0, 0, "地区", "填写地区", false, true));
        } else {
            items.add(new ItemInfo(4, 0, 0, "地区", SessionManager.currentSession.province + SessionManager.currentSession.city, false, true));
        }

        items.add(new ItemInfo(0, 0, 0, "生日", SessionManager.currentSession.birthday, false, false));
        // When is_idcard_sex is 0 the sex is left blank. Otherwise sex 1 shows 男 and any other
        // value shows 女.
        if (SessionManager.currentSession.is_idcard_sex == 0) {
            items.add(new ItemInfo(6, 0, 0, "性别", "", false, false));
        } else {
            if (SessionManager.currentSession.sex == 1) {
                items.add(new ItemInfo(6, 0, 0, "性别", "男", false, false));
            } else {
                items.add(new ItemInfo(6, 0, 0, "性别", "女", false, false));
            }
        }

        if (TextUtils.isEmpty(SessionManager.currentSession.occupation)) {
            items.add(new ItemInfo(7, 0, 0, "职业", "填写职业", false, true));
        } else {
            items.add(new ItemInfo(7, 0, 0, "职业", SessionManager.currentSession.occupation, false, true));
        }

        // Each call makes a new adapter around the same items list, which later updates change in
        // place before notifyDataSetChanged.
        adapter = new AccountManagerAdapter(context, items);
        listView.setAdapter(adapter);
    }

    /**
     * Runs on every row tap. It hooks inputWatcher onto the tapped row's value text, refreshes
     * mobileBound, then acts on the row's type. Only the phone, password and ID cases set
     * actionId, so only those taps are tracked.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
            TextView textView = (TextView) view.findViewById(K3ResUtils.getViewId(context, "kkk_item_value", "id"));
            // From now on, any text change in this row's value view calls updateUserInfo. Another
            // listener is added each time the row is tapped.
            textView.addTextChangedListener(inputWatcher);
            mobileBound = !TextUtils.isEmpty(SessionManager.currentSession.mobile);

            ItemInfo info = items.get(position);
            final HashMap params = new HashMap<>();
            int actionId = -1;
            // 1：手机号 2：设置密码 3：身份证 4：地区 6：性别 7：职业
            switch (info.type) {
                case 1://手机号
                    K3LogIDUtils.resetActionId();//新的界面行为，生成新的日志标识符
                    actionId = 40202;
                    if (TextUtils.isEmpty(SessionManager.currentSession.mobile)) {
                        // 3001 opens when no number is bound and 3000 when one is. The same 3001
                        // code is used below to start binding.
                        callback.onAttachNormalFragment(3001);
                    } else {
                        callback.onAttachNormalFragment(3000);
                    }
                    break;
                case 2://设置密码
                    K3LogIDUtils.resetActionId();//新的界面行为，生成新的日志标识符
                    actionId = 40204;
                    // FROM_TYPE 6000 is carried in params to whichever screen the dialog button
                    // opens.
                    params.put("FROM_TYPE", 6000);
                    String msg;
                    String posButtonText;
                    if (mobileBound) {//已绑定手机
                        msg = "请先验证手机，再进行修改密码。";
                        posButtonText = "立即验证";
                    } else {
                        msg = "请先绑定手机，再进行修改密码。";
                        posButtonText = "立即绑定";
                    }
                    // The dialog is built again whenever mobileBound differs from when it was
                    // last built, so msg and posButtonText match the click handler.
                    if (bindPasswordDialog == null || bindPasswordDialogBound != mobileBound) {
                        bindPasswordDialogBound = mobileBound;
                        // The button handler reads mobileBound when it is pressed, not when the
                        // dialog is built. Both branches pass the params of the tap that built the
                        // dialog.
                        bindPasswordDialog = DialogHelper.newBindPhoneConfirmByPwdDialog(context, msg, posButtonText, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (bindPasswordDialog != null) {
                                    bindPasswordDialog.dismiss();
                                }
                                if (mobileBound) {//已绑定手机，通过手机号验证，进入修改密码
                                    callback.onAttachSpecialFragment(3002, params);
                                } else {//没有绑定手机，需要先进行绑定
                                    callback.onAttachSpecialFragment(3001, params);
                                }
                            }
                        });
                    }
                    bindPasswordDialog.show();
                    break;
                case 3://身份证
                    K3LogIDUtils.resetActionId();//新的界面行为，生成新的日志标识符
                    actionId = 40203;
                    // Chooses by the text shown in the tapped row, which must match one of the two
                    // values populateItems sets for this row.
                    if (textView.getText().equals("填写身份证")) {
                        //绑定手机号
                        if (mobileBound) {
                            // With a bound phone the ID screen 4000 opens directly. Otherwise a
                            // confirmation dialog first sends the user to bind (3001) with
                            // FROM_TYPE 4000.
                            callback.onAttachNormalFragment(4000);
                        } else {
                            // The dialog is built once and reused, so its listener keeps writing
                            // into the params map of the tap that created it.
                            if (bindPhoneDialog == null) {
                                bindPhoneDialog = DialogHelper.newBindPhoneConfirmDialog(context, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (bindPhoneDialog != null) {
                                            bindPhoneDialog.dismiss();
                                        }
                                        params.put("FROM_TYPE", 4000);
                                        callback.onAttachSpecialFragment(3001, params);
                                    }
                                });
                            }
                            bindPhoneDialog.show();
                        }
                    } else if (textView.getText().equals("已实名")) {
                        params.put("FROM_TYPE", 4000);
                        callback.onAttachNormalFragment(4000);
                    }
                    break;
                case 4://地区
                    // Region and occupation choices come back through handler, not through this
                    // listener.
                    ZoneInfoManager.getInstance(context).showZonePickerView();
                    break;
                case 7://职业
                    OccupationInfoManager.getInstance(context).showOccupationPickerView();
                    break;
                default:
                    break;
            }

            // Tracks event category 4 with the case's id. For example, a password-row tap sends
            // 40204.
            if (actionId != -1) {
                EventTrackManager.getInstance().invokeTrackEvent(context, 4, actionId);
            }
        }
    };

    /**
     * Receives picker results on the Looper of the thread that constructs the fragment. For 1012,
     * 1022 and 1030 it finds the row of type 7, 4 or 6. Only if the new text differs does it store
     * the text and post the profile, and it redraws the list either way. 1010, 1011, 1020 and 1021
     * change nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1010 || msg.what == 1011) {
                // 数据刷新通知，无需处理
            } else if (msg.what == 1020 || msg.what == 1021) {
                // 数据刷新通知，无需处理
            } else if (msg.what == 1012) {//职业
                String occupation = (String) msg.obj;
                for (ItemInfo info : items) {
                    if (info.type == 7) {
                        // Comparing first means that picking the same occupation again posts
                        // nothing.
                        if(!info.value.equals(occupation)) {
                            info.value = occupation;
                            // Of the three branches, only this one writes the session here. The
                            // region and sex branches update only the row.
                            SessionManager.currentSession.occupation = occupation;
                            updateUserInfo();
                            break;
                        }
                    }
                }
                if(adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if (msg.what == 1022) {//地区
                String localName = (String) msg.obj;
                for (ItemInfo info : items) {
                    if (info.type == 4) {
                        if(!info.value.equals(localName)) {
                            info.value = localName;
                            updateUserInfo();
                            break;
                        }
                    }
                }
                if(adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if (msg.what == 1030) {//性别
                // obj is the display text that SexInfoManager sends with 1030, either 男 or 女.
                String type = (String) msg.obj;
                for (ItemInfo info : items) {
                    if (info.type == 6) {
                        if(!info.value.equals(type)) {
                            info.value = type;
                            updateUserInfo();
                            break;
                        }
                    }
                }
                if(adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };
    /**
     * Only onTextChanged acts: every change to a watched value view posts the profile once.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            updateUserInfo();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Posts the profile through AccountApi and shows a centred toast. result.code 0 means success;
     * any other code shows the failure text. Only context is passed, so the row text itself is not
     * part of this call.
     */
    private void updateUserInfo() {
        AccountApi.postUserProfile(context, new K3RequestCallback() {
            @Override
            public void onResponse(K3ResultInfo result) {
                if(result.code == 0) {
                    K3ToastUtils.showCenter(context, "用户信息修改成功");
                } else {
                    K3ToastUtils.showCenter(context, "用户信息修改失败");
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        destroyed = true;
    }

    /**
     * Shares the fragment's items list. getView inflates a new row view on every call and fills it
     * from the ItemInfo at that position.
     */
    private class AccountManagerAdapter extends BaseAdapter {//给listview定义了一个adapter
        Context context;
        ArrayList<ItemInfo> items;

        private AccountManagerAdapter(Context context, ArrayList<ItemInfo> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemInfo info = items.get(position);
            View view = View.inflate(context, K3ResUtils.getViewId(context, "kkk_account_manager_item", "layout"), null);

            TextView keyView = (TextView) view.findViewById(K3ResUtils.getViewId(this.context, "kkk_item_key", "id"));
            TextView valueView = (TextView) view.findViewById(K3ResUtils.getViewId(this.context, "kkk_item_value", "id"));
            RoundImageView iconView = (RoundImageView) view.findViewById(K3ResUtils.getViewId(this.context, "kkk_item_icon", "id"));
            ImageView arrowView = (ImageView) view.findViewById(K3ResUtils.getViewId(this.context, "kkk_item_arrow", "id"));

            keyView.setText(info.getKey());

            // A null value, as on the avatar row, leaves the value view with the visibility set in
            // the layout.
            if (info.getValue() != null) {
                valueView.setText(info.getValue());
                valueView.setVisibility(View.VISIBLE);
            }
            // The avatar depends on position 0. It loads faceUrl when that is set, or else a
            // bundled default image.
            if (position == 0) {
                iconView.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(SessionManager.currentSession.faceUrl)) {
                    K3LoadNetworkImg.loadingImage(getContext(), iconView, SessionManager.currentSession.faceUrl);
                } else {
                    iconView.setImageResource(K3ResUtils.getViewId(context, "kkk_user_icon_img", "drawable"));
                }
            }
            // The arrow appears on rows built with hasArrow: phone, ID, password, region and
            // occupation.
            if (info.isHasArrow()) {
                arrowView.setVisibility(View.VISIBLE);
            }

            return view;
        }

    }

    /**
     * One list row. type selects the click and handler behaviour, with 0 meaning none. key is the
     * label, and value is the shown text, which handler replaces in place.
     */
    private static class ItemInfo {
        private int type;
        private int icon;
        private int arrow;
        private String key;
        private String value;
        private boolean hasIcon;
        private boolean hasArrow;

        private ItemInfo(int type, int icon, int arrow, String key, String value, boolean hasIcon, boolean hasArrow) {
            this.type = type;
            this.icon = icon;
            this.arrow = arrow;
            this.key = key;
            this.value = value;
            this.hasIcon = hasIcon;
            this.hasArrow = hasArrow;
        }

        public int getIcon() {
            return icon;
        }

        public int getArrow() {
            return arrow;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public boolean isHasIcon() {
            return hasIcon;
        }

        public boolean isHasArrow() {
            return hasArrow;
        }
    }
}
