/*
 * Hands the YSDK share module a callback bound to one channel. None of its three handlers reads
 * the ShareRet it receives or changes any channel state.
 */
package cn.draritro.gamesdk.channel.impl;

import com.tencent.ysdk.module.share.ShareCallBack;
import com.tencent.ysdk.module.share.impl.ShareRet;

/**
 * All share results are ignored.
 */
class YsdkDialogShareCallBack implements ShareCallBack {
   final YsdkDialogChannel channel;

   YsdkDialogShareCallBack(YsdkDialogChannel channel) {
      this.channel = channel;
   }

   public void onSuccess(ShareRet ret) {
   }

   public void onError(ShareRet ret) {
   }

   public void onCancel(ShareRet ret) {
   }
}
