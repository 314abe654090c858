/*
 * Parses a pay channel's settings from JSON. The channel id and charge type are required. The two
 * PayConfig rules and the ChargeItem list are read only when their keys are present. Any
 * JSONException that reaches this method is printed and logged, and the method then returns null
 * instead of a partly filled object, so callers must handle null.
 */
package cn.draritro.gamesdk.k3.entity.pay;

import cn.draritro.component.tools.category.K3JSONObjectCategoryKt;
import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayKKK {

	public PayConfig chargeLimitCfg;
	public PayConfig chargeRealNameCfg;
	public List<ChargeItem> chargeList;
	public String chargeType;

	public String payChannelId;

	public static PayKKK fromJson(JSONObject rawSource) {
		try {
			PayKKK res = new PayKKK();
			res.payChannelId = rawSource.getString("pay_channel_id");
			res.chargeType = rawSource.getString("charge_type");
			if (K3JSONObjectCategoryKt.hasJsonKey(rawSource, "charge_limit_cfg")) {
				res.chargeLimitCfg = PayConfig.fromJson(rawSource.getJSONObject("charge_limit_cfg"));
			}

			if (K3JSONObjectCategoryKt.hasJsonKey(rawSource, "charge_real_name_cfg")) {
				res.chargeRealNameCfg = PayConfig.fromJson(rawSource.getJSONObject("charge_real_name_cfg"));
			}

			if (K3JSONObjectCategoryKt.hasJsonKey(rawSource, "charge_list")) {
				JSONArray rawList = rawSource.getJSONArray("charge_list");
				// The list is created inside the loop. A missing or empty charge_list array
				// therefore leaves chargeList null rather than an empty list, and toString prints
				// null for it.
				for (int i = 0; i < rawList.length(); i++) {
					if (res.chargeList == null) {
						res.chargeList = new ArrayList<>();
					}
					res.chargeList.add(ChargeItem.fromJson(rawList.getJSONObject(i)));
				}
			}

			return res;
		} catch (JSONException e) {
			e.printStackTrace();
			K3Logger.e(K3LogMode.PAY, "kkk pay config 解析出错！" + e.getMessage());
		}
		return null;
	}

	@Override
	public String toString() {
		return "PayKKK{" + "pay_channel_id='" + payChannelId + '\''
				+ ", charge_type='" + chargeType + '\''
				+ ", charge_limit_cfg=" + chargeLimitCfg
				+ ", charge_real_name_cfg=" + chargeRealNameCfg
				+ ", charge_list=" + chargeList + '}';
	}
}
