/*
 * Filled in stages: the constructor takes only channelParams, and userId, userName and
 * isChangeUser are assigned afterwards.
 */
package cn.draritro.gamesdk.base.entity;

import org.json.JSONObject;

/**
 * 渠道登录结果; channelParams 为渠道给出的登录参数(送去服务器校验), userId/userName 由渠道填写.
 */
public class ChannelLoginResult {

    public String userId;
    public String userName;
    public boolean isChangeUser;
    public JSONObject channelParams;

    public ChannelLoginResult(JSONObject channelParams) {
        this.channelParams = channelParams;
    }
}
