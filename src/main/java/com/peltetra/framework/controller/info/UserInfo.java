/*
 * The signed-in player, built in one step by the constructor. The eleven private fields have no
 * setters. Only six of them have getters; the other five are kept without an accessor. bindList is
 * public, is not set by the constructor, and stays null until something assigns it.
 */
package com.peltetra.framework.controller.info;

/**
 * The signed-in player as the login answer carries it.
 */
public class UserInfo {
    private String userId;
    private String userType;
    private String facebookUserId;
    private String prefix;
    private String pid;
    private String thirdUserId;
    private String customData;
    private String oldPid;
    private String rsdkSign;
    private String rsdkLoginTime;
    private String extInfo;
    /**
     * Public and mutable, unlike the other fields; the constructor leaves it null.
     */
    public String bindList;

    /**
     * Arguments map to fields strictly by position, so swapping two arguments of the same String
     * type compiles but stores them in the wrong fields.
     */
    public UserInfo(String userId, String userType, String facebookUserId, String prefix, String pid, String thirdUserId,
                    String customData, String oldPid, String rsdkSign, String rsdkLoginTime, String extInfo) {
        this.userId = userId;
        this.userType = userType;
        this.facebookUserId = facebookUserId;
        this.prefix = prefix;
        this.pid = pid;
        this.thirdUserId = thirdUserId;
        this.customData = customData;
        this.oldPid = oldPid;
        this.rsdkSign = rsdkSign;
        this.rsdkLoginTime = rsdkLoginTime;
        this.extInfo = extInfo;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getCustomData() {
        return customData;
    }

    public String getRsdkSign() {
        return rsdkSign;
    }

    public String getRsdkLoginTime() {
        return rsdkLoginTime;
    }


}
