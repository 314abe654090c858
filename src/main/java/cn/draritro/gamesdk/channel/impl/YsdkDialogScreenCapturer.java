/*
 * Lets YSDK sharing capture the screen; each call returns a bitmap from
 * ScreenCaputureUtils.doCaputure for the activity given at construction.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.graphics.Bitmap;

import cn.draritro.tools.bitmap.ScreenCaputureUtils;

import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;

class YsdkDialogScreenCapturer implements IScreenImageCapturer {
   final YsdkDialogChannel channel;
   final Activity activity;

   YsdkDialogScreenCapturer(YsdkDialogChannel channel, Activity activity) {
      this.channel = channel;
      this.activity = activity;
   }

   public Bitmap caputureImage() {
      return ScreenCaputureUtils.doCaputure(this.activity);
   }
}
