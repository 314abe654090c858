/*
 * Reads the single register_real_name_cfg integer of the "phone_code" switch section from JSON.
 */
package cn.draritro.gamesdk.k3.entity.config;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneCodeConfig {
    public int realNameCfg;

    public static PhoneCodeConfig fromJson(JSONObject jsonObject) {
        PhoneCodeConfig initPhoneCode = new PhoneCodeConfig();
        try {
            // A missing or non-numeric key is printed and leaves realNameCfg at 0.
            initPhoneCode.realNameCfg = jsonObject.getInt("register_real_name_cfg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return initPhoneCode;
    }

    @Override
    public String toString() {
        return "InitPhoneCode{" +
                "register_real_name_cfg=" + realNameCfg +
                '}';
    }
}
