/*
 * Keeps one shared picker that the account screen uses to choose an occupation.
 * refreshOccupationInfo must run before the picker can be shown. It parses OCCUPATION into
 * Occupation entries, loads them into the picker, sets loaded and posts 1010 to the given handler.
 * A pick writes the name into SessionManager.currentSession and posts it as message 1012 on that
 * handler.
 */
package cn.draritro.gamesdk.k3.center.fragment.account;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.k3.SessionManager;
import cn.draritro.gamesdk.k3.util.picker.OptionsPickerView;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 职业更新
 */
public class OccupationInfoManager {
    /**
     * Created by the first getInstance call with that call's context and kept until destroyView
     * clears it. Later calls ignore their context.
     */
    private static OccupationInfoManager instance;  //private的静态成员变量引用

    private OptionsPickerView pickerView;
    private Context context;
    /**
     * A JSON array of eight names; the picker shows them in this order.
     */
    public static final String OCCUPATION = "["
            + "\"军人\""
            + ",\"私企老板\""
            + ",\"私企员工\""
            + ",\"教育\""
            + ",\"学生\""
            + ",\"国企员工\""
            + ",\"自营\""
            + ",\"其他\"]";
    private ArrayList<Occupation> occupations = new ArrayList<>();
    private String selectedOccupation = null;
    private Handler handler;
    private boolean loaded;

    private OccupationInfoManager(Context context) {
        this.context = context;
        initPicker();
    }

    public static OccupationInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new OccupationInfoManager(context);
        }
        return instance;
    }

    public void showOccupationPickerView() {
        if(loaded) {
            pickerView.show();
        } else {
            K3ToastUtils.showCenter(context, "数据正在加载中...");
        }
    }

    public void refreshOccupationInfo(Handler handler) {
        this.handler = handler;
        try {
            // A parse failure is caught below. loaded then stays false, so
            // showOccupationPickerView only shows the loading toast.
            JSONArray allOccupation = new JSONArray(OCCUPATION);
            ArrayList<Occupation> info = new ArrayList<>();
            for (int i = 0; i < allOccupation.length(); i++) {
                StringBuffer sb = new StringBuffer();
                String key = allOccupation.getString(i);
                sb.append("career:").append(key);
                Occupation occupation = new Occupation();
                occupation.name = key;
                info.add(occupation);
            }
            occupations.clear();
            occupations.addAll(info);

            pickerView.setPicker(occupations);
            pickerView.setCyclic(false);
            // Starts the wheel on the first entry.
            pickerView.setSelectOptions(0);

            loaded = true;
            handler.sendEmptyMessage(1010);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPicker() {
        pickerView = new OptionsPickerView(context);
        pickerView.setTitle("选择职业");
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                selectedOccupation = "";
                // options1 indexes occupations, the list that was last given to the picker.
                selectedOccupation = occupations.get(options1).getPickerViewText();
                SessionManager.currentSession.occupation = selectedOccupation;

                if (handler != null) {
                    Message msg = new Message();
                    msg.what = 1012;
                    msg.obj = selectedOccupation;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Drops only the static reference; this object's handler and picker stay as they are.
     */
    public void destroyView() {
        if (instance != null) {
            instance = null;
        }
    }

    static class Occupation {
        String name;

        public String getPickerViewText() {
            return name;
        }
    }

}
