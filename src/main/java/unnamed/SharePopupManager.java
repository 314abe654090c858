/*
 * Shows a bottom-anchored share popup over an Activity, with one image button per share plugin
 * laid out three per table row. show stores the activity, plugin list and share info on the shared
 * instance, measures the screen, builds the buttons, sizes the popup and dims the activity window
 * to 0.6 alpha. A button click finds the plugin whose pluginName matches the button tag, records
 * its pluginId on RSDKPlatform, passes that id and the stored share info to RSDKShare, then
 * dismisses. Dismissal restores the window alpha to 1 through DismissListener. populateButtons
 * depends on the activity, shareList and displayMetrics that show sets first.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.peltetra.framework.controller.impl.RSDKPlatform;
import com.peltetra.framework.java.RSDKShare;

import java.util.List;
import java.util.Map;

public class SharePopupManager {

	/**
	 * Created on the first getInstance call; each show call overwrites the activity, plugin list
	 * and share info held here.
	 */
	public static SharePopupManager instance;
    public Activity activity;
    
    public PopupWindow popupWindow;
    public List<Map<String, String>> shareList;
    public Map<String, String> shareInfo;
    public DisplayMetrics displayMetrics;

    public static SharePopupManager getInstance() {
    	if (null == instance) {
    		instance = new SharePopupManager();
    	}
    	return instance;
    }

    /**
     * 显示弹出窗口
     * @param activity 当前Activity
     * @param sharePluginList 分享插件配置列表
     * @param shareInfo 分享相关参数
     */
    public void show(final Activity activity, final List<Map<String, String>> sharePluginList, final Map<String, String> shareInfo) {
    	// These fields must be assigned before populateButtons and the click listener run, because
    	// both read them rather than taking parameters.
    	this.activity = activity;
        this.shareList = sharePluginList;
        this.shareInfo = shareInfo;

        // 识别弹出窗口主布局
        View contentView = this.activity.getLayoutInflater()
                .inflate(ResourceIds.getLayout(this.activity, "popupwindow_prame"), null);
        // 这个是为了获取到当前手机的屏幕宽度大小
        displayMetrics = new DisplayMetrics();
        // Screen metrics must be filled before populateButtons, which derives button width and
        // margins from widthPixels.
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // 初始化控制菜单按钮
        populateButtons(contentView);

        Log.d("PopupWindow", "_sharePluginConf  " + sharePluginList.toString() + "shareInfo" + shareInfo);

        // 点击后消失
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT, true);
        popupWindow.setContentView(contentView);
        // 设置弹出窗体的宽度和高度
        popupWindow.setWidth(displayMetrics.widthPixels*10/11);
        popupWindow.setHeight(displayMetrics.heightPixels / 4);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        // 窗口背景渐变
        applyWindowAlpha(0.6f);
        View viewInstance = LayoutInflater.from(this.activity).inflate(ResourceIds.getLayout(this.activity, "layout_popupwindow"), null);
        // 设置进入和退出动画
        popupWindow.setAnimationStyle(ResourceIds.getStyle(this.activity, "PopupAnimation"));
        // 设置弹出窗口显示位置
        popupWindow.showAtLocation(this.activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Ensures any dismissal, by a button click or by touching outside the focusable popup,
        // restores the window alpha.
        popupWindow.setOnDismissListener(new DismissListener());
    }

    /**
     * 弹出菜单按钮构造器初始化
     * @param contentView 弹出窗口主布局
     */
    public final void populateButtons(View contentView) {

        TableLayout tablelayout = (TableLayout) contentView.findViewById(ResourceIds.getId(activity, "tablelayout"));

        TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.FILL_PARENT);
        // Every row added below gets a 20-pixel top margin.
        tableLayoutParams.topMargin = 20;

        // A single params object is shared by all buttons; every iteration reassigns the same
        // values, so each button ends up with identical sizing.
        TableRow.LayoutParams milayout = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        TableRow.LayoutParams tableLayoutParams1 = new TableRow.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);

        // The first row is created up front; after a row is added to the table it is set to null
        // and recreated at the top of the next iteration.
        TableRow row = new TableRow(activity);
        for (Map<String, String> map : shareList) {
            ImageButton buttonTable = new ImageButton(activity);
            if (row==null)  row = new TableRow(activity);

            // The tag holds pluginName, which the click listener compares against the list entries
            // to find the chosen plugin.
            buttonTable.setTag(map.get("pluginName"));
            //设置按钮背景
            String iconKey = "rsdk_share_icon_" + map.get("pluginClassName");
            // The drawable is looked up by a lowercased name, so a pluginClassName of "Foo"
            // resolves to rsdk_share_icon_foo.
            int iconID = ResourceIds.getDrawable(activity, iconKey.toLowerCase());

            buttonTable.setBackgroundResource(iconID);
            // 设置按钮的宽度和边距
            milayout.gravity = Gravity.CENTER_HORIZONTAL;
            // Each button is a quarter of the screen width with a 1/64-width side margin; on a
            // 1080-pixel screen that is 270 pixels wide with 16-pixel margins.
            milayout.width = displayMetrics.widthPixels*2/8;
            int padding = displayMetrics.widthPixels/16;
            milayout.setMargins(displayMetrics.widthPixels/64,20,displayMetrics.widthPixels/64,0);
            buttonTable.setLayoutParams(milayout);

            //将按钮添加到Tablelayout容器
            row.addView(buttonTable);
            buttonTable.setOnClickListener(itemClickListener);
            // 生成列表的另一行
            if ((shareList.indexOf(map) + 1) % 3 == 0) {
                new TableRow(activity);
                row.setLayoutParams(tableLayoutParams1);
                tablelayout.addView(row, tableLayoutParams);
                row = null;
            } else if (shareList.indexOf(map) + 1 == shareList.size()) {
                new TableRow(activity);
                row.setLayoutParams(tableLayoutParams1);
                tablelayout.addView(row, tableLayoutParams);
                row = null;
            }
        }

    }

    /**
     * 窗体显示背景设定
     * @param alpha 背景透明度
     */
    public final void applyWindowAlpha(float alpha) {
        // The attributes are read, changed and set back, because changing the alpha takes effect
        // only through setAttributes.
        WindowManager.LayoutParams params = this.activity.getWindow().getAttributes();
        params.alpha = alpha;
        this.activity.getWindow().setAttributes(params);
    }

    /**
     * 弹窗退出事件监听，这里仅实现背景恢复
     */
    public class DismissListener implements PopupWindow.OnDismissListener {
        /**
         * Undoes the 0.6 dimming applied in show.
         */
        @Override
        public void onDismiss() {
            setWindowAlpha(SharePopupManager.this, 1f);
        }
    }


    /**
     * 分享按钮点击事件
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // This is a linear search over the stored list; the first entry whose pluginName
            // equals the button tag is used, and the loop stops there.
            for (int i = 0; i < getShareList(SharePopupManager.this).size(); i++) {
                if (view.getTag().equals(((Map) getShareList(SharePopupManager.this).get(i)).get("pluginName"))) {
                    // The current plugin id is set on the platform before sharing starts, so it is
                    // already recorded when share runs.
                    RSDKPlatform.getInstance().setCurrentSharePluginId((String) ((Map) getShareList(SharePopupManager.this).get(i)).get("pluginId"));
                    RSDKShare.getInstance().share((String) ((Map) getShareList(SharePopupManager.this).get(i)).get("pluginId"), getShareInfo(SharePopupManager.this));
                    // Dismissing fires DismissListener, which brings the activity window back to
                    // full opacity.
                    getPopupWindow(SharePopupManager.this).dismiss();
                    break;
                }
            }
        }
    };

    /**
     * 获取分享相关参数
     */
    public static Map getShareInfo(SharePopupManager manager) {
        // Static accessors like this one give the anonymous click listener and DismissListener
        // access to the current instance's state.
        return manager.shareInfo;
    }

    /**
     * 获取弹窗当前实例
     */
    public static PopupWindow getPopupWindow(SharePopupManager manager) {
        return manager.popupWindow;
    }

    /**
     * 获取分享插件列表
     */
    public static List getShareList(SharePopupManager manager) {
        return manager.shareList;
    }

    /**
     * 设置窗体背景透明度
     */
    public static void setWindowAlpha(SharePopupManager manager, float alpha) {
        // Routes to applyWindowAlpha on the given manager, which uses that manager's activity
        // window.
        manager.applyWindowAlpha(alpha);
    }

}
