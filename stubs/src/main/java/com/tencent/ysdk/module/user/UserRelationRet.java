/* Stand-in for YSDK's answer to a user info query. */
package com.tencent.ysdk.module.user;

public class UserRelationRet {
    public int ret;
    public int platform;

    @Override
    public String toString() {
        return "UserRelationRet{ret=" + ret + ", platform=" + platform + "}";
    }
}
