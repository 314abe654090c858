/* Stand-in for the YXF (Yaoyue) release SDK's signed-in user. */
package com.yaoyue.release.model;

public class UserInfoModel {
    public String id;
    public String userName;
    public String appId;
    public String pid;
    public String sessionId;
}
