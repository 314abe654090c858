/* Stand-in for the HMS game forum: opening its page (0 = the forum, 1 = its first-use page) succeeds. */
package com.huawei.game.dev.gdp.android.sdk.api.forum;

import com.huawei.game.dev.gdp.android.sdk.api.bean.Response;

import standin.Vendor;

public class OpenForumManager {
    private static final OpenForumManager INSTANCE = new OpenForumManager();

    public static OpenForumManager getInstance() {
        return INSTANCE;
    }

    public void openForumPage(int pageType, final OpenForumCallback callback) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new Response(0, "ok"));
            }
        });
    }
}
