/* Stand-in for the Toutiao (Tea) app-log SDK's config builder. */
package com.ss.android.common.applog;

import android.app.Activity;

public class TeaConfigBuilder {
    public static TeaConfigBuilder create(Activity activity) {
        return new TeaConfigBuilder();
    }

    public TeaConfigBuilder setAppName(String appName) {
        return this;
    }

    public TeaConfigBuilder setChannel(String channel) {
        return this;
    }

    public TeaConfigBuilder setAid(int aid) {
        return this;
    }

    public TeaConfig createTeaConfig() {
        return new TeaConfig();
    }
}
