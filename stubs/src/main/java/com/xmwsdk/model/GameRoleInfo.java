/* Stand-in for the XMW game SDK's GameRoleInfo: the role data handed to XmwMatrix.setGameRole/upDataRole. */
package com.xmwsdk.model;

public class GameRoleInfo {
    private String accountid, serverid, servername, rolename, rolelv, rolevip, gold, diamond;
    private CharSequence profession;

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setRolelv(String rolelv) {
        this.rolelv = rolelv;
    }

    public void setRolevip(String rolevip) {
        this.rolevip = rolevip;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setProfession(CharSequence profession) {
        this.profession = profession;
    }
}
