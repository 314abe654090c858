/* Stand-in for the iQiyi game platform SDK's signed-in user. */
package com.iqiyi.sdk.platform;

public class GameUser {
    public String uid;
    public String timestamp;
    public String sign;
}
