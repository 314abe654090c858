/* Stand-in for the OPPO game-centre SDK's ReportUserGameInfoParam: a role report for doReportUserGameInfoData. */
package com.nearme.game.sdk.common.model.biz;

public class ReportUserGameInfoParam {
    public final String roleId;

    public ReportUserGameInfoParam(String roleId, String roleName, Integer roleLevel, String serverId,
                                   String serverName, String chapter, Object extra) {
        this.roleId = roleId;
    }
}
