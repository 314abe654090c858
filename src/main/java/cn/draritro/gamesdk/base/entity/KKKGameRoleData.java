/*
 * Describes a game role, the server it belongs to and many optional attributes, all kept as
 * strings with no format checks. Fields start as null. Ten fields have setters and the other
 * fourteen only have getters. Serializable lets the object travel in an Intent or Bundle.
 */
package cn.draritro.gamesdk.base.entity;

import java.io.Serializable;

/**
 * 角色信息.
 */
public class KKKGameRoleData implements Serializable {

    private String roleId;
    private String roleName;
    /**
     * roleLevel is text, so ordering or arithmetic needs parsing first; as strings, "10" sorts
     * before "9".
     */
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String vipLevel;
    /**
     * userMoney is also text, so no numeric range or unit is enforced here.
     */
    private String userMoney;
    private String roleCTime;
    private String roleLevelMTime;
    private String partyName;
    private String partyId;
    private String partyLevel;
    private String partyRoleId;
    private String partyRoleName;
    private String power;
    private String profession;
    private String professionId;
    private String gender;
    private String stage;
    private String totalCharge;
    /**
     * totalCharge and todayCharge are strings like the other fields, so any sum must parse them
     * first.
     */
    private String todayCharge;
    private String fortLevel;
    private String petLevel;
    private String gloryLevel;


    /**
     * Getters return the stored reference directly, so a caller gets null for any field that was
     * never set.
     */
    public String getRoleId() {
        return roleId;
    }

    /**
     * Stores the value exactly as given: null or empty ids are accepted and nothing is trimmed.
     */
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public String getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public String getRoleLevelMTime() {
        return roleLevelMTime;
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getPartyId() {
        return partyId;
    }

    public String getPartyLevel() {
        return partyLevel;
    }

    public String getPartyRoleId() {
        return partyRoleId;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getProfession() {
        return profession;
    }

    public String getProfessionId() {
        return professionId;
    }

    public String getGender() {
        return gender;
    }

    public String getStage() {
        return stage;
    }

    public String getTotalCharge() {
        return totalCharge;
    }

    public String getTodayCharge() {
        return todayCharge;
    }

    public String getFortLevel() {
        return fortLevel;
    }

    public String getPetLevel() {
        return petLevel;
    }

    public String getGloryLevel() {
        return gloryLevel;
    }
}
