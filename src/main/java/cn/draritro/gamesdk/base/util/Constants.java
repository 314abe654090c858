package cn.draritro.gamesdk.base.util;

import org.json.JSONObject;

/**
 * 融合层配置项.
 */
public class Constants {

    /** 渠道投放广告信息 */
    public JSONObject extAd;
}
