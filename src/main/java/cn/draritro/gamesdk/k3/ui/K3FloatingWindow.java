/*
 * Shows a draggable floating logo in the activity's own window through the WindowManager, with a
 * one-row GridView menu that opens beside the logo on a tap. The constructor filters the config's
 * menu entries into MenuItems. Only when at least one entry remains does it build the window
 * params, the views and two scheduled workers, and add itself to the window manager. Touches on
 * the logo drag the window, snap it to the nearer screen side on release and toggle the menu.
 * isLeftLocation, set at creation and on each release, chooses the logo images and which side of
 * the logo the menu opens on. One worker swaps in the half logo and the other polls a red-dot
 * service and shows the dot when the server's timestamp differs from the stored one.
 */
package cn.draritro.gamesdk.k3.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.draritro.component.tools.device.K3DensityUtils;
import cn.draritro.component.tools.file.K3FileHelper;
import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.network.image.K3LoadNetworkImg;
import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.component.tools.network.volley.K3ResultInfo;
import cn.draritro.component.tools.schedule.K3ScheduledWorker;
import cn.draritro.component.tools.sound.K3SoundManager;
import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.k3.KKKCoreManager;
import cn.draritro.gamesdk.k3.entity.config.BuoyConfig;
import cn.draritro.gamesdk.k3.entity.config.BuoyMenuItem;
import cn.draritro.gamesdk.k3.http.AccountApi;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 悬浮窗控件
 *
 */
public class K3FloatingWindow extends FrameLayout implements View.OnTouchListener {

    /**
     * Set on ACTION_DOWN from the touch point inside the logo and compared with later move points
     * for the 3 px drag threshold.
     */
    private float mTouchStartX;
    private float mTouchStartY;

    //控制悬浮窗显示的参数
    private WindowManager.LayoutParams wlp;
    /**
     * The activity's window manager; this view is added, moved and removed through it using wlp.
     */
    private WindowManager wm;

    /**
     * Becomes true once a move passes the threshold in the current gesture; ACTION_UP uses it to
     * tell a drag from a tap.
     */
    private boolean isMove = false;
    /**
     * Mirrors whether the menu grid is shown; only setMenuVisibile changes it.
     */
    private boolean hasShowMenu = false;
    /**
     * True when the float rests at the left edge; picks the left or right logo images and the
     * menu's side.
     */
    private boolean isLeftLocation = true;


    private Activity mActivity;
    private BuoyConfig mInitBuoy;
    /**
     * Null only when the config has no entries, in which case the constructor builds nothing;
     * updateMenu swaps null for an empty list so the adapter can still count it.
     */
    private ArrayList<MenuItem> mMenuItems;
    private BaseAdapter mMenuAdatper;

    private ImageView ivLogo;
    private ImageView ivRedDot;
    private LinearLayout llContainer;
    private FrameLayout flLogo;
    private GridView gvMenu;
    /**
     * Both workers are created lazily, reused when restarted and cancelled in destroy.
     */
    private K3ScheduledWorker mHalfLogoWorker;
    private K3ScheduledWorker mRedDotWorker;

    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * Read from metadata in the constructor; picks the white or the black menu background in
     * setMenuVisibile.
     */
    private boolean isMaJia = false;


    /**
     * Order matters: createWM must run before createView, because createView calls setFullLogo,
     * which reads the isLeftLocation value that createWM sets. The container is added as a child
     * before this view goes into the window. When no menu item survives filtering, the view is
     * never added to the window and no worker is started.
     */
    public K3FloatingWindow(final Activity activity, BuoyConfig initBuoy, final OnMenuItemClickListener onMenuItemClickListener) {
        super(activity);
        mActivity = activity;
        mInitBuoy = initBuoy;
        mOnMenuItemClickListener = onMenuItemClickListener;
        mMenuItems = getMenuItems(initBuoy);
        if (mMenuItems != null && mMenuItems.size() != 0) {
            isMaJia = MetaDataUtil.getMaJiaFlag(activity);
            createWM(activity);
            createView(activity);
            addView(llContainer);
            wm.addView(this, wlp);
            startHalfLogoWorker();
            startReDotWorker();
        }
    }

