/*
 * Opens the forum page through OpenForumManager. The page type depends on whether forum
 * initialisation has succeeded, as recorded by ForumInitCallback: 0 when it has, 1 otherwise.
 * Success is only logged. Failure shows a toast on the stored activity and logs the return code
 * when a response exists.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;

import cn.draritro.gamesdk.base.util.Logger;

import com.huawei.game.dev.gdp.android.sdk.api.bean.Response;
import com.huawei.game.dev.gdp.android.sdk.api.forum.OpenForumCallback;
import com.huawei.game.dev.gdp.android.sdk.api.forum.OpenForumManager;

class OpenForumRunnable implements Runnable {
    final Activity activity;

    OpenForumRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 社区未初始化时页面类型为1，否则为0
        int pageType = HuaweiChannel.isForumInitialized()? 0: 1;

        // The anonymous callback reads the activity field, so the failure toast goes to the
        // activity this runnable was built with.
        OpenForumManager.getInstance().openForumPage(pageType, new OpenForumCallback() {
            @Override
            public void onSuccess(Response response) {
                Logger.d("huawei openForumPage onSuccess.");
            }

            @Override
            public void onFailure(Response response) {
                HuaweiChannel.showToast(activity, "打开社区失败，请联系客服");
                if (response != null) {
                    Logger.d("huawei openForumPage onFailure. rtnCode:" + response.getRtnCode() + " msg:" + response.getMsg());
                } else {
                    Logger.d("huawei openForumPage onFailure.");
                }
            }
        });
    }
}
