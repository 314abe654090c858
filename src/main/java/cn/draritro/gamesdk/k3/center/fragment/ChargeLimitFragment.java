/*
 * Lets the user choose a limit value from a fixed list or type a custom one, then sends it as
 * request 8000 through K3CenterFragmentManager. onCreateView inflates the panel and shows the
 * session's current limit, or the "不限额" label when there is no session or the limit is not
 * positive. It then fills the dropdown from CHARGE_LIMIT via loadLimitOptions. Tapping the text or
 * the arrow opens or closes the list, and picking "自定义" swaps the text view for an input box.
 * onClick turns the picked option, the typed text or the displayed text into the value sent,
 * mapping the unlimited label back to "-1".
 */
package cn.draritro.gamesdk.k3.center.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.draritro.component.tools.keyboard.K3KeyBoardUtils;
import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.k3.SessionManager;
import cn.draritro.gamesdk.k3.center.K3CenterActivity;
import cn.draritro.gamesdk.k3.center.K3CenterFragmentManager;

import java.util.ArrayList;

import org.json.JSONArray;

public class ChargeLimitFragment extends K3BaseFragment {
    /**
     * Parsed by loadLimitOptions: "-1" is shown as "不限额", and "自定义" is appended after these eight
     * entries, so the list has nine rows.
     */
    public static final String CHARGE_LIMIT = "[-1,10000,5000,1000,500,200,100,50]";
    private Context context;
    private ListView limitList;
    private TextView limitText;
    private EditText customLimitInput;
    ArrayAdapter<String> limitAdapter; 
    private ArrayList<String> limitOptions;
    private Drawable arrowDownIcon;
    private Drawable arrowUpIcon;
    private ImageView arrowIcon;

    /**
     * Holds the display string of the picked row, so it is "不限额" or "自定义" rather than a number for
     * those two rows; it stays null until a row is tapped, and onClick then falls back to
     * limitText.
     */
    String selectedLimit = null;


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // callback is assigned in K3BaseFragment.onCreate, which the fragment lifecycle runs
        // before onCreateView.
        this.callback.onCreateView(this);
        View rootView = inflater.inflate(K3ResUtils.getViewId(this.context, "kkk_charge_limit_panel", "layout"), container, false);
        Button confirmButton = rootView.findViewById(K3ResUtils.getViewId(this.context, "kkk_btn_confirm", "id"));
        limitList = rootView.findViewById(K3ResUtils.getViewId(this.context, "kkk_lv_limit", "id"));
        limitText = rootView.findViewById(K3ResUtils.getViewId(this.context, "kkk_tv_limit", "id"));
        customLimitInput = rootView.findViewById(K3ResUtils.getViewId(this.context, "kkk_et_limit", "id"));
        arrowIcon = rootView.findViewById(K3ResUtils.getViewId(this.context, "kkk_iv_icon", "id"));
        arrowUpIcon = getActivity().getResources().getDrawable(K3ResUtils.getViewId(getActivity(), "kkk_pack_up_img", "drawable"));
        arrowDownIcon = getActivity().getResources().getDrawable(K3ResUtils.getViewId(getActivity(), "kkk_down_arrow_img", "drawable"));

        confirmButton.setOnClickListener(this);
        limitList.setVisibility(View.GONE);
        // The list starts hidden, and toggleLimitList pairs hidden with arrowUpIcon and shown with
        // arrowDownIcon, so this keeps icon and list in step.
        arrowIcon.setImageDrawable(arrowUpIcon);
        // A limit of 0 or below shows the unlimited label; if nothing is then picked, onClick
        // reads this label and sends "-1".
        if (SessionManager.currentSession != null && SessionManager.currentSession.chargeLimit > 0) {
            limitText.setText(SessionManager.currentSession.chargeLimit + "");
        } else {
            limitText.setText("不限额");
        }

        limitText.setVisibility(View.VISIBLE);
        
