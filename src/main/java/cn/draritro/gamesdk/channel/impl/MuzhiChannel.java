/*
 * Connects the game's common channel interface and activity lifecycle to the GameSDK channel
 * library. init reads a game id and API key from metadata and registers a single listener that
 * signals both init completion and later logins. A successful login stores the user id and posts
 * to floatHandler to show the float window. Role creation, login and level-up go through
 * uploadRoleData. It first asks the common layer for the channel server id, then on a new thread
 * builds an encrypted, MD5-signed role record and submits it. sUserId and channelServerId carry
 * state between these calls.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;

import com.ss.android.common.applog.TeaAgent;

import java.io.UnsupportedEncodingException;

import mzyw.du.datas.AES;
import mzyw.du.datas.RoleDataSubmit;
import mzyw.du.datas.Rsa;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.game.GameSDK;
import zty.sdk.listener.ChangeUsnListener;
import zty.sdk.listener.ExitListener;
import zty.sdk.listener.ExitQuitListener;
import zty.sdk.listener.GameSDKLoginListener;

public class MuzhiChannel implements CommonInterface, IActivityCycle {
    protected ImplCallback callback;
    /**
     * Static; set by the login listener and read on the upload thread as user_id. It is null until
     * the first login.
     */
    private static String sUserId;
    private Activity activity;
    private String userName;
    private String gameId;
    private String apiKey;
    /**
     * Starts at 1. Each server-id reply overwrites it, a reply without channel_server_id resets it
     * to 1, and a null reply keeps the previous value.
     */
    int channelServerId = 1;
    /**
     * The login callback posts here instead of showing the float directly, so the float is shown
     * from this handler's looper. The message content is ignored.
     */
    private Handler floatHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            GameSDK.showFloat(activity);
            Logger.d("handler showfloat");
        }
    };

    @Override
    public void init(Activity act, KKKGameInitInfo kkkGameInitInfo,
                     ImplCallback _callback) {
        activity = act;
        callback = _callback;
        // Expects at least two entries: index 0 is the game id and index 1 is the API key.
        String[] array = MetaDataUtil.getMZYWParam(activity);
        gameId = array[0];
        apiKey = array[1];
        Logger.d("gameId = " + gameId);
        GameSDK.initSDK(activity, new GameSDKLoginListener() {//设置登录，切换账号回调函数

            @Override
            public void onLoginSucess(String usn, String name, int age, String name64) {
                // A null name64 means the SDK finished initializing, reported with code 0. Any
                // other value means a user logged in.
                if (name64 == null) {
                    callback.initOnFinish(0, "SDK初始化成功");
                } else {
                    // The numeric age argument becomes the user id, so 12345 gives "12345". JSON,
                    // the fourth argument and handler are passed as null.
                    sUserId = String.valueOf(age);
                    userName = name;
                    callback.onLoginSuccess(sUserId, userName, null, null, null);
                    floatHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onLoginCancelled() {
                // A cancelled login is reported as failure code -1.
                callback.onLoginFail(-1);
            }
        }, false);
    }

    @Override
    public void login(Activity act) {
        activity = act;
        Logger.d("登陆开始--");
        GameSDK.Login();
    }

    @Override
    public void charge(Activity act, KKKGameChargeInfo chargeInfo) {
        activity = act;
        int roleLevel;
        try {
            // A level that does not parse, such as "", is sent as 0.
            roleLevel = Integer.parseInt(chargeInfo.getRoleLevel());
        } catch (NumberFormatException e) {
            roleLevel = 0;
            e.printStackTrace();
        }
        chargeInfo.getRate();
        //设置商品名 subject
        String subject = chargeInfo.getProductName();
        //设置商品详情description
        String description = "";
        if (!TextUtils.isEmpty(chargeInfo.getDes())) {
            description = chargeInfo.getDes();
        } else {
            // An empty description falls back to the product name.
            description = subject;
        }
        String serverId = chargeInfo.getServerId();
        String ts = chargeInfo.getRoleId();

        int shows = 0;
        String orderIdCp = chargeInfo.getOrderId();
        // The role id is passed in the ts position, the amount divided by 100 (600 becomes 6),
        // shows as 0, and a null final argument.
        GameSDK.startPay(activity, serverId, ts, roleLevel, chargeInfo.getServerName(), chargeInfo.getRoleName(), orderIdCp, chargeInfo.getAmount() / 100, shows, description, null);
    }

    @Override
    public boolean showExitView(Activity act) {
        activity = act;
        // Choosing to exit reports code 0, and choosing to keep playing reports -1. Returns true
        // in both cases.
        GameSDK.afdfOut(act, new ExitListener() {

            @Override
            public void onExit(Object arg0) {//退出游戏
                callback.exitViewOnFinish(0, "游戏退出");

            }
        }, new ExitQuitListener() {

            @Override
            public void onExitQuit(Object arg0) {//继续游戏
                callback.exitViewOnFinish(-1, "继续游戏");
            }
        }, null);
        return true;
    }

    @Override
    public boolean getAdult(Activity act) {
        activity = act;
        return false;
    }

    @Override
    public void setDebug(boolean isDebug) {
    }

    @Override
    public void reLogin(final Activity act) {
        activity = act;
        GameSDK.ChangeUsn(act, new ChangeUsnListener() {

            public void changeUsnSucc(boolean havedLogin) {
                if (havedLogin) {
                    // Calls ChangeLogin only when the listener says a user was already logged in.
                    GameSDK.ChangeLogin(act);
                }
            }
        }, true);

    }

    @Override
    public boolean showPersonView(Activity act) {
        activity = act;
        return false;
    }

    @Override
    public void controlFlow(Activity act, boolean isPause) {
        activity = act;
        if (isPause) {
            GameSDK.onResume();
        } else {
            GameSDK.onPause();
        }
    }

    @Override
    public void onDestroy(Activity act) {
        activity = act;
    }

    @Override
    public void roleLogin(Activity act, KKKGameRoleData roleInfo) {
        activity = act;
        uploadRoleData(roleInfo);
    }

    /**
     * The level must parse as an integer; otherwise the exception is printed and this sync call is
     * skipped.
     */
    private static void syncRoleToSdk(Activity activity, KKKGameRoleData roleInfo) {
        try {
            GameSDK.afdf2Self(roleInfo.getServerId(), roleInfo.getServerName(), roleInfo.getRoleName(), Integer.parseInt(roleInfo.getRoleLevel()));//传角色等级不能为空字符
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * The server lookup is asynchronous; the upload starts inside its reply, whether or not the
     * reply was null.
     */
    private void uploadRoleData(final KKKGameRoleData data) {
        Logger.d("gameId = " + gameId);
        callback.getGameServerId(data, new IRequestCallback() {
            @Override
            public void onResponse(ResultInfo json) {
                if (json != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(json.data);
                        channelServerId = jsonObject.getInt("channel_server_id");
                    } catch (JSONException e) {
                        channelServerId = 1;
                        e.printStackTrace();
                    }
                }
                // Runs the encryption and submission on a background thread so that this work does
                // not run on the thread delivering the reply.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            //用户ID
                            jsonObject.put("user_id", sUserId);
                            jsonObject.put("gameId", gameId);
                            //根据服务器id后台找到的channel_server_id
                            jsonObject.put("ServerId", channelServerId);
                            jsonObject.put("ServerName", data.getServerName());
                            jsonObject.put("RoleId", data.getRoleId());
                            jsonObject.put("RoleName", data.getRoleName());
                            jsonObject.put("RoleLevel", data.getRoleLevel());
                            jsonObject.put("RoleVipLv", data.getVipLevel());
                            // The record is wrapped as a one-element JSON array, like
                            // [{"user_id":...}], before encryption.
                            String middleValue = "[" + jsonObject.toString() + "]";
                            // apiKey is passed as both arguments to AES.getInstance, and the
                            // payload is encrypted as UTF-8 bytes.
                            String result = AES.getInstance(apiKey, apiKey).encrypt(middleValue.getBytes("UTF8"));
                            // The signature input joins "data=", the ciphertext, "apiKey=" and the
                            // key with no separator. It is hashed with Rsa.getMD5 and submitted
                            // with the label "md5".
                            String temp = "data=" + result + "apiKey=" + apiKey;
                            String resultReturn = Rsa.getMD5(temp);
                            String postRoleResult = RoleDataSubmit.setRoleInfo(result, gameId, "md5", resultReturn).toString();
                            // The submission result is only logged; failures are not reported to
                            // the callback.
                            Logger.d("postRoleResult : " + postRoleResult);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });

    }

    @Override
    public String getUserId() {
        // Returns the id held in CommonBackLoginInfo, not sUserId.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelVersion() {
        return "3.8.5";
    }

    @Override
    public String getChannelName() {
        return "muzhi";
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public void onStart(Activity act) {
        activity = act;
    }

    @Override
    public void onRestart(Activity act) {
        activity = act;
    }

    @Override
    public void onResume(Activity act) {
        activity = act;
        GameSDK.getInstance(activity);
        // Only resume and pause are forwarded, to both GameSDK and TeaAgent; the other lifecycle
        // callbacks just record the activity.
        GameSDK.onResume();
        TeaAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity act) {
        activity = act;
        GameSDK.getInstance(activity);
        GameSDK.onPause();
        TeaAgent.onPause(activity);
    }

    @Override
    public void onStop(Activity act) {
        activity = act;
    }

    @Override
    public void onActivityResult(Activity act, int request, int result, Intent data) {
        activity = act;
    }

    @Override
    public void onNewIntent(Activity act, Intent intent) {
        activity = act;
    }

    @Override
    public void roleCreate(Activity act, KKKGameRoleData kkkGameRoleInfo) {
        activity = act;
        uploadRoleData(kkkGameRoleInfo);
    }

    @Override
    public void roleLevelUpdate(Activity act, KKKGameRoleData roleInfo) {
        activity = act;
        // Only a level-up syncs the role to the SDK before uploading; role login and creation only
        // upload.
        syncRoleToSdk(activity, roleInfo);
        uploadRoleData(roleInfo);
    }

}
