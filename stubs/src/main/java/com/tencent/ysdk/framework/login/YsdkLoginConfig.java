/* Stand-in for YSDK's login-UI configuration and its builder. */
package com.tencent.ysdk.framework.login;

public class YsdkLoginConfig {
    boolean phoneLogin, autoLogin, skipAntiAddiction, antiAddictionDialog;
    String couponActivity;

    public static class Builder {
        private final YsdkLoginConfig config = new YsdkLoginConfig();

        public Builder configPhoneLoginPlatform(boolean on) {
            config.phoneLogin = on;
            return this;
        }

        public Builder configCouponViewShownInActivityClassName(String name) {
            config.couponActivity = name;
            return this;
        }

        public Builder configYsdkAutoLogin(boolean on) {
            config.autoLogin = on;
            return this;
        }

        public Builder configSkipYsdkAntiAddiction(boolean on) {
            config.skipAntiAddiction = on;
            return this;
        }

        public Builder configYsdkAntiAddictionDialog(boolean on) {
            config.antiAddictionDialog = on;
            return this;
        }

        public YsdkLoginConfig create() {
            return config;
        }
    }
}
