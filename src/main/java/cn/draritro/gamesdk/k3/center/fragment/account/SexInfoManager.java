/*
 * Keeps a single two-entry picker for choosing sex, 男 or 女. showSexPickerView stores the handler
 * before showing, so a pick is reported to the last handler passed. A pick sets
 * SessionManager.currentSession.sex to 1 for 男 and 0 otherwise, then sends message 1030 with the
 * chosen text.
 */
package cn.draritro.gamesdk.k3.center.fragment.account;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.draritro.gamesdk.k3.SessionManager;
import cn.draritro.gamesdk.k3.util.picker.OptionsPickerView;

import java.util.ArrayList;

/**
 * 性别更新
 */
public class SexInfoManager {
    /**
     * Built on the first getInstance call and reused until destroyView clears it.
     */
    private static SexInfoManager instance;  //private的静态成员变量引用

    private OptionsPickerView pickerView;
    private Context context;
    private ArrayList<Sex> sexes = new ArrayList<>();
    private String selectedSex = null;
    private Handler handler;

    private SexInfoManager(Context context) {
        this.context = context;
        initPicker();
    }

    public static SexInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new SexInfoManager(context);
        }
        return instance;
    }

    public void showSexPickerView(Handler handler) {
        this.handler = handler;
        pickerView.show();
    }

    public void destroyView() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * The list is filled before setPicker, so the wheel opens with both options and starts at 男
     * (index 0).
     */
    private void initPicker() {
        sexes.add(new Sex("男"));
        sexes.add(new Sex("女"));
        pickerView = new OptionsPickerView(context);
        pickerView.setTitle("选择性别");
        pickerView.setPicker(sexes);
        pickerView.setCyclic(false);
        pickerView.setSelectOptions(0);
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                selectedSex = "";
                selectedSex = sexes.get(options1).getPickerViewText();
                if(selectedSex.equals("男")) {
                    SessionManager.currentSession.sex = 1;
                } else {
                    SessionManager.currentSession.sex = 0;
                }

                // No handler exists until showSexPickerView runs. Without one, the session still
                // changes but no message is sent.
                if (handler != null) {
                    Message msg = new Message();
                    msg.what = 1030;
                    msg.obj = selectedSex;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    static class Sex {
        String name;

        public Sex(String name) {
            this.name = name;
        }

        public String getPickerViewText() {
            return name;
        }
    }
}
