/*
 * Hosts a draggable floating ball in the activity's window manager and opens a popup menu beside
 * it. The constructor reads the start position from KKKCoreManager and builds the ball, the red
 * dot and a K3FloatingBallMenu. It then adds itself to the window manager and starts two timers,
 * whose messages come back through mTimerHandler to refresh the ball and red dot via the owner's
 * callback. A touch on the ball either drags it, snapping to the nearer screen edge on release, or
 * toggles the menu. hasShowContent tracks whether the menu is open and isLeftLocation tracks which
 * edge the ball sits on. destroy cancels both timers and removes the window.
 */
package cn.draritro.gamesdk.k3.ui.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.draritro.gamesdk.base.util.ScheduledWorker;
import cn.draritro.gamesdk.k3.KKKCoreManager;
import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.tools.DensityUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class K3FloatingWindow extends FrameLayout implements View.OnTouchListener {
    private WindowManager wm;
    private WindowManager.LayoutParams wlp;
    private Activity mActivity;
    private float mTouchStartX;
    private float mTouchStartY;
    private boolean isMove = false;
    private boolean hasShowContent = false;
    private K3FloatingWindowCallback mCallback;
    /**
     * Which screen edge the ball is at. It is passed to the callbacks and to the menu layout, and
     * recomputed on every touch release.
     */
    private boolean isLeftLocation = true;
    /**
     * Item count, set as a side effect whenever the menu calls onInitMenuData, and used to size
     * the popup width.
     */
    private int mSize;
    private ImageView mBallView;
    private PopupWindow mMenu;
    private FrameLayout frameLayout;
    private ImageView mRedDotView;
    private LinearLayout rootLinearLayout;
    private boolean hasStatusBar = false;
    ScheduledWorker displayWorker;
    ScheduledWorker reaDotWorker;

    /**
     * Created with the no-argument constructor, so it runs on the constructing thread's looper.
     * The worker runnables only post codes: 1000 redraws the ball with isAutoFade true, and 2000
     * asks the owner to refresh the red dot.
     */
    Handler mTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    mCallback.onUpdateBallView(mBallView, isLeftLocation, true);
                    break;
                case 2000:
                    mCallback.onUpdateRedDotView(mRedDotView);
                    break;
            }
        }
    };

    private K3FloatingBallMenu mFloatingBallMenu;
    private K3FloatingBallMenu.K3FloatingBallMenuCallback mMenuCallback = new K3FloatingBallMenu.K3FloatingBallMenuCallback() {
        @Override
        public ArrayList<K3FloatingBallMenu.K3FloatingBallMenuItem> onInitMenuData() {
            // The owner is asked twice: once to record the count and once for the list handed to
            // the menu.
            mSize = mCallback.onInitMenuData().size();
            return mCallback.onInitMenuData();
        }

        @Override
        public void onDismissMenu() {
            mCallback.onDismissMenu();
        }

        @Override
        public void onMenuItemClick(K3FloatingBallMenu.K3FloatingBallMenuItem item, int position) {
            mCallback.onMenuItemClick(item, position);
        }
    };

    public K3FloatingWindow(Activity activity, K3FloatingWindowCallback callback) {
        super(activity);
        mActivity = activity;
        mCallback = callback;

        // 窗口管理器
        createWM(activity);
        // 创建view
        createView(activity);
        // Order matters here. createWM must fill wm and wlp before the window is added with them,
        // and the timers start only after the window is added.
        addView(rootLinearLayout);

        wm.addView(this, wlp);
        displayWorker = new ScheduledWorker(1);
        reaDotWorker = new ScheduledWorker(1);
        invokeDisplayTimerWork();
        invokeRedDotTimerWork();
    }

    private void createWM(Activity activity) {
        // 获取WindowManager
        wm = activity.getWindowManager();
        // 设置LayoutParams(全局变量）相关参数
        wlp = new WindowManager.LayoutParams();
        wlp.type = 99;
        wlp.format = 1;
        // Not focusable, so key input keeps going to the activity window underneath.
        wlp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // 窗口的重力（位置）
        wlp.gravity = Gravity.TOP | Gravity.LEFT;
        // 控件x和y坐标
        //悬浮球位置，以及是否在左侧的状态
        switch (KKKCoreManager.getInstance().floatPosition) {
            // -1 uses the manager's yLocation as a fraction of the second value from DensityUtils
            // (0.25 of 1920 gives y 480) and picks the left or right edge from layoutLeft. Cases 0
            // to 5 are fixed spots, and any other value leaves x and y at 0. Cases 0, 2 and 4 keep
            // the default left side.
            case -1:
                wlp.y = (int) (DensityUtils.getHeigthAndWidth(activity)[1] * KKKCoreManager.getInstance().yLocation);
                if (KKKCoreManager.getInstance().layoutLeft) {
                    isLeftLocation = true;
                    wlp.x = 0;
                } else {
                    isLeftLocation = false;
                    wlp.x = DensityUtils.getHeigthAndWidth(activity)[0];
                }
                break;
            //左上
            case 0:
                wlp.x = 0;
                wlp.y = DensityUtils.getHeigthAndWidth(activity)[1] / 5;
                break;
            //右上
            case 1:
                wlp.x = DensityUtils.getHeigthAndWidth(activity)[0];
                wlp.y = DensityUtils.getHeigthAndWidth(activity)[1] / 5;
                isLeftLocation = false;
                break;
            //左下
            case 2:
                wlp.x = 0;
                // Integer division runs first: 1920 / 5 * 4 is 384 * 4 = 1536.
                wlp.y = DensityUtils.getHeigthAndWidth(activity)[1] / 5 * 4;
                break;
            //右下
            case 3:
                wlp.x = DensityUtils.getHeigthAndWidth(activity)[0];
                wlp.y = DensityUtils.getHeigthAndWidth(activity)[1] / 5 * 4;
                isLeftLocation = false;
                break;
            //左中
            case 4:
                wlp.x = 0;
                wlp.y = DensityUtils.getHeigthAndWidth(activity)[1] / 2;
                break;
            //右中
            case 5:
                wlp.x = DensityUtils.getHeigthAndWidth(activity)[0];
                wlp.y = DensityUtils.getHeigthAndWidth(activity)[1] / 2;
                isLeftLocation = false;
                break;

        }
        //原始窗口大小
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //显示有无状态栏 - 如果状态栏不是显示的
        int hasStatus = activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN;
        hasStatusBar = !(hasStatus == WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Builds the ball and red dot inside frameLayout, then the menu. The menu must be constructed
     * before setWidth, because constructing it is what sets mSize through onInitMenuData.
     */
    private void createView(Activity activity) {
        if (rootLinearLayout == null) {
            rootLinearLayout = new LinearLayout(activity);
            rootLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(dip2Px(activity, 36f), dip2Px(activity, 36f)));
        }
        if (frameLayout == null) {
            frameLayout = new FrameLayout(activity);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (mBallView == null) {
            mBallView = new ImageView(activity);
            mBallView.setLayoutParams(new ViewGroup.LayoutParams(dip2Px(activity, 36f), dip2Px(activity, 36f)));
            invokeUpdateBallView();
            mBallView.setScaleType(ImageView.ScaleType.FIT_XY);
            // 点击事件监听
            mBallView.setOnTouchListener(this);
        }
        frameLayout.addView(mBallView);
        if (mRedDotView == null) {
            mRedDotView = new ImageView(activity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    dip2Px(activity, 6f), dip2Px(activity, 6f));
            // The red dot sits at the ball's top right corner, 6 dp square and 2 dp down, and
            // stays hidden until showRedDot.
            layoutParams.gravity = Gravity.RIGHT;
            layoutParams.topMargin = dip2Px(activity, 2f);
            mRedDotView.setLayoutParams(layoutParams);
            mRedDotView.setScaleType(ImageView.ScaleType.FIT_XY);
            mRedDotView.setClickable(false);
            mRedDotView.setBackgroundResource(K3ResUtils.getViewId(mActivity, "kkk_dot_red", "drawable"));
            mRedDotView.setVisibility(GONE);
        }
        frameLayout.addView(mRedDotView);
        mFloatingBallMenu = new K3FloatingBallMenu(mActivity, mMenuCallback);
        mMenu = new PopupWindow(activity);
        mMenu.setContentView(mFloatingBallMenu.contentView);
        // 每个图标50dp + 本身资源36dp
        mMenu.setWidth(dip2Px(activity, mSize * 50 + 36));
        mMenu.setHeight(dip2Px(activity, 36));
        mMenu.setFocusable(true);
        // A background combined with outside-touchable lets a tap outside the popup dismiss it,
        // which runs the listener below.
        mMenu.setBackgroundDrawable(new ColorDrawable());
        mMenu.setOutsideTouchable(true);
        // Every dismissal of the open popup, whether by an outside tap, a drag or dismissMenu,
        // clears hasShowContent and restarts the edge timer that the touch handling cancelled.
        mMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 重新开启自动贴边的计时器
                hasShowContent = false;
                invokeDisplayTimerWork();
            }
        });
        if (KKKCoreManager.getInstance().isLandScape) {
            handleFullScreenModel();
        }
        rootLinearLayout.addView(frameLayout);
    }

    // 更新菜单的数据
    public void updateMenu() {
        // A new menu asks the owner for items again, which refreshes mSize before the popup width
        // is recomputed. The popup height stays at 36 dp.
        mFloatingBallMenu = new K3FloatingBallMenu(mActivity, mMenuCallback);
        mMenu.setContentView(mFloatingBallMenu.contentView);
        mMenu.setWidth(dip2Px(mActivity, mSize * 50 + 36));
        invalidate();
    }

    // 显示小红点
    public void showRedDot() {
        // The dot is hidden again only when a tap opens the menu.
        if (mRedDotView.getVisibility() == GONE) {
            mRedDotView.setVisibility(VISIBLE);
        }
    }

    public void attach() {
        // Only toggles visibility. The window stays added and both timers keep running, and detach
        // hides it the same way.
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
    }

    public void detach() {
        setVisibility(GONE);
    }

    // FloatingWindow消失
    public void destroy() {

        // Both timers are cancelled before the view leaves the window manager. Nothing in this
        // class adds it back afterwards.
        if (displayWorker != null) {
            displayWorker.cancel();
        }

        if (reaDotWorker != null) {
            reaDotWorker.cancel();
        }
        wm.removeView(this);
    }

    public void dismissMenu() {
        // The flag is cleared first. Dismissing an open popup also fires the listener that
        // restarts the edge timer, and the ball is then redrawn without fading.
        hasShowContent = false;
        mMenu.dismiss();
        invokeUpdateBallView();
    }

    /**
     * Same dp-to-pixel rounding as the menu: 36 dp at density 3.0 gives 108.5, truncated to 108.
     */
    private int dip2Px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    //获取状态栏高度
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's status bar height dimension by name in the android package and
        // returns it in pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    public interface K3FloatingWindowCallback {

        ArrayList<K3FloatingBallMenu.K3FloatingBallMenuItem> onInitMenuData();

        void onExpandMenu(boolean isLeftLocation);

        void onUpdateBallView(ImageView view, boolean isLeftLocation, boolean isAutoFade);

        void onUpdateRedDotView(ImageView view);

        void onMenuItemClick(K3FloatingBallMenu.K3FloatingBallMenuItem item, int position);

        void onDismissMenu();
    }

    /**
     * 显示或收起菜单
     */
    private void invokeMenuShowOrDismiss() {
        // Callers flip hasShowContent after this returns, so the flag still describes the state
        // before the toggle. Opening tells the owner the side, aligns the grid, then shows the
        // popup with NO_GRAVITY at the root layout's screen position, so its top-left corner meets
        // the ball's.
        if (!hasShowContent) {
            //根据它的位置让menu不同方位显示
            mCallback.onExpandMenu(isLeftLocation);
            mFloatingBallMenu.updateLayout(isLeftLocation);
            int[] floatLoc = new int[2];
            rootLinearLayout.getLocationOnScreen(floatLoc);
            mMenu.showAtLocation(mFloatingBallMenu.contentView, Gravity.NO_GRAVITY, floatLoc[0], floatLoc[1]);
        } else {
            mMenu.dismiss();
            hasShowContent = false;
        }
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Any touch event stops the edge timer. It restarts after a drag release or when the menu
        // closes.
        if (displayWorker != null) {
            displayWorker.cancel();
        }
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMove = false;
                // The grab offset inside the ball is kept, so during a drag the window follows the
                // finger at the same distance.
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float mMoveStartX = event.getX();
                float mMoveStartY = event.getY();
                // A drag starts when the finger has moved more than 3px on either axis.
                if ((Math.abs(mTouchStartX - mMoveStartX) > 3)
                        || (Math.abs(mTouchStartY - mMoveStartY) > 3)) {
                    // The window goes to the raw screen position minus the grab offset: grabbed at
                    // 10,12 and moved to 300,800 places it at 290,788. A drag returns false,
                    // leaving the event to the ball's own handling, while every other event
                    // returns true.
                    wlp.x = (int) (x - mTouchStartX);
                    wlp.y = (int) (y - mTouchStartY);
                    wm.updateViewLayout(this, wlp);
                    isMove = true;
                    if (mMenu.isShowing()) {
                        mMenu.dismiss();
                        hasShowContent = false;
                    }
                    //拖动事件
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Every release snaps to an edge. On a screen 1080 wide, an x of 500 goes to the
                // left edge at 0 and an x of 600 goes to the right side, and isLeftLocation
                // follows.
                view.performClick();
                //如果悬浮球在中轴线左边，靠到左边。
                if (wlp.x <= DensityUtils.getHeigthAndWeigth(mActivity)[0] / 2) {
                    wlp.x = 0;
                    isLeftLocation = true;
                } else {
                    wlp.x = DensityUtils.getHeigthAndWeigth(mActivity)[0] + 14;
                    isLeftLocation = false;
                }
                wm.updateViewLayout(this, wlp);
                // After a drag, an open menu only closes and the edge timer restarts. A tap
                // toggles the menu and hides the red dot when opening. hasShowContent is set after
                // invokeMenuShowOrDismiss because that method decides by its current value.
                if (isMove) {
                    if (hasShowContent) {
                        //如果显示了，放开需要收回去
                        invokeMenuShowOrDismiss();
                        hasShowContent = false;
                    }
                    invokeDisplayTimerWork();
                } else {
                    if (hasShowContent) {
                        //如果显示了，放开需要收回去
                        invokeMenuShowOrDismiss();
                        hasShowContent = false;
                    } else {
                        if (mRedDotView.getVisibility() == VISIBLE) {
                            mRedDotView.setVisibility(GONE);
                        }
                        //放开要展开
                        invokeMenuShowOrDismiss();
                        hasShowContent = true;
                    }
                }
                // The ball is redrawn at once, without fading, for its new side.
                invokeUpdateBallView();
                break;
        }
        return true;
    }

    /**
     * 判断是否是刘海屏
     */
    private boolean isNotch() {
        boolean ret = false;
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("getInt", String.class, int.class);
            ret = (Integer) get.invoke(null, "ro.miui.notch", 0) == 1;
        } catch (Throwable t) {
            ret = false;
        }
        return ret;
    }

    //是否是全面屏刘海屏
    private boolean isDisplayCutout() {
        DisplayCutout cutout = null;
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                WindowInsets rootWindowInsets = mActivity.getWindow().getDecorView().getRootWindowInsets();
                if (rootWindowInsets != null) {
                    cutout = rootWindowInsets.getDisplayCutout();
                }
            } catch (Exception e) {
            }
            if (cutout != null) {
                return true;
            }
        }
        return false;
    }

    //立即更新悬浮球
    private void invokeUpdateBallView() {
        mCallback.onUpdateBallView(mBallView, isLeftLocation, false);
    }

    //开启自动贴边的计时器
    private void invokeDisplayTimerWork() {
        // Schedules on displayWorker with arguments 10 and 3 in seconds. Each run posts code 1000
        // instead of touching views from the worker.
        if (displayWorker != null) {
            displayWorker.invokeAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    mTimerHandler.sendEmptyMessage(1000);
                }
            }, 10, 3, TimeUnit.SECONDS);
        }
    }

    //开启小红点运行计时器
    private void invokeRedDotTimerWork() {
        // Same pattern for the red dot, with arguments 5 and 5 in minutes, posting code 2000.
        if (reaDotWorker != null) {
            reaDotWorker.invokeAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    mTimerHandler.sendEmptyMessage(2000);
                }
            }, 5, 5, TimeUnit.MINUTES);
        }
    }

    /**
     * Used only in landscape. On API 21 and later, it sets PopupWindow's private mLayoutInScreen
     * field to true through reflection. If the field is missing or inaccessible, the trace is
     * printed and the popup keeps its default.
     */
    private void handleFullScreenModel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(mMenu, true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
