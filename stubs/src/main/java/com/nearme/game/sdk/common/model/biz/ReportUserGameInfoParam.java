/* Stand-in for the OPPO game-centre SDK's ReportUserGameInfoParam: a role report for doReportUserGameInfoData. */
package com.nearme.game.sdk.common.model.biz;

public class ReportUserGameInfoParam {
    public final String roleId;
    final String roleName, serverId, serverName, chapter;
    final Integer roleLevel;
    final Object extra;

    public ReportUserGameInfoParam(String roleId, String roleName, Integer roleLevel, String serverId,
                                   String serverName, String chapter, Object extra) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.serverId = serverId;
        this.serverName = serverName;
        this.chapter = chapter;
        this.extra = extra;
    }
}
