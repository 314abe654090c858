/* Stand-in for the Squirrel (Songshu) game SDK's real-name state of the signed-in player. */
package com.sdk.model;

/**
 * Holds the constructor's values and returns them unchanged from the getters.
 */
public class RealNameInfo {
    private final int isRealName;
    private final int age;
    private final String realName, idCardNo, birthDay;

    public RealNameInfo(int isRealName, int age, String realName, String idCardNo, String birthDay) {
        this.isRealName = isRealName;
        this.age = age;
        this.realName = realName;
        this.idCardNo = idCardNo;
        this.birthDay = birthDay;
    }

    public int getIsRealName() {
        return isRealName;
    }

    public int getAge() {
        return age;
    }

    public String getRealName() {
        return realName;
    }

    public String getIDCardNo() {
        return idCardNo;
    }

    public String getBirthDay() {
        return birthDay;
    }
}
