/*
 * Top-level parser for the init config. It passes the "buoy_cfg", "app_cfg", "switch_cfg",
 * "help_cfg" and "tip_cfg" sections to their own fromJson methods and reads "login_type" itself.
 * Each child parser catches its own errors, so only failures at this level cut parsing short.
 * Sections are read in a fixed order, and that order decides which fields survive an error.
 */
package cn.draritro.gamesdk.k3.entity.config;

import cn.draritro.component.tools.category.K3JSONObjectCategoryKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitConfig {
    public BuoyConfig buoyCfg;
    public List<String> loginTypes;
    public AppConfig2 appCfg;
    public SwitchConfig switchCfg;
    public HelpConfig helpCfg;
    public TipsConfig tipCfg;

    public static InitConfig fromJson(JSONObject jsonObject) {
        // A null input gives null; any other input gives a non-null InitConfig, even if some parts
        // failed.
        if (jsonObject == null) {
            return null;
        }
        InitConfig kkkCfg = new InitConfig();
        try {
            if (K3JSONObjectCategoryKt.hasJsonKey(jsonObject, "buoy_cfg")) {
                JSONObject buoy_cfg = jsonObject.getJSONObject("buoy_cfg");
                kkkCfg.buoyCfg = BuoyConfig.fromJson(buoy_cfg);
            }
            // "login_type" is the only required section here. When it is missing, the method
            // returns with buoyCfg possibly set, but loginTypes and every later section stay null.
            JSONArray jsonArray = jsonObject.getJSONArray("login_type");
            kkkCfg.loginTypes = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is turned into a string, so a numeric entry 2 becomes "2" and a
                // string entry is kept as it is.
                kkkCfg.loginTypes.add(jsonArray.get(i).toString());
            }
            if (K3JSONObjectCategoryKt.hasJsonKey(jsonObject, "app_cfg")) {
                JSONObject app_cfg = jsonObject.getJSONObject("app_cfg");
                kkkCfg.appCfg = AppConfig2.fromJson(app_cfg);
            }
            if (K3JSONObjectCategoryKt.hasJsonKey(jsonObject, "switch_cfg")) {
                JSONObject switch_cfg = jsonObject.getJSONObject("switch_cfg");
                kkkCfg.switchCfg = SwitchConfig.fromJson(switch_cfg);
            }
            if (K3JSONObjectCategoryKt.hasJsonKey(jsonObject, "help_cfg")) {
                JSONObject help_cfg = jsonObject.getJSONObject("help_cfg");
                kkkCfg.helpCfg = HelpConfig.fromJson(help_cfg);
            }
            if (K3JSONObjectCategoryKt.hasJsonKey(jsonObject, "tip_cfg")) {
                JSONObject tip_cfg = jsonObject.getJSONObject("tip_cfg");
                kkkCfg.tipCfg = TipsConfig.fromJson(tip_cfg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return kkkCfg;
    }

    @Override
    public String toString() {
        return "InitKKK{" +
                "buoy_cfg=" + buoyCfg +
                ", login_type=" + loginTypes +
                ", app_cfg=" + appCfg +
                ", switch_cfg=" + switchCfg +
                ", help_cfg=" + helpCfg +
                '}';
    }
}
