/*
 * Groups the registration switches by parsing the "account" and "phone_code" sub-objects with
 * AccountConfig and PhoneCodeConfig.
 */
package cn.draritro.gamesdk.k3.entity.config;

import cn.draritro.component.tools.category.K3JSONObjectCategoryKt;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchConfig {
    public AccountConfig accountSwitch;
    public PhoneCodeConfig phoneCodeCfg;

    public static SwitchConfig fromJson(JSONObject jsonObject) {
        SwitchConfig initSwitchCfg = new SwitchConfig();
        try {
            // Each section is optional, and its field stays null when absent. If "account" exists
            // but is not an object, getJSONObject throws and "phone_code" is skipped.
            if (K3JSONObjectCategoryKt.hasJsonKey(jsonObject, "account")) {
                JSONObject account = jsonObject.getJSONObject("account");
                initSwitchCfg.accountSwitch = AccountConfig.fromJson(account);
            }
            if (K3JSONObjectCategoryKt.hasJsonKey(jsonObject, "phone_code")) {
                JSONObject phone_code = jsonObject.getJSONObject("phone_code");
                initSwitchCfg.phoneCodeCfg = PhoneCodeConfig.fromJson(phone_code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return initSwitchCfg;
    }

    @Override
    public String toString() {
        return "InitSwitchCfg{" +
                "account=" + accountSwitch +
                ", phone_code=" + phoneCodeCfg +
                '}';
    }
}
