package cn.draritro.gamesdk.k3.login;

import cn.draritro.gamesdk.k3.ui.CountDownTipsDialog;

/**
 * Both the countdown ending and a click lead to the same finishAfterRegister on owner.
 */
class FinishAfterRegisterCallback
        implements CountDownTipsDialog.TipsCallback {
    final LoginActivity owner;

    FinishAfterRegisterCallback(LoginActivity o) {
        owner = o;
    }

    @Override
    public void onCountDownFinish() {
        owner.finishAfterRegister();
    }

    @Override
    public void onClick() {
        owner.finishAfterRegister();
    }
}
