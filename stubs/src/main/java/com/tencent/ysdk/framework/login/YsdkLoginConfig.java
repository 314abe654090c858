/* Stand-in for YSDK's login-UI configuration and its builder. */
package com.tencent.ysdk.framework.login;

/**
 * Options are ignored; create gives an empty config, unlike YSDK's builder.
 */
public class YsdkLoginConfig {
    public static class Builder {
        private final YsdkLoginConfig config = new YsdkLoginConfig();

        public Builder configPhoneLoginPlatform(boolean on) {
            return this;
        }

        public Builder configCouponViewShownInActivityClassName(String name) {
            return this;
        }

        public Builder configYsdkAutoLogin(boolean on) {
            return this;
        }

        public Builder configSkipYsdkAntiAddiction(boolean on) {
            return this;
        }

        public Builder configYsdkAntiAddictionDialog(boolean on) {
            return this;
        }

        public YsdkLoginConfig create() {
            return config;
        }
    }
}