    /**
     * Counts entries with the same rule as getMenuItems: a jump type "4" entry counts only while
     * the red packet status equals 2. For example, a menu holding just one "4" entry while the
     * status is 1 gives false.
     */
    public static boolean verify(BuoyConfig initBuoy) {
        if (initBuoy == null || initBuoy.menu == null || initBuoy.menu.size() == 0) {
            return false;
        }
        int index = 0;
        for (BuoyMenuItem item : initBuoy.menu) {

            if ("4".equals(item.jumpType)) {

                if (KKKCoreManager.getInstance().fetchRedPacketActStauts != 2) {
                    continue;
                }
            }
            index++;
        }
        return index > 0 ? true : false;
    }

    /**
     * Applies the jump type "4" filter, then fills in an empty name with a fixed label for types
     * 3, 1 and 4. The label is written back into the config's BuoyMenuItem, so it stays there for
     * later calls.
     */
    private ArrayList<MenuItem> getMenuItems(BuoyConfig initBuoy) {
        if (initBuoy == null || initBuoy.menu == null || initBuoy.menu.size() == 0) {
            return null;
        }
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        for (BuoyMenuItem item : initBuoy.menu) {
            if (item.jumpType.equals("4")) {
                if (KKKCoreManager.getInstance().fetchRedPacketActStauts != 2) {
                    continue;
                }
            }
            if (TextUtils.isEmpty(item.name)) {
                if (item.jumpType.equals("3")) {
                    item.name = "账号";
                }
                if (item.jumpType.equals("1")) {
                    item.name = "精选";
                }
                if (item.jumpType.equals("4")) {
                    item.name = "红包";
                }
            }
            menuItems.add(new MenuItem(item.name, item.defaultIconUrl, item.jumpType, item.url));
        }
        return menuItems;
    }

    /**
     * LAST_APPLICATION_WINDOW keeps the float an application window of this activity.
     * FLAG_NOT_FOCUSABLE keeps key input focus away from it.
     */
    private void createWM(Activity activity) {
        wm = activity.getWindowManager();
        wlp = new WindowManager.LayoutParams();

        wlp.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        wlp.format = PixelFormat.RGBA_8888;

        wlp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;


        //悬浮窗显示在左上角
        wlp.gravity = Gravity.LEFT | Gravity.TOP;
        // Position -1 restores a stored side and a y fraction of the screen; for example,
        // yLocation 0.3 with element 1 equal to 1920 gives y 576. Cases 0 to 5 use fixed spots
        // with integer division: 1920 / 5 = 384 for the top spots and 384 * 4 = 1536 for the
        // bottom spots. Any other value leaves x and y at 0 and the side at left. Element 0 of
        // getHeightAndWidth is used for x and element 1 for y.
        switch (KKKCoreManager.getInstance().floatPosition) {
            case -1:
                wlp.y = (int) (K3DensityUtils.getHeightAndWidth(activity)[1] * KKKCoreManager.getInstance().yLocation);
                if (KKKCoreManager.getInstance().layoutLeft) {
                    isLeftLocation = true;
                    wlp.x = 0;
                } else {
                    isLeftLocation = false;
                    wlp.x = K3DensityUtils.getHeightAndWidth(activity)[0];
                }
                break;
            case 0://左上
                wlp.x = 0;
                wlp.y = K3DensityUtils.getHeightAndWidth(activity)[1] / 5;
                break;
            case 1://右上
                wlp.x = K3DensityUtils.getHeightAndWidth(activity)[0];
                wlp.y = K3DensityUtils.getHeightAndWidth(activity)[1] / 5;
                isLeftLocation = false;
                break;
            case 2://左下
                wlp.x = 0;
                wlp.y = K3DensityUtils.getHeightAndWidth(activity)[1] / 5 * 4;
                break;
            case 3://右下
                wlp.x = K3DensityUtils.getHeightAndWidth(activity)[0];
                wlp.y = K3DensityUtils.getHeightAndWidth(activity)[1] / 5 * 4;
                isLeftLocation = false;
                break;
            case 4://左中
                wlp.x = 0;
                wlp.y = K3DensityUtils.getHeightAndWidth(activity)[1] / 2;
                break;
            case 5://右中
                wlp.x = K3DensityUtils.getHeightAndWidth(activity)[0];
                wlp.y = K3DensityUtils.getHeightAndWidth(activity)[1] / 2;
                isLeftLocation = false;
                break;
        }

        wlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * The null checks reuse existing children, but the addView calls run every time, so this must
     * run only once. The logo is 36 dp. The red dot is 6 dp, placed top right with a 2 dp top
     * margin, and starts hidden.
     */
    private void createView(final Activity activity) {
        if (llContainer == null) {
            llContainer = new LinearLayout(activity);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, dip2Px(activity, 36));
            llContainer.setLayoutParams(lp);
        }
        if (flLogo == null) {
            flLogo = new FrameLayout(activity);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flLogo.setLayoutParams(lp);
        }
        if (ivLogo == null) {
            ivLogo = new ImageView(activity);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dip2Px(activity, 36), dip2Px(activity, 36));
            ivLogo.setLayoutParams(layoutParams);
            setFullLogo(true);
            ivLogo.setScaleType(ImageView.ScaleType.FIT_XY);
            ivLogo.setOnTouchListener(this);
        }
        flLogo.addView(ivLogo);

