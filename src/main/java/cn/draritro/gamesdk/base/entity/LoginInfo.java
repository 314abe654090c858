package cn.draritro.gamesdk.base.entity;

import org.json.JSONObject;

/**
 * 登录参数: k3InitData 为融合初始化返回给 k3 账号系统的配置.
 */
public class LoginInfo {

    public JSONObject k3InitData;
}
