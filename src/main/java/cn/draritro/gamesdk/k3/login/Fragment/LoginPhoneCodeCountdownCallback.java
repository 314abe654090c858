/*
 * Relays each TimeDownHelper tick to LoginPhoneVerificationCodeFragment as a Message with what 101
 * and the tick value boxed in obj, sent through the handler that getHandler returns for the stored
 * fragment.
 */
package cn.draritro.gamesdk.k3.login.Fragment;

import android.os.Message;

import cn.draritro.gamesdk.k3.ui.TimeDownHelper;

class LoginPhoneCodeCountdownCallback implements TimeDownHelper.TimeCallback {

    final LoginPhoneVerificationCodeFragment fragment;

    LoginPhoneCodeCountdownCallback(LoginPhoneVerificationCodeFragment loginphoneverificationcodefragment) {
        super();
        fragment = loginphoneverificationcodefragment;
    }

    @Override
    public void onTime(int i)
    {
        Message message = new Message();
        message.what = 101;
        message.obj = Integer.valueOf(i);
        LoginPhoneVerificationCodeFragment.getHandler(fragment).sendMessage(message);
    }

}
