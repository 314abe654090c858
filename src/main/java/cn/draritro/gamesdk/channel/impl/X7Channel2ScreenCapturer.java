/*
 * Lets YSDK share take a screenshot: caputureImage returns whatever ScreenCaputureUtils.doCaputure
 * gives for the activity stored at construction.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.graphics.Bitmap;

import cn.draritro.tools.bitmap.ScreenCaputureUtils;

import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;

class X7Channel2ScreenCapturer
  implements IScreenImageCapturer
{
  final X7Channel2 channel;
  final Activity activity;

  X7Channel2ScreenCapturer(X7Channel2 channel, Activity activity)
  {
    this.channel = channel;
    this.activity = activity;
  }
  
  public Bitmap caputureImage()
  {
    return ScreenCaputureUtils.doCaputure(this.activity);
  }
}
