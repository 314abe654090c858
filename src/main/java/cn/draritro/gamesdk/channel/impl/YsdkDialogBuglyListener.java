/*
 * Supplies extra crash report content to the YSDK Bugly module: a text line stamped with the
 * current time, and no binary data.
 */
package cn.draritro.gamesdk.channel.impl;

import android.util.Log;

import com.tencent.ysdk.module.bugly.BuglyListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class YsdkDialogBuglyListener implements BuglyListener {
   final YsdkDialogChannel channel;

   YsdkDialogBuglyListener(YsdkDialogChannel channel) {
      this.channel = channel;
   }

   public String OnCrashExtMessageNotify() {
      Log.d("commonsdk", String.format(Locale.CHINA, "OnCrashExtMessageNotify called"));
      Date date = new Date();
      // The stamp uses the pattern yyyy-MM-dd HH:mm:ss in the default locale and time zone.
      return "new Upload extra crashing message for bugly on " + (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(date);
   }

   public byte[] OnCrashExtDataNotify() {
      return null;
   }
}
