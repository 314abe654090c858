/* Stand-in for the Toutiao (Tea) app-log SDK's config, built by TeaConfigBuilder for TeaAgent.init. */
package com.ss.android.common.applog;

public class TeaConfig {
}
