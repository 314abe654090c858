/* Stand-in for the XMW game SDK's GameRoleInfo: the role data handed to XmwMatrix.setGameRole/upDataRole. */
package com.xmwsdk.model;

public class GameRoleInfo {
    public void setAccountid(String accountid) {
    }

    public void setServerid(String serverid) {
    }

    public void setServername(String servername) {
    }

    public void setRolename(String rolename) {
    }

    public void setRolelv(String rolelv) {
    }

    public void setRolevip(String rolevip) {
    }

    public void setGold(String gold) {
    }

    public void setDiamond(String diamond) {
    }

    public void setProfession(CharSequence profession) {
    }
}
