package cn.draritro.gamesdk.k3.login;

import cn.draritro.gamesdk.k3.ui.CountDownTipsDialog;

/**
 * Both the countdown ending and a click lead to the same finishAfterRegister on owner.outer.
 */
class FinishAfterRegisterCallback
        implements CountDownTipsDialog.TipsCallback {
    final LoginActivity$4 owner;

    FinishAfterRegisterCallback(LoginActivity$4 o) {
        owner = o;
    }

    @Override
    public void onCountDownFinish() {
        ((LoginActivity) owner.outer).finishAfterRegister();
    }

    @Override
    public void onClick() {
        ((LoginActivity) owner.outer).finishAfterRegister();
    }
}
