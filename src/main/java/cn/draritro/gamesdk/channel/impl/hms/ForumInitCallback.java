/*
 * Receives the result of forum initialization. Success sets the shared forum-ready flag, which
 * OpenForumRunnable reads when it opens the forum page. Failure only logs and leaves the flag as
 * it was.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import cn.draritro.component.tools.log.K3Logger;

import com.huawei.game.dev.gdp.android.sdk.api.bean.Response;
import com.huawei.game.dev.gdp.android.sdk.api.init.PgsInitCallback;

class ForumInitCallback implements PgsInitCallback {

    final HmsChannel channel;

    ForumInitCallback(HmsChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onSuccess(Response response) {
        HmsChannel.setForumReady(true);
        K3Logger.d("huawei initForum -> onSuccess.");
    }

    @Override
    public void onFailure(Response response) {
        if (response != null) {
            K3Logger.d("huawei initForum -> onFailure. rtnCode:" + response.getRtnCode() + " msg:" + response.getMsg());
        } else {
            K3Logger.d("huawei initForum -> onFailure.");
        }
    }

}
