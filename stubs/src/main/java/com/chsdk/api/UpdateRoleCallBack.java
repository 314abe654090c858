/* Stand-in for the CH SDK's UpdateRoleCallBack: the result of reporting a role's new level. */
package com.chsdk.api;

public interface UpdateRoleCallBack {
    void success();

    void failed(String msg);
}
