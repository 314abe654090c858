/* Stand-in for the LD (Leidian) SDK's game keys. */
package com.ld.sdk;

public class LdInfo {
    public String gameId;
    public String channel;
    public String sunChannel;
    public String appSecret;
}
