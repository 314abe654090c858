/*
 * Adapts the Nox SDK (NoxSDKPlatform) to the game's CommonInterface and activity lifecycle. init
 * reads the app id and key through MetaDataUtil, initializes the SDK and stores the ImplCallback.
 * login, charge, reLogin and showExitView then call the SDK singleton and translate its status
 * codes into ImplCallback calls. Role reporting and most lifecycle hooks only record the Activity,
 * while resume, pause and destroy are forwarded to the SDK. init must run first, because charge
 * reads the stored app id and every result handler reports through the stored callback.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;

import com.bignox.sdk.NoxSDKPlatform;
import com.bignox.sdk.export.entity.KSAppEntity;
import com.bignox.sdk.export.entity.KSConsumeEntity;
import com.bignox.sdk.export.entity.KSUserEntity;
import com.bignox.sdk.export.entity.KSUserRoleEntity;
import com.bignox.sdk.export.listener.NoxEvent;
import com.bignox.sdk.export.listener.OnConsumeListener;
import com.bignox.sdk.export.listener.OnExitListener;
import com.bignox.sdk.export.listener.OnInitListener;
import com.bignox.sdk.export.listener.OnLoginListener;
import com.bignox.sdk.export.listener.OnLogoutListener;

import org.json.JSONException;
import org.json.JSONObject;

public class YeshenChannel implements CommonInterface, IActivityCycle {

    private Activity activity;

    @Override
    public void init(Activity activity, KKKGameInitInfo kkkGameInitInfo, final ImplCallback callback) {
        // The callback is kept in a field because login, charge, reLogin and showExitView report
        // through it; the init listeners below use the final parameter, which is the same object.
        this.activity = activity;
        this.callback = callback;
        //appEntity配置游戏appid和appkey
        appId = MetaDataUtil.getAppIdSting(activity);
        appKey = MetaDataUtil.getAppkey(activity);
        Logger.d("APPID = " + appId + " , APPKEY = " + appKey);
        // appEntity is a single instance per channel, so a second init overwrites its id and key
        // before handing it to the SDK again.
        appEntity.setAppId(appId);
        appEntity.setAppKey(appKey);
        //使用init方法传递appEntity和Activity，实现sdk的初始化
        NoxSDKPlatform.init(appEntity, activity, new OnInitListener() {
            @Override
            public void finish(NoxEvent<KSAppEntity> event) {
                // The logout listener below is registered before the init status is checked, so
                // floating-window account switches report reloginOnFinish(3, ...) even when init
                // is reported as failed; a non-zero logout status is ignored.
                Logger.d("init status code = " + event.getStatus() + " , msg = " + event.getMessage());

                /**
                 * 注册全局logout监听器，用于悬浮窗切换账号
                 * */
                NoxSDKPlatform.getInstance().registerLogoutListener(new OnLogoutListener() {
                    @Override
                    public void finish(NoxEvent<KSUserEntity> logoutEvent) {
                        Logger.d("Floating window logout status code = " + logoutEvent.getStatus() + " , msg = " + logoutEvent.getMessage());
                        if (logoutEvent.getStatus() == 0) {
                            callback.reloginOnFinish(3, "浮标切换账号");
                        }
                    }
                });

                switch (event.getStatus()) {
                    // Status 1005 is the only init result treated as success and reported as 0;
                    // any other status, including 0, reports -1.
                    case 1005:
                        callback.initOnFinish(0, "SDK初始化成功");
                        break;
                    default:
                        callback.initOnFinish(-1, "SDK初始化失败");
                        break;
                }
            }
        });
    }

    @Override
    public void login(Activity activity) {
        this.activity = activity;
        // The result arrives asynchronously on the listener; this method itself reports nothing.
        NoxSDKPlatform.getInstance().noxLogin(new OnLoginListener() {
            @Override
            public void finish(NoxEvent<KSUserEntity> event) {
                Logger.d("login status code = " + event.getStatus() + " , msg = " + event.getMessage());
                switch (event.getStatus()) {
                    case 0:// 登录成功
                        // The extra JSON carries the SDK access token and uid. The uid is also
                        // passed as the user id, with an empty user name and null for the last two
                        // arguments.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("accessToken", event.getObject().getAccessToken());
                            jsonObject.put("uid", event.getObject().getUid());
                            callback.onLoginSuccess(event.getObject().getUid(), "", jsonObject, null, null);
                        } catch (JSONException e) {
                            // If a JSON put throws, neither onLoginSuccess nor onLoginFail is
                            // called, so the game receives no login result.
                            e.printStackTrace();
                        }
                        break;
                    // Every non-zero status is reported as a login failure with code -1.
                    default:
                        // 默认进行登陆失败处理
                        callback.onLoginFail(-1);
                        break;
                }
            }
        });
    }

    @Override
    public void charge(Activity activity, KKKGameChargeInfo kkkGameChargeInfo) {
        this.activity = activity;
        // Copies the game's charge info field by field into the SDK's order and role entities.
        KSConsumeEntity consumeEntity = new KSConsumeEntity();
        consumeEntity.setGoodsTitle(kkkGameChargeInfo.getProductName());
        consumeEntity.setGoodsOrderId(kkkGameChargeInfo.getOrderId());
        consumeEntity.setGoodsDesc(kkkGameChargeInfo.getDes());
        // privateInfo joins the app id from init and the order id with "||". For example, app id
        // "a1" and order "o9" give "a1||o9"; before init, the id part is the text "null".
        consumeEntity.setPrivateInfo(appId + "||" + kkkGameChargeInfo.getOrderId());
        // If getAmount returns a fractional value, the cast truncates it toward zero, so 6.9
        // becomes 6.
        consumeEntity.setOrderCoin((long) kkkGameChargeInfo.getAmount());
        consumeEntity.setNotifyUrl(kkkGameChargeInfo.getChannelNotifyUrl());
        // The role id and name come from the charge info, not from roleLogin, which stores nothing
        // in this class.
        KSUserRoleEntity user = new KSUserRoleEntity();
        user.setRoleId(kkkGameChargeInfo.getRoleId());
        user.setRoleName(kkkGameChargeInfo.getRoleName());
        //调用支付接口进行支付
        NoxSDKPlatform.getInstance().noxConsume(consumeEntity, user//角色扩展类，游戏内用于识别游戏角色的角色名称
                , new OnConsumeListener() {
                    @Override
                    public void finish(NoxEvent<KSConsumeEntity> t) {
                        Logger.d("charge status code = " + t.getStatus() + " , msg = " + t.getMessage());
                        // Status 0 reports 0 and any other status reports -1, the same mapping as
                        // ConsumeListener.
                        if (t.getStatus() == 0) {
                            callback.onPayFinish(0);
                        } else {
                            callback.onPayFinish(-1);
                        }
                    }
                });
    }

    @Override
    public void reLogin(Activity activity) {
        // Logs out first. Only a successful logout (status 0) starts login again with the Activity
        // passed to reLogin; otherwise the game receives no callback.
        this.activity = activity;
        // 执行登出账号,点击切换账号
        NoxSDKPlatform.getInstance().noxLogout(new OnLogoutListener() {
            @Override
            public void finish(NoxEvent<KSUserEntity> event) {
                Logger.d("logout status code = " + event.getStatus() + " , msg = " + event.getMessage());
                // Inside the listener, activity resolves to the reLogin parameter, not the field.
                if (event.getStatus() == 0) {
                    // 重新进行登录
                    login(activity);
                }
            }
        });
    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        // Maps exit statuses the same way as ExitListener, but reports to this channel's callback
        // and builds the dialog on the Activity passed to this method.
        NoxSDKPlatform.getInstance().noxExit(new OnExitListener() {
            @Override
            public void finish(NoxEvent<KSAppEntity> event) {
                Logger.d("exit status code = " + event.getStatus() + " , msg = " + event.getMessage());
                switch (event.getStatus()) {
                    case 0://退出游戏
                        callback.exitViewOnFinish(0, "退出游戏");
                        break;
                    case 4101://界面取消事件
                        callback.exitViewOnFinish(-1, "取消退出");
                        break;
                    case 4102://由游戏弹框确认是否退出
                        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                        alert.setTitle("提示");
                        alert.setMessage("是否退出游戏?");
                        alert.setCancelable(true);
                        alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.exitViewOnFinish(0, "退出游戏");
                            }
                        });
                        alert.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.exitViewOnFinish(-1, "取消退出");
                            }
                        });
                        alert.show();
                        break;
                    default:
                        callback.exitViewOnFinish(-1, "退出失败");
                        break;
                }
            }
        });
        // Returns true right away; the player's choice arrives later through exitViewOnFinish.
        return true;
    }

    @Override
    public boolean getAdult(Activity activity) {
        this.activity = activity;
        // Always false with no SDK call; the same holds for showPersonView below.
        return false;
    }

    @Override
    public void setDebug(boolean isDebug) {

    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean isShow) {
        this.activity = activity;
    }

    @Override
    public void onDestroy(Activity activity) {
        this.activity = activity;
        // Forwards the destroy to the Nox SDK singleton.
        NoxSDKPlatform.getInstance().noxDestroy();
    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData kkkGameRoleData) {
        this.activity = activity;
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData kkkGameRoleData) {
        this.activity = activity;
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData kkkGameRoleData) {
        this.activity = activity;
    }

    @Override
    public String getUserId() {
        // The user id comes from the shared CommonBackLoginInfo singleton, not from the login
        // result handled in this class.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelVersion() {
        // A fixed string; nothing here reads the version from the SDK.
        return "3.4";
    }

    @Override
    public String getChannelName() {
        return "yeshen";
    }

    @Override
    public boolean hasExitView() {
        // true, matching showExitView, which always hands the exit flow to the SDK.
        return true;
    }

    @Override
    public void onStart(Activity activity) {
        this.activity = activity;

    }

    @Override
    public void onRestart(Activity activity) {
        this.activity = activity;

    }

    @Override
    public void onResume(Activity activity) {
        this.activity = activity;
        // Resume and pause are the only lifecycle hooks forwarded to the SDK; the other hooks only
        // record the Activity.
        NoxSDKPlatform.getInstance().noxResume();
    }

    @Override
    public void onPause(Activity activity) {
        this.activity = activity;
        NoxSDKPlatform.getInstance().noxPause();
    }

    @Override
    public void onStop(Activity activity) {
        this.activity = activity;

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        this.activity = activity;

    }

    /**
     * Null until init runs. The handlers in login, charge, reLogin and showExitView dereference
     * this field, so those calls need init to have run first.
     */
    private ImplCallback callback;
    //初始化参数绑定
    private KSAppEntity appEntity = new KSAppEntity();

    /**
     * Set in init and reused by charge to build privateInfo.
     */
    private String appId;
    /**
     * Only logged and copied into appEntity during init.
     */
    private String appKey;
}
