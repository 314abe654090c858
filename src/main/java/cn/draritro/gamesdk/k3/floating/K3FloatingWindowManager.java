/*
 * Keeps one process-wide manager that starts and binds K3FloatingWindowService and forwards
 * floating-button calls to it once the binding delivers the service instance. init must run first.
 * Until onServiceConnected fires, each forwarding method does nothing, and only attach logs the
 * null service. All four forwarding methods also require the init config's buoyCfg to be non-null.
 * destroy tears down the window, then unbinds and stops the service.
 */
package cn.draritro.gamesdk.k3.floating;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.k3.KKKCoreManager;
import cn.draritro.gamesdk.k3.SessionManager;

public class K3FloatingWindowManager {

    private Activity mActivity;
    private K3FloatingWindowService mK3FloatingWindowService;
    private boolean isBindService;

    private static K3FloatingWindowManager mInstance = null;

    private K3FloatingWindowManager(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * The activity is used only on the first call. Later calls return the existing instance, which
     * still holds that first activity.
     */
    public static K3FloatingWindowManager getInstance(Activity activity) {
        if (mInstance == null) {
            mInstance = new K3FloatingWindowManager(activity);
        }
        return mInstance;
    }

    private Intent intentService;

    public void init() {
        if (mK3FloatingWindowService == null) {
            intentService = new Intent(mActivity.getApplicationContext(), K3FloatingWindowService.class);
            // The service is both started and bound. After unbinding, a started service keeps
            // running until stopService, so destroy has to do both.
            mActivity.getApplicationContext().startService(intentService);
            mActivity.getApplicationContext().bindService(intentService, connection, Context.BIND_AUTO_CREATE);
            isBindService = true;
        }
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // This cast relies on the service's onBind returning a FloatingWindowServiceBinder.
            K3FloatingWindowService.FloatingWindowServiceBinder binder = (K3FloatingWindowService.FloatingWindowServiceBinder) iBinder;
            mK3FloatingWindowService = binder.getService();
            // The activity handed over here is the one the service later uses to build the window,
            // show toasts and route screens.
            mK3FloatingWindowService.initFloatingWindowService(mActivity);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * 更新菜单
     */
    public void updateMenu() {
        if (mK3FloatingWindowService != null) {
            if (KKKCoreManager.getInstance().getInitKKK().buoyCfg != null) {
                mK3FloatingWindowService.updateMenu();
            }
        }
    }

    /**
     * 显示红点
     */
    public void showRedDot() {
        if (mK3FloatingWindowService != null) {
            if (KKKCoreManager.getInstance().getInitKKK().buoyCfg != null) {
                mK3FloatingWindowService.showRedDot();
            }
        }
    }

    /**
     * 吸附
     */
    public void attach() {
        if (mK3FloatingWindowService != null) {
            if (!MetaDataUtil.getCopyRightFlag(mActivity) && KKKCoreManager.getInstance().getInitKKK().buoyCfg != null && SessionManager.userId != 0) {
                mK3FloatingWindowService.attach();
            }
        } else {
            K3Logger.e(K3LogMode.USER_CENTER, "浮标发生异常... K3FloatingWindowService is null");
        }
    }

    /**
     * 取消吸附
     */
    public void detach() {
        if (mK3FloatingWindowService != null) {
            if (KKKCoreManager.getInstance().getInitKKK().buoyCfg != null) {
                mK3FloatingWindowService.detach();
            }
        }
    }

    public void destroy() {
        // Unbinding and stopping happen whenever the service was bound, connected or not.
        if (mK3FloatingWindowService != null) {
            mK3FloatingWindowService.destroy();
        }

        if (isBindService) {
            if (mActivity != null && connection != null) {
                mActivity.getApplicationContext().unbindService(connection);
            }
            if (mActivity != null && intentService != null) {
                mActivity.getApplicationContext().stopService(intentService);
            }
            // Clearing the flag makes a second destroy skip unbinding. unbindService throws
            // IllegalArgumentException for a connection that is not bound.
            isBindService = false;
        }
    }
}
