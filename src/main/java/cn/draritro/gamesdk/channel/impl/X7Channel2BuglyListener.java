/*
 * Supplies extras for Bugly crash reports: no binary payload, since it returns null, and a text
 * message stamped with the time it is requested, after logging the call under the "commonsdk" tag.
 */
package cn.draritro.gamesdk.channel.impl;

import android.util.Log;

import com.tencent.ysdk.module.bugly.BuglyListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class X7Channel2BuglyListener
  implements BuglyListener
{
  final X7Channel2 channel;

  X7Channel2BuglyListener(X7Channel2 channel)
  {
    this.channel = channel;
  }
  
  public byte[] OnCrashExtDataNotify()
  {
    return null;
  }
  
  public String OnCrashExtMessageNotify()
  {
    Log.d("commonsdk", String.format(Locale.CHINA, "OnCrashExtMessageNotify called"));
    Date date = new Date();
    // "HH" is a 24-hour clock, and the default locale is used.
    return "new Upload extra crashing message for bugly on " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
  }
}
