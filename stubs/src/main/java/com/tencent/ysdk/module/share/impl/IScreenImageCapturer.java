/* Stand-in for YSDK's screen capturer hook (the game captures its own screen for YSDK's dialogs). */
package com.tencent.ysdk.module.share.impl;

import android.graphics.Bitmap;

public interface IScreenImageCapturer {
    Bitmap caputureImage();
}
