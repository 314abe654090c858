/*
 * Records the result of forum initialisation. Success sets HuaweiChannel's forum-initialised flag,
 * which OpenForumRunnable reads to choose the page type. Failure only logs the return code and
 * message, or a bare message when the response is null.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;

import com.huawei.game.dev.gdp.android.sdk.api.bean.Response;
import com.huawei.game.dev.gdp.android.sdk.api.init.PgsInitCallback;

class ForumInitCallback implements PgsInitCallback {
    final HuaweiChannel channel;

    ForumInitCallback(final HuaweiChannel channel) {
        super();
        this.channel = channel;
    }

    public void onSuccess(Response response) {
        HuaweiChannel.setForumInitialized(true);
        Logger.d("huawei initForum -> onSuccess.");
    }

    @Override
    public void onFailure(final Response response) {
        if (response != null) {
            Logger.d("huawei initForum -> onFailure. rtnCode:" + response.getRtnCode() + " msg:" + response.getMsg());
        } else {
            Logger.d("huawei initForum -> onFailure.");
        }
    }
}
