/* Stand-in for the LD (Leidian) SDK's role report. */
package com.ld.sdk;

public class LdGameInfo {
    public String uid;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public CharSequence roleType;
    public String level;
    public int vipLevel;
    public int powerNum;
    public String money;
    public String partyName;
}
