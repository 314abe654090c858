/*
 * Receives YSDK user events for YsdkDialogChannel. OnLoginNotify sorts the login result by flag.
 * Success fills the channel's userInfo and loginParams, may finish an auto-login and posts the
 * tokens to refreshToken on a background thread. The failure flags reset the login state, then
 * either report failure and retry through the channel handler or stay silent. Wakeup events other
 * than flag 3302 are reported as an account switch, and relation results are only logged.
 */
package cn.draritro.gamesdk.channel.impl;

import android.text.TextUtils;
import android.util.Log;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.QQuserInfo;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.tencent.stat.StatService;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import org.json.JSONException;
import org.json.JSONObject;

class YsdkDialogUserListener implements UserListener {
   final YsdkDialogChannel channel;

   YsdkDialogUserListener(YsdkDialogChannel channel) {
      this.channel = channel;
   }

   public void OnLoginNotify(UserLoginRet ret) {
      Logger.d(LogMode.LOGIN_REGISTER, "YSDKCallback.OnLoginNotify ret.flag=" + ret.flag);
      // Flag 0 is the only success path; both of its branches return, so it never falls into the
      // error cases below.
      switch (ret.flag) {
         case 0:
            // Flag 0 with a non-zero ret counts as a failed login: the state is reset and nothing
            // is reported to the game.
            if (ret.ret != 0) {
               Logger.d(LogMode.LOGIN_REGISTER, "UserLogin error!!!");
               YsdkDialogChannel.resetLoginState(this.channel);
               return;
            } else {
               // A first login creates userInfo. When an openid is already stored, it must match
               // the returned open_id; otherwise the game is told to log in again, and the stored
               // tokens stay as they were.
               if (channel.userInfo == null) {
                  channel.userInfo = new QQuserInfo();
               } else if (!TextUtils.isEmpty(channel.userInfo.openid)) {
                  if (!channel.userInfo.openid.equals(ret.open_id)) {
                     Log.d("commonsdk", "票据已刷新，当前的openid 与 自动验证票据返回的openid不一致，重新登录");
                     YsdkDialogChannel.getCallback(this.channel).logoutOnFinish(0, "重新登录");
                     return;
                  }
                  Logger.d(LogMode.LOGIN_REGISTER, "----------刷新票据，结果如下---------");
                  Logger.d(LogMode.LOGIN_REGISTER, "ret.tostring=" + ret.toString());

               }

               Logger.d(LogMode.LOGIN_REGISTER, "登陆成功");
               // loginParams is rebuilt on every success, so keys from an earlier login do not
               // linger.
               channel.loginParams = new JSONObject();
               YSDKApi.getLoginRecord(ret);//登陆记录
               // Platform 1 is handled as QQ and 2 as WeChat. Any other value sets neither
               // loginType, userUid nor appkey, so login_type below carries whatever loginType
               // userInfo already held.
               if (ret.platform == 1) {
                  Logger.d(LogMode.LOGIN_REGISTER, "QQ登录成功");
                  channel.userInfo.loginType = "qq";
  				  this.channel.userUid = "qq";
                  YSDKApi.queryUserInfo(ePlatform.QQ);

                  try {
                     channel.loginParams.put("appkey", YsdkDialogChannel.getAppKey(this.channel));
                  } catch (JSONException e) {
                     e.printStackTrace();
                  }
               } else if (ret.platform == 2) {
                  Logger.d(LogMode.LOGIN_REGISTER, "微信登录成功");
                  channel.userInfo.loginType = "wx";
  				  this.channel.userUid = "wx";
                  YSDKApi.queryUserInfo(ePlatform.WX);

                  try {
                     // The WeChat appkey comes from index 3 of the QQ game metadata, so that array
                     // needs at least four entries.
                     channel.loginParams.put("appkey", MetaDataUtil.getQQGameData(channel.appContext)[3]);
                  } catch (JSONException e) {
                     e.printStackTrace();
                  }
               }

               // Tokens and ids are copied into userInfo first, because the params below read them
               // back from userInfo.
               channel.userInfo.accessToken = ret.getAccessToken();
               channel.userInfo.payToken = ret.getPayToken();
               channel.userInfo.pf = ret.pf;
               channel.userInfo.pkey = ret.pf_key;
               channel.userInfo.openid = ret.open_id;

               try {
                  channel.loginParams.put("appid", YsdkDialogChannel.getAppId(this.channel));
                  channel.loginParams.put("openid", channel.userInfo.openid);
                  channel.loginParams.put("openkey", channel.userInfo.accessToken);
                  channel.loginParams.put("pf", channel.userInfo.pf);
                  channel.loginParams.put("pfkey", channel.userInfo.pkey);
                  channel.loginParams.put("platform_api_version", 3);
                  channel.loginParams.put("type", channel.platformType);
                  channel.loginParams.put("login_type", channel.userInfo.loginType);
               } catch (JSONException e) {
                  e.printStackTrace();
               }

               StatService.trackCustomBeginEvent(channel.appContext, "userlogin", new String[]{channel.userInfo.openid});
               // The handler may be null here and is checked before message 1001 is sent.
               if (YsdkDialogChannel.getHandler(this.channel) != null) {
                  YsdkDialogChannel.getHandler(this.channel).sendEmptyMessage(1001);
               }

               // The auto-login flag is set on every success. The login is completed now only if
               // auto-login is enabled; otherwise it waits, and the auto-login prompt's confirm
               // button can finish it later.
               YsdkDialogChannel.setAutoLoginFlag(this.channel, true);
               if (!YsdkDialogChannel.isAutoLoginEnabled(this.channel)) {
                  Logger.d(LogMode.LOGIN_REGISTER, "没有调登录事件，就自动登录了，暂停登录回调");
               } else if (channel.userInfo != null && !TextUtils.isEmpty(channel.userInfo.openid)) {
                  YsdkDialogChannel.autoLogin(this.channel);
               }

               // Every successful login sets the shared isRealname to 1.
               CommonBackLoginInfo.getInstance().isRealname = 1;

               JSONObject obj = new JSONObject();
               try {
                  // The refresh payload reads ret directly rather than userInfo and adds the
                  // channel's zone id.
                  obj.put("user_id", ret.open_id);
                  obj.put("login_type", channel.userInfo.loginType);
                  obj.put("openkey",  ret.getAccessToken());
                  obj.put("pay_token",ret.getPayToken());
                  obj.put("pf", ret.pf);
                  obj.put("pfkey", ret.pf_key);
                  obj.put("zoneid",YsdkDialogChannel.getZoneId(this.channel));
               } catch (JSONException e) {
                  e.printStackTrace();
               }

               final JSONObject params = obj;

               // refreshToken runs on a new thread, so the callback runs off the calling thread
               // and the listener returns without waiting for it.
               new Thread(new Runnable(){
                  public void run() {
                     Logger.d("腾讯调用refreshToken");
                     YsdkDialogChannel.getCallback(channel).refreshToken(params);
                  }
               }).start();
               return;
            }
         // These flags are all handled as a failed WeChat or QQ login.
         case 1001:
         case 1002:
         case 1003:
         case 2002:
         case 2003:
         case 2004:
            Logger.d(LogMode.LOGIN_REGISTER, "微信 or qq 登陆异常");
            YsdkDialogChannel.resetLoginState(this.channel);
            // Only when auto-login is enabled is the failure reported and a retry started; a
            // failure while auto-login is disabled is just logged.
            if (YsdkDialogChannel.isAutoLoginEnabled(this.channel)) {
               YsdkDialogChannel.getCallback(this.channel).onLoginFail(-1);
               (new Thread(new Runnable() {
                  public void run() {
                     // Sends message 1 to the handler once a second, at most 10 times, and stops
                     // at the first check that finds loginCancelled true, clearing it. If the flag
                     // turns true during the third sleep, the third message is still sent and the
                     // loop stops at the fourth check. An interrupted sleep is printed and the
                     // message is sent anyway.
                     for(int attempt = 0; attempt < 10; ++attempt) {
                        if (channel.loginCancelled) {
                           channel.loginCancelled = false;
                           break;
                        }

                        try {
                           Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                           e.printStackTrace();
                        }

						Logger.d(LogMode.LOGIN_REGISTER, "延迟1秒，触发登录，次数" + (attempt+1));
                        YsdkDialogChannel.getHandler(YsdkDialogUserListener.this.channel).sendEmptyMessage(1);
                     }

                  }
               })).start();
            } else {
               Logger.d(LogMode.LOGIN_REGISTER, "启动后自动登录失败，不回调失败");
            }

            return;
         // An invalid token resets the state and sends message 1 once, the same message the retry
         // loop sends, without reporting a failure.
         case 3100:
            Logger.d(LogMode.LOGIN_REGISTER, "ysdk login err: Login_TokenInvalid");
            YsdkDialogChannel.resetLoginState(this.channel);
            YsdkDialogChannel.getHandler(this.channel).sendEmptyMessage(1);
            return;
         // A real-name requirement is recorded on the channel and the state reset. The handler, if
         // present, gets 1001, the same message the success path sends, and no failure is
         // reported.
         case 3103:
            Logger.d(LogMode.LOGIN_REGISTER, "ysdk login err: Login_NeedRegisterRealName");
            YsdkDialogChannel.setRealNameRequired(this.channel, true);
            YsdkDialogChannel.resetLoginState(this.channel);
            if (YsdkDialogChannel.getHandler(this.channel) != null) {
               YsdkDialogChannel.getHandler(this.channel).sendEmptyMessage(1001);
            }

            return;
         // Any other flag resets the state, reports onLoginFail(-1) once and sends message 1 once,
         // with no retry loop.
         default:
            Logger.d(LogMode.LOGIN_REGISTER, "ysdk login err: default");
            YsdkDialogChannel.resetLoginState(this.channel);
            YsdkDialogChannel.getCallback(this.channel).onLoginFail(-1);
            YsdkDialogChannel.getHandler(this.channel).sendEmptyMessage(1);
      }
   }

   public void OnWakeupNotify(WakeupRet ret) {
      Logger.d(LogMode.LOGIN_REGISTER, "OnWakeupNotify");
      Logger.d(LogMode.LOGIN_REGISTER, ret.toString() + ":flag:" + ret.flag);
      // Flag 3302 is ignored; every other flag, including 3301 and 3303, ends in the same
      // logoutOnFinish(0) report.
      if (3302 != ret.flag) {
         if (ret.flag == 3303) {
			YsdkDialogChannel.getCallback(this.channel).logoutOnFinish(0, "切换账号");
         } else if (ret.flag == 3301) {
			YsdkDialogChannel.getCallback(this.channel).logoutOnFinish(0, "切换账号");
         } else {
            //切换账号
			YsdkDialogChannel.getCallback(this.channel).logoutOnFinish(0, "切换账号");
         }

      }
   }

   /**
    * Relation results are only logged and change no state.
    */
   public void OnRelationNotify(UserRelationRet ret) {
      Logger.d(LogMode.LOGIN_REGISTER, "OnRelationNotify.relationRet = " + ret.toString());
   }
}
