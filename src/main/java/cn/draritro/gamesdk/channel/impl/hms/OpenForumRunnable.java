/*
 * Opens the forum page. It passes 1 while the shared forum-ready flag set by ForumInitCallback is
 * still false, and 0 once that flag is true. Success is only logged. Failure shows a toast on the
 * channel's current Activity and logs the return code and message when a response is given.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.view.toast.K3ToastUtils;

import com.huawei.game.dev.gdp.android.sdk.api.bean.Response;
import com.huawei.game.dev.gdp.android.sdk.api.forum.OpenForumCallback;
import com.huawei.game.dev.gdp.android.sdk.api.forum.OpenForumManager;

class OpenForumRunnable implements Runnable {

    final HmsChannel channel;

    OpenForumRunnable(HmsChannel channel) {
        this.channel = channel;
    }

    @Override
    public void run() {
        OpenForumManager.getInstance().openForumPage(!HmsChannel.isForumReady() ? 1 : 0, new OpenForumCallback() {
            @Override
            public void onSuccess(Response response) {
                K3Logger.d("huawei openForumPage onSuccess.");
            }

            @Override
            public void onFailure(Response response) {
                K3ToastUtils.showLong(channel.activity, "打开社区失败，请联系客服");
                if (response != null) {
                    K3Logger.d("huawei openForumPage onFailure. rtnCode:" + response.getRtnCode() + " msg:" + response.getMsg());
                } else {
                    K3Logger.d("huawei openForumPage onFailure.");
                }
            }
        });
    }

}
