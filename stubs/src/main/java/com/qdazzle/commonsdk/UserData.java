/* Stand-in for the Qdazzle common SDK's UserData: a role report (create, enter server, level up). */
package com.qdazzle.commonsdk;

public class UserData {
    public GAME_ACTION type;
    public String roleId;
    public String roleName;
    public String userId;
    public String userName;
    public String serverId;
    public String serverName;
    public String roleCTime;
    public String roleLevel;
}
