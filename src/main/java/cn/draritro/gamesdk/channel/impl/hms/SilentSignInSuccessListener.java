/*
 * After silent sign-in succeeds, logs the account's display name and continues login by fetching
 * the game player on the channel.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.support.account.result.AuthAccount;

class SilentSignInSuccessListener implements OnSuccessListener<AuthAccount> {

    final HmsChannel channel;

    SilentSignInSuccessListener(HmsChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onSuccess(AuthAccount authAccount) {
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "silentSignIn -> onSuccess. displayName=" + authAccount.getDisplayName());
        channel.fetchGamePlayer();
    }

}
