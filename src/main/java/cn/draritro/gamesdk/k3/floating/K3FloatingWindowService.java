/*
 * Runs as an Android service that owns the single K3FloatingWindow. The manager first passes in
 * the activity, then calls attach, which builds the window from the init config's buoyCfg on first
 * use and shows it. Taps on menu items are routed by item name to the account center, a web page
 * or the red-packet screen, but only while the current session is online. updateMenu, showRedDot,
 * detach and destroy act only on a window that already exists, so they do nothing before the first
 * attach.
 */
package cn.draritro.gamesdk.k3.floating;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import cn.draritro.component.tools.category.K3StringCategoryKt;
import cn.draritro.component.tools.encryption.K3EncryptionHelper;
import cn.draritro.component.tools.log.K3LogIDUtils;
import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.base.track.EventTrackManager;
import cn.draritro.gamesdk.k3.KKKCoreManager;
import cn.draritro.gamesdk.k3.SessionManager;
import cn.draritro.gamesdk.k3.entity.config.BuoyConfig;
import cn.draritro.gamesdk.k3.http.K3WebWithOutX5Activity;
import cn.draritro.gamesdk.k3.http.AccountApi;
import cn.draritro.gamesdk.k3.ui.K3FloatingWindow;
import cn.draritro.gamesdk.k3.util.router.K3RouterManager;

/**
 * 悬浮窗服务
 */
public class K3FloatingWindowService extends Service {

    private K3FloatingWindow mK3FloatingWindow = null;
    /**
     * Stays null until initFloatingWindowService runs. It serves as the context for the window,
     * toasts and routing.
     */
    Activity mActivity;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 初始化
     */
    public void initFloatingWindowService(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 更新菜单
     */
    public void updateMenu() {
        if (mK3FloatingWindow != null) {
            BuoyConfig buoyConfig = KKKCoreManager.getInstance().getInitKKK().buoyCfg;

            // If verify rejects the new config, the existing menu stays as it was.
            if (!K3FloatingWindow.verify(buoyConfig)) {
                K3Logger.e(K3LogMode.USER_CENTER, "updateMenu 浮标配置参数错误!!!");
                return;
            }
            mK3FloatingWindow.updateMenu(buoyConfig);
        }
    }

    /**
     * 小红点
     */
    public void showRedDot() {
        if (mK3FloatingWindow != null) {
            mK3FloatingWindow.showRedDot();
        }
    }

    /**
     * 悬浮标吸附
     */
    public void attach() {
        // The config is read again on every attach but is used only when the window is first
        // created. Later attaches reuse the existing window with its original config, and new
        // menus are applied through updateMenu.
        final BuoyConfig buoyConfig = KKKCoreManager.getInstance().getInitKKK().buoyCfg;

        if (!K3FloatingWindow.verify(buoyConfig)) {
            K3Logger.e(K3LogMode.USER_CENTER, "attach 浮标配置参数错误!!!");
            return;
        }

        //点击事件
        K3FloatingWindow.OnMenuItemClickListener menuItemListener = new K3FloatingWindow.OnMenuItemClickListener() {
            @Override
            public void click(K3FloatingWindow.MenuItem item) {
                // The session is checked at tap time, so a window attached while the user was
                // online still refuses clicks after the session expires.
                if (SessionManager.currentSession == null || !SessionManager.currentSession.isOnline) {
                    K3ToastUtils.showCenter(mActivity, "用户信息已过期，请重新登录");
                    return;
                }
                // An item whose name matches none of the cases is ignored.
                switch (item.getName()) {//取菜单名，然后比较
                    case "账号"://跳转账号管理
                        K3LogIDUtils.resetActionId();
                        EventTrackManager.getInstance().invokeTrackEvent(mActivity, 4, 40003);
                        K3RouterManager.getInstance().start(mActivity, Uri.parse("k3gamesdk://K3CenterActivity"));
                        break;
                    case "精选"://精选
                        K3LogIDUtils.resetActionId();
                        EventTrackManager.getInstance().invokeTrackEvent(mActivity, 4, 40002);
                        // The page opens only when the item has a URL and the session has a guid.
                        if (!TextUtils.isEmpty(item.getUrl()) && !TextUtils.isEmpty(SessionManager.currentSession.getGuid())) {
                            // The timestamp is Unix seconds, zero-padded to ten digits.
                            String ts = String.format("%010d", System.currentTimeMillis() / 1000);
                            K3StringCategoryKt.sortByASCII(K3EncryptionHelper.encodeByMD5(SessionManager.currentSession.getGuid() + ts + "YOUR_SIGN_SALT"));//签名串
                            // The item URL goes through AccountApi.signParams before the web page
                            // opens.
                            K3WebWithOutX5Activity.start(mActivity, AccountApi.signParams(item.getUrl()));
                        }
                        break;
                    case "红包":
                        K3RouterManager.getInstance().start(mActivity, Uri.parse("k3gamesdk://K3RedPacketActivity"));
                        break;
                }
            }
        };

        //吸附、 取消吸附 只需要维护一个浮标的引用即可
        if (mK3FloatingWindow == null) {
            mK3FloatingWindow = new K3FloatingWindow(mActivity, buoyConfig, menuItemListener);
        }
        mK3FloatingWindow.attach();
    }

    /**
     * 悬浮标取消吸附
     */
    public void detach() {
        if (mK3FloatingWindow != null) {
            mK3FloatingWindow.detach();
        }
    }

    /**
     * 销毁
     */
    public void destroy() {
        if (mK3FloatingWindow != null) {
            mK3FloatingWindow.destroy();
        }
    }

    public class FloatingWindowServiceBinder extends Binder {
        /**
         * This method is package-private, so only classes in this package, such as the manager,
         * can obtain the service instance.
         */
        K3FloatingWindowService getService() {
            return K3FloatingWindowService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, and every binder returns this same service instance.
        return new FloatingWindowServiceBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
