/*
 * Reads four optional prompt texts for account and password login and registration; each stays an
 * empty string when its key is missing.
 */
package cn.draritro.gamesdk.k3.entity.config;

import cn.draritro.component.tools.category.K3JSONObjectCategoryKt;

import org.json.JSONException;
import org.json.JSONObject;

public class TipsConfig {
    /**
     * Empty-string defaults mean callers get "" rather than null for any tip that is absent from
     * the JSON.
     */
    public String accountLoginTip = "";
    public String passwordLoginTip = "";
    public String passwordRegisterTip = "";
    public String accountRegisterTip = "";

    public static TipsConfig fromJson(JSONObject jsonObject) {
        TipsConfig tipsCfg = new TipsConfig();
        try {
            // The keys are checked one by one, so a missing key leaves only its own field empty
            // and never blocks the others.
            if (K3JSONObjectCategoryKt.hasJsonKey(jsonObject, "account_login_tip")) {
                tipsCfg.accountLoginTip = jsonObject.getString("account_login_tip");
            }
            if (K3JSONObjectCategoryKt.hasJsonKey(jsonObject, "password_login_tip")) {
                tipsCfg.passwordLoginTip = jsonObject.getString("password_login_tip");
            }
            if (K3JSONObjectCategoryKt.hasJsonKey(jsonObject, "password_register_tip")) {
                tipsCfg.passwordRegisterTip = jsonObject.getString("password_register_tip");
            }
            if (K3JSONObjectCategoryKt.hasJsonKey(jsonObject, "account_register_tip")) {
                tipsCfg.accountRegisterTip = jsonObject.getString("account_register_tip");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tipsCfg;
    }

    @Override
    public String toString() {
        return "TipsCfg{" +
                "account_login_tip='" + accountLoginTip + '\'' +
                ", password_login_tip=" + passwordLoginTip +
                "password_register_tip='" + passwordRegisterTip + '\'' +
                "account_register_tip='" + accountRegisterTip + '\'' +
                '}';
    }
}