        if (ivRedDot == null) {
            ivRedDot = new ImageView(activity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dip2Px(activity, 6), dip2Px(activity, 6));
            layoutParams.gravity = Gravity.RIGHT;
            layoutParams.topMargin = dip2Px(activity, 2);
            ivRedDot.setLayoutParams(layoutParams);
            ivRedDot.setScaleType(ImageView.ScaleType.FIT_XY);
            ivRedDot.setClickable(false);
            ivRedDot.setBackgroundResource(K3ResUtils.getViewId(mActivity, "kkk_dot_red", "drawable"));
            ivRedDot.setVisibility(View.GONE);
        }
        flLogo.addView(ivRedDot);


        if (gvMenu == null) {
            gvMenu = new GridView(activity);
            // The grid gets one 50 dp column per item so all entries sit in one row; for example,
            // 3 items give 150 dp and 3 columns. It starts hidden, after the logo.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dip2Px(activity, 50 * mMenuItems.size()), LinearLayout.LayoutParams.WRAP_CONTENT);
            gvMenu.setLayoutParams(lp);
            gvMenu.setNumColumns(mMenuItems.size());
            createMenuAdatper(activity);
            gvMenu.setAdapter(mMenuAdatper);
            gvMenu.setVisibility(GONE);
        }

        llContainer.addView(flLogo);
        llContainer.addView(gvMenu);
    }

    /**
     * getView ignores convertView and inflates a fresh row for each call, and the shared ivIcon
     * and tvDesc fields are overwritten each time. An item with no icon URL gets a bundled
     * drawable chosen by its jump type, which Integer.valueOf expects to be numeric.
     */
    private void createMenuAdatper(final Activity activity) {
        mMenuAdatper = new BaseAdapter() {
            ImageView ivIcon;
            TextView tvDesc;

            @Override
            public int getCount() {
                return mMenuItems.size();
            }

            @Override
            public Object getItem(int position) {
                return mMenuItems.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final MenuItem item = mMenuItems.get(position);
                View view = View.inflate(activity, K3ResUtils.getViewId(activity, "kkk_float_window_item", "layout"), null);
                ivIcon = (ImageView) view.findViewById(K3ResUtils.getViewId(activity, "kkk_fw_item_icon", "id"));
                tvDesc = (TextView) view.findViewById(K3ResUtils.getViewId(activity, "kkk_fw_item_desc", "id"));
                if (TextUtils.isEmpty(item.getIconUrl())) {
                    String imageName = "";
                    switch (Integer.valueOf(item.getJumpType())) {
                        case 1:
                            imageName = "kkk_fw_community_img";
                            break;
                        case 3:
                            imageName = "kkk_fw_account_img";
                            break;
                        case 4:
                            imageName = "kkk_fw_redpacket_img";
                    }
                    ivIcon.setBackgroundResource(K3ResUtils.getViewId(activity, imageName, "drawable"));
                } else {
                    K3LoadNetworkImg.loadingImage(activity, ivIcon, item.getIconUrl(), Bitmap.CompressFormat.PNG);
                }
                tvDesc.setText(item.getName());
                // A menu tap first closes the menu, restores the full logo and restarts the
                // half-logo timer, and only then hands the item to the listener.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setMenuVisibile(false);
                        setFullLogo(true);
                        startHalfLogoWorker();
                        if (null != mOnMenuItemClickListener)
                            mOnMenuItemClickListener.click(item);
                    }
                });
                return view;
            }
        };
    }

    /**
     * Opening the menu re-inserts the grid at index 1, after the logo, when docked left, and at
     * index 0 when docked right, so the menu opens toward the screen centre. The grid is removed
     * first when the container already holds both children, because addView on a view that has a
     * parent throws IllegalStateException.
     */
    private void setMenuVisibile(boolean visibile) {
        if (visibile) {
            if (llContainer.getChildCount() == 2) {
                llContainer.removeView(gvMenu);
            }
            if (isLeftLocation) {
                llContainer.addView(gvMenu, 1);
            } else {
                llContainer.addView(gvMenu, 0);
            }
            gvMenu.setVisibility(VISIBLE);
            if (isMaJia) {
                llContainer.setBackground(getResources().getDrawable(K3ResUtils.getViewId(mActivity, "kkk_float_window_bg_white", "drawable")));
            } else {
                llContainer.setBackground(getResources().getDrawable(K3ResUtils.getViewId(mActivity, "kkk_float_window_bg_black", "drawable")));
            }
            hasShowMenu = true;
        } else {
            gvMenu.setVisibility(GONE);
            llContainer.setBackground(null);
            hasShowMenu = false;
        }
    }

    /**
     * Rebuilds the item list and resizes the grid to the same 50 dp per column. It does not create
     * the window or views when the constructor skipped them.
     */
    public void updateMenu(BuoyConfig initBuoy) {
        mInitBuoy = initBuoy;
        mMenuItems = getMenuItems(initBuoy);
        if (mMenuItems == null) {
            mMenuItems = new ArrayList<>();
        }
        if (gvMenu != null) { // one row of 50 dp per item, as the menu was made
            gvMenu.getLayoutParams().width = dip2Px(mActivity, 50 * mMenuItems.size());
            gvMenu.setNumColumns(mMenuItems.size());
        }
        if (mMenuAdatper != null)
            mMenuAdatper.notifyDataSetChanged();
    }

    /**
     * The dot is hidden again by a tap that opens the menu, or by a poll that finds no change.
     */
    public void showRedDot() {
        if (ivRedDot.getVisibility() == View.GONE) {
            ivRedDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击事件监听外部实现回调
     */
    public interface OnMenuItemClickListener {
        void click(MenuItem item);
    }

    /**
     * attach and detach only toggle visibility; the view stays in the window manager and both
     * workers keep running.
     */
    public void attach() {
        if (getVisibility() == View.GONE) {
            setVisibility(VISIBLE);
        }
    }

    public void detach() {
        setVisibility(View.GONE);
    }

    /**
     * Cancels both workers before removing the view from the window manager.
     */
    public void destroy() {
        if (mHalfLogoWorker != null) {
            mHalfLogoWorker.cancel();
        }
        if (mRedDotWorker != null) {
            mRedDotWorker.cancel();
        }
        if (wm != null) {
            wm.removeView(this);
        }
    }


    /**
     * Chooses one of four images by full or half and by side: a configured URL is loaded from the
     * network, otherwise a bundled drawable is used. The full logo is drawn at alpha 1.0 and the
     * half logo at 0.8. Does nothing without a config.
     */
    private void setFullLogo(boolean full) {
        if (mInitBuoy == null) {
            return;
        }
        if (full) {
            if (isLeftLocation) {
                if (TextUtils.isEmpty(mInitBuoy.defaultLeftIcon)) {
                    ivLogo.setBackgroundResource(K3ResUtils.getViewId(mActivity, "kkk_fw_def_full_left_img", "drawable"));
                } else {
                    K3LoadNetworkImg.loadingImage(mActivity, ivLogo, mInitBuoy.defaultLeftIcon, Bitmap.CompressFormat.PNG);
                }
            } else {
                if (TextUtils.isEmpty(mInitBuoy.defaultRightIcon)) {
                    ivLogo.setBackgroundResource(K3ResUtils.getViewId(mActivity, "kkk_fw_def_full_right_img", "drawable"));
                } else {
                    K3LoadNetworkImg.loadingImage(mActivity, ivLogo, mInitBuoy.defaultRightIcon, Bitmap.CompressFormat.PNG);
                }
            }
            ivLogo.setAlpha(1.0f);
        } else {
            if (isLeftLocation) {
                if (TextUtils.isEmpty(mInitBuoy.hideLeftIcon)) {
                    ivLogo.setBackgroundResource(K3ResUtils.getViewId(mActivity, "kkk_fw_def_half_left_img", "drawable"));
                } else {
                    K3LoadNetworkImg.loadingImage(mActivity, ivLogo, mInitBuoy.hideLeftIcon, Bitmap.CompressFormat.PNG);
                }
            } else {
                if (TextUtils.isEmpty(mInitBuoy.hideRightIcon)) {
                    ivLogo.setBackgroundResource(K3ResUtils.getViewId(mActivity, "kkk_fw_def_half_right_img", "drawable"));
                } else {
                    K3LoadNetworkImg.loadingImage(mActivity, ivLogo, mInitBuoy.hideRightIcon, Bitmap.CompressFormat.PNG);
                }
            }
            ivLogo.setAlpha(0.8f);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch event cancels the half-logo timer, so the logo stays full while it is being
        // touched.
        if (mHalfLogoWorker != null) {
            mHalfLogoWorker.cancel();

        }
        // 获取相对屏幕的坐标，即以屏幕左上角为原点
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            //按下事件
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts as a possible tap.
                isMove = false;
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                break;
            //滑动事件
            case MotionEvent.ACTION_MOVE:
                // The window follows the finger once it has moved more than 3 px on either axis.
                // mTouchStartX/Y are offsets inside the logo, so subtracting them from the raw
                // screen point keeps the same spot of the logo under the finger.
                float mMoveStartX = event.getX();
                float mMoveStartY = event.getY();

                // 如果移动量大于3才移动
                if (Math.abs(mTouchStartX - mMoveStartX) > 3
                        || Math.abs(mTouchStartY - mMoveStartY) > 3) {
                    //更新浮动窗口位置参数
                    wlp.x = (int) (x - mTouchStartX);
                    wlp.y = (int) (y - mTouchStartY);
                    wm.updateViewLayout(this, wlp);  //刷新显示

                    isMove = true;
                    if (hasShowMenu)
                        setMenuVisibile(false);
                    return false;
                }
                break;
            //抬起事件
            case MotionEvent.ACTION_UP:
                // Snapping compares x with half of element 0. For example, with 1080, x 500 snaps
                // to 0 on the left, and x 700 goes to 1094 on the right, 14 px past that value.
                v.performClick();
                //更新浮动窗口位置参数，自动居左右分布
                if (wlp.x <= K3DensityUtils.getHeightAndWidth(mActivity)[0] / 2) {
                    wlp.x = 0;
                    isLeftLocation = true;
                } else {
                    wlp.x = K3DensityUtils.getHeightAndWidth(mActivity)[0] + 14;
                    isLeftLocation = false;
                }
                wm.updateViewLayout(this, wlp);  //刷新显示
                // After a drag, the menu closes and the timer restarts. A tap toggles the menu;
                // opening it also hides the red dot. The open path starts no timer, so the logo
                // stays full while the menu is open.
                if (isMove) {
                    if (hasShowMenu)
                        setMenuVisibile(false);
                    startHalfLogoWorker();
                } else {
                    if (hasShowMenu) {
                        setMenuVisibile(false);
                        startHalfLogoWorker();
                    } else {
                        if (ivRedDot.getVisibility() == View.VISIBLE) {
                            ivRedDot.setVisibility(View.GONE);
                        }
                        setMenuVisibile(true);
                    }
                }
                // Applied after every release, so the logo shows the image for the side it has
                // just snapped to.
                setFullLogo(true);
                break;
        }
        return true;
    }

    /**
     * dp 转换为 px
     */
    private int dip2Px(Context context, float dpValue) {
        // Adds 0.5 before truncating so the result rounds to the nearest pixel. For example, 36 dp
        // at density 2.75 gives 99 + 0.5, which truncates to 99; 150 dp gives 412.5 + 0.5 = 413.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    //二级菜单项类
    public static class MenuItem {
        /**
         * Copied from a BuoyMenuItem, with the name possibly filled in by getMenuItems; this
         * object is what the click listener receives.
         */
        String name;
        String iconUrl;
        String jumpType;
        String url;

        public MenuItem(String name, String iconUrl, String jumpType, String url) {
            this.name = name;
            this.iconUrl = iconUrl;
            this.jumpType = jumpType;
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getJumpType() {
            return jumpType;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }


    /**
     * 启动半透明Logo定时器
     */
    private void startHalfLogoWorker() {
        // Called from the constructor, from a menu tap, after a drag and after a tap that closes
        // the menu. The single worker is reused, scheduled at a fixed rate with 10 and 3 seconds.
        // The job posts setFullLogo to the UI thread because it changes views.
        if (mHalfLogoWorker == null) {
            mHalfLogoWorker = new K3ScheduledWorker(1);
        }
        mHalfLogoWorker.invokeAtFixedRate(new Runnable() {
                                              @Override
                                              public void run() {
                                                  mActivity.runOnUiThread(new Runnable() {
                                                      @Override
                                                      public void run() {
                                                          setFullLogo(false);
                                                      }
                                                  });

                                              }
                                          }, 10, 3,
                TimeUnit.SECONDS);
    }


    /***
     * 启动更新红点状态定时器
     */
    private void startReDotWorker() {
        // Scheduled at a fixed rate with 5 and 5 minutes; each run posts one red-dot request.
        if (mRedDotWorker == null) {
            mRedDotWorker = new K3ScheduledWorker(1);
        }
        mRedDotWorker.invokeAtFixedRate(new Runnable() {
                                            @Override
                                            public void run() {
                                                requestUpdateRedDotStatus();
                                            }
                                        }, 5, 5,
                TimeUnit.MINUTES);
    }

    /**
     * 后台:判断是否需要显示红点
     */

    private void requestUpdateRedDotStatus() {
        // On the very first run no timestamp is stored. The dot shows, the sound plays, and the
        // current epoch seconds are stored. The server value is then compared with the null
        // lastTs, so it differs: it is stored, no second sound plays and the dot stays visible.
        // Later runs hide the dot when the values match. When they differ, they store the new
        // value, play the sound and show the dot.
        K3Logger.d(K3LogMode.USER_CENTER, "requestUpdateRedDotStatus");
        AccountApi.postRedDot(mActivity, new K3RequestCallback() {
            @Override
            public void onResponse(K3ResultInfo resultInfo) {
                K3Logger.d(K3LogMode.USER_CENTER, "requestUpdateRedDotStatus onResponse : " + resultInfo.toString());
                try {
                    JSONObject data = new JSONObject(resultInfo.data);
                    String lastTs = K3FileHelper.getStringFromSp(mActivity, "kkk_sp_red_dot_status", "ts", null);
                    if (TextUtils.isEmpty(lastTs)) {
                        ivRedDot.setVisibility(View.VISIBLE);
                        K3SoundManager.get(mActivity).play(K3ResUtils.getViewId(mActivity, "sound", "raw"));
                        K3FileHelper.setStringToSp(mActivity, "kkk_sp_red_dot_status", "ts", String.valueOf(System.currentTimeMillis() / 1000));
                    }
                    String key = MetaDataUtil.getGroupID(mActivity);
                    if (TextUtils.isEmpty(key)) {
                        K3Logger.e(K3LogMode.USER_CENTER, "获取3KWAN_GROUP_ID为空!!!");
                    }
                    // getString throws JSONException when the group key is absent. The catch below
                    // logs it and leaves the dot unchanged, as it does for any other error in the
                    // response.
                    String currentTs = data.getString(key);
                    if (!currentTs.equals(lastTs)) {
                        K3Logger.d(K3LogMode.USER_CENTER, "红点有更新");
                        K3FileHelper.setStringToSp(mActivity, "kkk_sp_red_dot_status", "ts", currentTs);
                        if (!TextUtils.isEmpty(lastTs))
                            K3SoundManager.get(mActivity).play(K3ResUtils.getViewId(mActivity, "sound", "raw"));
                        ivRedDot.setVisibility(View.VISIBLE);
                    } else {
                        K3Logger.d(K3LogMode.USER_CENTER, "红点没有更新");
                        ivRedDot.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
