/*
 * Collects help settings: a privacy URL, an age level, three link entries parsed by
 * LinkConfig.fromJson, and an optional logout URL. Parsing stops at the first JSON error, which is
 * printed, and the partly filled object is returned.
 */
package cn.draritro.gamesdk.k3.entity.config;

import cn.draritro.component.tools.category.K3JSONObjectCategoryKt;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpConfig {
    public String privacyUrl;
    public int ageLevel;
    public LinkConfig gmInfo;
    public LinkConfig forgetInfo;
    public LinkConfig helpInfo;
    /**
     * Stays null unless "account_logout_url" is present.
     */
    public String logoutUrl = null;

    public static HelpConfig fromJson(JSONObject jsonObject) {
        HelpConfig initHelpCfg = new HelpConfig();
        try {
            // These two keys are required. If either is missing, the method returns with every
            // later field unset; for example, with no user_privacy_url, ageLevel is 0 and all
            // three links and logoutUrl are null.
            initHelpCfg.privacyUrl = jsonObject.getString("user_privacy_url");
            initHelpCfg.ageLevel = jsonObject.getInt("age_level");
            // Each link section is optional, and a missing one leaves its field null. LinkConfig
            // catches its own errors, so a malformed section yields a LinkConfig with null fields
            // rather than stopping the parse here.
            if (K3JSONObjectCategoryKt.hasJsonKey(jsonObject, "gm_info")) {
                JSONObject gm_info = jsonObject.getJSONObject("gm_info");
                initHelpCfg.gmInfo = LinkConfig.fromJson(gm_info);
            }
            if (K3JSONObjectCategoryKt.hasJsonKey(jsonObject, "forget_info")) {
                JSONObject forget_info = jsonObject.getJSONObject("forget_info");
                initHelpCfg.forgetInfo = LinkConfig.fromJson(forget_info);
            }
            if (K3JSONObjectCategoryKt.hasJsonKey(jsonObject, "help_info")) {
                JSONObject help_info = jsonObject.getJSONObject("help_info");
                initHelpCfg.helpInfo = LinkConfig.fromJson(help_info);
            }
            if (K3JSONObjectCategoryKt.hasJsonKey(jsonObject, "account_logout_url")) {
                initHelpCfg.logoutUrl = jsonObject.getString("account_logout_url");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return initHelpCfg;
    }

    @Override
    public String toString() {
        return "InitHelpCfg{" +
                "user_privacy_url='" + privacyUrl + '\'' +
                ", age_level=" + ageLevel +
                ", gm_info=" + gmInfo +
                ", forget_info=" + forgetInfo +
                ", help_info=" + helpInfo +
                '}';
    }
}
