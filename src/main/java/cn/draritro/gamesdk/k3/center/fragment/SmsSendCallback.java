/*
 * Reports an SMS code send for its fragment: success shows a toast, failure shows the server
 * message and writes a failure text with the phone into the fragment's phoneTip.
 */
package cn.draritro.gamesdk.k3.center.fragment;

import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.k3.util.ToastKKK;
import cn.draritro.gamesdk.k3.util.Utils;

class SmsSendCallback implements IRequestCallback {
    final SMSVerificationFragment fragment;
    final String phone;

    SmsSendCallback(SMSVerificationFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onResponse(ResultInfo resultInfo) {
        if (resultInfo.code == 0) {
            ToastKKK.show(fragment.getContext(),"验证码已发送，请留意短信通知。");
        } else {
            ToastKKK.show(fragment.getContext(),resultInfo.msg);
            // The phone is passed through Utils.dealPhoneNumber before display.
            fragment.phoneTip.setText("验证码发送失败" + Utils.dealPhoneNumber(phone));
        }
    }
}
