/*
 * Wraps one charge_list entry, keeping its JSON object unread; toString gives that object's text,
 * or "null" for a null source.
 */
package cn.draritro.gamesdk.k3.entity.pay;

import org.json.JSONObject;

/**
 * charge_list 中的一项；SDK 不读取其中的字段，只原样保存
 */
public class ChargeItem {
	private JSONObject raw;

	public static ChargeItem fromJson(JSONObject rawSource) {
		ChargeItem item = new ChargeItem();
		item.raw = rawSource;
		return item;
	}

	@Override
	public String toString() {
		return String.valueOf(raw);
	}
}
