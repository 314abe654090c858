/* Stand-in for YSDK's wake-up result (the game started from the QQ/WeChat app). */
package com.tencent.ysdk.module.user;

public class WakeupRet {
    public int flag;
}
