package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.graphics.Bitmap;

import cn.draritro.tools.bitmap.ScreenCaputureUtils;

import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;

class XunLuChannel2$9 implements IScreenImageCapturer {
   final XunLuChannel2 channel;
   final Activity activity;

   XunLuChannel2$9(XunLuChannel2 channel, Activity activity) {
      this.channel = channel;
      this.activity = activity;
   }

   /**
    * Lets the share module capture the activity that was passed in when this object was built.
    */
   public Bitmap caputureImage() {
      return ScreenCaputureUtils.doCaputure(this.activity);
   }
}
