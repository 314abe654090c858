/*
 * Continues the login chain after a silent sign-in succeeds. authAccount must be non-null, since
 * getDisplayName is called on it, and nothing from the account is stored before fetchGamePlayer
 * runs.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.support.account.result.AuthAccount;

/**
 * Silent sign-in success logs the display name, then fetches the game player.
 */
class SilentSignInSuccessListener implements OnSuccessListener<AuthAccount> {
    final HuaweiChannel channel;

    SilentSignInSuccessListener(HuaweiChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onSuccess(AuthAccount authAccount) {
        Logger.d(LogMode.LOGIN_REGISTER, "silentSignIn -> onSuccess. displayName=" + authAccount.getDisplayName());
        this.channel.fetchGamePlayer();
    }
}