        limitList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes limitOptions, the same list that backs the adapter, so the
                // order is CHARGE_LIMIT followed by "自定义".
                selectedLimit = limitOptions.get(position);
                if (selectedLimit.equals("自定义")) {
                    toggleLimitList();
                    limitText.setText("");
                    limitText.setVisibility(View.GONE);
                    customLimitInput.setVisibility(View.VISIBLE);
                    customLimitInput.setEnabled(true);
                    customLimitInput.setHint("请输入限额额度");
                    customLimitInput.requestFocus();
                    K3KeyBoardUtils.showKeyboard(getContext(), customLimitInput);
                } else {
                    // Picking a preset after the custom row hides and clears the box, so switching
                    // back to custom starts with an empty input.
                    if (customLimitInput.getVisibility() == View.VISIBLE) {
                        customLimitInput.setVisibility(View.GONE);
                        customLimitInput.setText("");
                        customLimitInput.setEnabled(false);
                    }
                    limitText.setText("" + selectedLimit);
                    limitText.setVisibility(View.VISIBLE);
                    toggleLimitList();
                }
            }
        });
        
        limitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLimitList();
            }
        });
        
        arrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLimitList();
            }
        });
        
        // The box starts hidden and disabled; only the custom row shows and enables it.
        customLimitInput.setText("");
        customLimitInput.setVisibility(View.GONE);
        customLimitInput.setEnabled(false);

        // Must run after limitList is looked up, because it sets the adapter on that view.
        this.loadLimitOptions();
        return rootView;
    }
    /**
     * Called on each text, arrow and row tap; each call flips both list visibility and arrow icon.
     */
    private void toggleLimitList() {
        if (limitList.getVisibility() == View.GONE) {
            limitList.setVisibility(View.VISIBLE);
            arrowIcon.setImageDrawable(arrowDownIcon);
        } else {
            limitList.setVisibility(View.GONE);
            arrowIcon.setImageDrawable(arrowUpIcon);
        }
    }

    /**
     * The type is stored under "TYPE"; K3BaseFragment reads only "FROM_TYPE", and this class does
     * not read "TYPE" back.
     */
    public static ChargeLimitFragment newInstance(int type) {
        ChargeLimitFragment fragment = new ChargeLimitFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * Examples: nothing picked and the text shows "500" sends "500"; the text shows "不限额" sends
     * "-1"; picking "1000" sends "1000"; picking "自定义" and typing "300" sends "300"; picking "自定义"
     * with an empty box shows a toast and sends nothing.
     */
    @Override
    public void onClick(View v) {
        String inputLimit;
        String requestLimit = null;
        if (selectedLimit == null) {
            String textLimit = limitText.getText().toString();
            if (textLimit.equals("不限额")) {
                selectedLimit = "-1";
            } else {
                selectedLimit = textLimit;
            }
        } else {
            inputLimit = customLimitInput.getText().toString();
            if (TextUtils.isEmpty(inputLimit) && selectedLimit.equals("自定义")) {
                K3ToastUtils.showCenter(context, "请选择或自定义限额");
                return;
            }
            if (selectedLimit.equals("不限额")) {
                selectedLimit = "-1";
            }
            if (selectedLimit.equals("自定义")) {
                // The typed text is sent as a string without parsing. selectedLimit keeps
                // "自定义", so a later confirm reads the box again.
                requestLimit = inputLimit;
            }
        }
        K3CenterActivity activity = (K3CenterActivity) getActivity();
        // The single string argument is the typed text when a custom value was entered, otherwise
        // the resolved selectedLimit.
        K3CenterFragmentManager.getInstance().invokeReqApi(activity, 8000, callback, requestLimit != null ? requestLimit : selectedLimit);
    }
    /**
     * Parse errors are only printed; the adapter below is still built from whatever limitOptions
     * holds.
     */
    private void loadLimitOptions() {
        try {
            JSONArray limits = new JSONArray(CHARGE_LIMIT);
            limitOptions = new ArrayList<>();
            for (int i = 0; i < limits.length(); i++) {
                String limit = limits.getString(i);
                if (limit.equals("-1")) {
                    limitOptions.add("不限额");
                } else {
                    limitOptions.add(limit);
                }
            }
            limitOptions.add("自定义");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 初始化limitAdapter
        limitAdapter = new ArrayAdapter<>(this.context, K3ResUtils.getViewId(this.context, "kkk_charge_limit_option", "layout"), K3ResUtils.getViewId(this.context, "kkk_tv_option", "id"), limitOptions);
        limitAdapter.setDropDownViewResource(K3ResUtils.getViewId(this.context, "kkk_charge_limit_option", "layout"));
        limitList.setAdapter(limitAdapter);
    }
}
