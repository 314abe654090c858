/* Stand-in for YSDK's user listener: sign-in results, wake-ups from the QQ/WeChat apps, user info answers. */
package com.tencent.ysdk.module.user;

public interface UserListener {
    void OnLoginNotify(UserLoginRet ret);

    void OnWakeupNotify(WakeupRet ret);

    void OnRelationNotify(UserRelationRet ret);
}
