/*
 * Receives YSDK anti-addiction notices and hands each one with ret 0 to YsdkDialogChannel's
 * main-looper handler after a 3-second delay. The handler shows a tip dialog for both message
 * codes. Both callbacks work out a rule type from the rule family string in the same way before
 * posting. A nonzero ret posts nothing and shows nothing.
 */
package cn.draritro.gamesdk.channel.impl;

import android.os.Message;

import cn.draritro.gamesdk.base.util.Logger;

import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;

class YsdkDialogAntiAddictListener implements AntiAddictListener {
   final YsdkDialogChannel channel;

   YsdkDialogAntiAddictListener(YsdkDialogChannel channel) {
      this.channel = channel;
   }

   /**
    * Only ret 0 is acted on. The result object is posted to the handler as message 8001 after 3
    * seconds, and the time-limit variant posts 8000.
    */
   public void onLoginLimitNotify(AntiAddictRet ret) {
      // Any nonzero ret returns without posting, so no dialog appears for it.
      if (ret.ret == 0) {
         String ruleFamily = ret.ruleFamily;
         byte ruleType = -1;
         // ruleType is worked out from ruleFamily; an unknown family leaves it at -1.
         switch(ruleFamily.hashCode()) {
         case -1730106652:
            if (ruleFamily.equals("xg_holiday_tip")) {
               ruleType = 5;
            }
            break;
         case -1574067356:
            if (ruleFamily.equals("xg_guset")) {
               ruleType = 0;
            }
            break;
         case -1462853613:
            if (ruleFamily.equals("xg_work_noplay")) {
               ruleType = 2;
            }
            break;
         case -51667709:
            if (ruleFamily.equals("xg_alltime_noplaytime")) {
               ruleType = 1;
            }
            break;
         case 473843133:
            if (ruleFamily.equals("xg_work_tip")) {
               ruleType = 4;
            }
            break;
         case 2129122700:
            if (ruleFamily.equals("xg_holiday_noplay")) {
               ruleType = 3;
            }
         }

         Logger.d("onLoginLimitNotify 登录防沉迷回调，延迟3s弹框");
         // A fresh Message is built for each notice, so two quick notices never share one message
         // object.
         Message msg = new Message();
         msg.what = 8001;
         msg.obj = ret;
         // The handler runs on the main looper, so the dialog is created on the UI thread 3000 ms
         // later. If a dialog is already showing then, showAntiAddict drops the notice.
         YsdkDialogChannel.getHandler(this.channel).sendMessageDelayed(msg, 3000L);
      }
   }

   /**
    * Works like onLoginLimitNotify. The channel's handler treats 8000 and 8001 the same way and
    * passes both to showAntiAddict.
    */
   public void onTimeLimitNotify(AntiAddictRet ret) {
      if (ret.ret == 0) {
         String ruleFamily = ret.ruleFamily;
         byte ruleType = -1;
         switch(ruleFamily.hashCode()) {
         case -1730106652:
            if (ruleFamily.equals("xg_holiday_tip")) {
               ruleType = 5;
            }
            break;
         case -1574067356:
            if (ruleFamily.equals("xg_guset")) {
               ruleType = 0;
            }
            break;
         case -1462853613:
            if (ruleFamily.equals("xg_work_noplay")) {
               ruleType = 2;
            }
            break;
         case -51667709:
            if (ruleFamily.equals("xg_alltime_noplaytime")) {
               ruleType = 1;
            }
            break;
         case 473843133:
            if (ruleFamily.equals("xg_work_tip")) {
               ruleType = 4;
            }
            break;
         case 2129122700:
            if (ruleFamily.equals("xg_holiday_noplay")) {
               ruleType = 3;
            }
         }

         Logger.d("onTimeLimitNotify 时长限制防沉迷回调");
         Message msg = new Message();
         msg.what = 8000;
         msg.obj = ret;
         // Uses the same 3000 ms delay as the login-limit notice, so both kinds reach the dialog
         // in the order they arrived.
         YsdkDialogChannel.getHandler(this.channel).sendMessageDelayed(msg, 3000L);
      }
   }
}
