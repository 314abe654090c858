/*
 * Takes a WeChat app id from the nested "wechat" object and an "ali_key" from the nested "phone"
 * object of an app config JSON; either field stays null when its section is absent.
 */
package cn.draritro.gamesdk.k3.entity.config;

import cn.draritro.component.tools.category.K3JSONObjectCategoryKt;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig2 {
    public String wxAppId;
    public String aliKey;

    public static AppConfig2 fromJson(JSONObject jsonObject) {
        AppConfig2 appCfg = new AppConfig2();
        try {
            // The two sections are read in turn inside one try block, so a "wechat" object without
            // "appid" throws and the "phone" section is never read.
            if (K3JSONObjectCategoryKt.hasJsonKey(jsonObject, "wechat")) {
                JSONObject wechat = jsonObject.getJSONObject("wechat");
                appCfg.wxAppId = wechat.getString("appid");
            }
            if (K3JSONObjectCategoryKt.hasJsonKey(jsonObject, "phone")) {
                JSONObject phone = jsonObject.getJSONObject("phone");
                appCfg.aliKey = phone.getString("ali_key");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return appCfg;
    }

    @Override
    public String toString() {
        return "InitAppCfg{" +
                "wx_appid='" + wxAppId + '\'' +
                ", ali_key='" + aliKey + '\'' +
                '}';
    }
}
