/*
 * Reads five integer registration switches from a JSON object into public fields; toString prints
 * them under their JSON key names.
 */
package cn.draritro.gamesdk.k3.entity.config;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountConfig {
    public int realNameCfg;

    public int verifyCfg;

    public int accountCfg;

    public int autoAccountCfg;

    public int bindPhoneCfg;

    public static AccountConfig fromJson(JSONObject jsonObject) {
        AccountConfig initAccount = new AccountConfig();
        try {
            // Keys are read in this order and a missing or non-numeric one throws. That field and
            // every later one stay 0, while earlier ones keep their values; for example, without
            // register_account_cfg, realNameCfg and verifyCfg are set but the last three stay 0.
            initAccount.realNameCfg = jsonObject.getInt("register_real_name_cfg");
            initAccount.verifyCfg = jsonObject.getInt("register_verify_cfg");
            initAccount.accountCfg = jsonObject.getInt("register_account_cfg");
            initAccount.autoAccountCfg = jsonObject.getInt("register_auto_account_cfg");
            initAccount.bindPhoneCfg = jsonObject.getInt("register_bind_phone_cfg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return initAccount;
    }

    @Override
    public String toString() {
        return "InitAccount{" +
                "register_real_name_cfg=" + this.realNameCfg +
                ", register_verify_cfg=" + this.verifyCfg +
                ", register_account_cfg=" + this.accountCfg +
                ", register_auto_account_cfg=" + this.autoAccountCfg +
                ", register_bind_phone_cfg=" + this.bindPhoneCfg +
                '}';
    }
}
