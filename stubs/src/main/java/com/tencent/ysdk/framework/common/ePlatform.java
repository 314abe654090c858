/* Stand-in for YSDK's sign-in platforms: QQ (platform 1) and WeChat (platform 2). */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    QQ(1), WX(2);

    public final int value;

    ePlatform(int value) {
        this.value = value;
    }
}
