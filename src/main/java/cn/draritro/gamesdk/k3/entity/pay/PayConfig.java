/*
 * Reads one pay rule from JSON into three ints, keeping any fields read before a parse error,
 * because the exception is caught and the object is still returned.
 */
package cn.draritro.gamesdk.k3.entity.pay;

import org.json.JSONException;
import org.json.JSONObject;

public class PayConfig {

	public int type;
	public int mode;
	public int showCount;

	public static PayConfig fromJson(JSONObject rawCfg) {

		PayConfig res = new PayConfig();

		try {
			if (rawCfg.has("type")) {
				res.type = rawCfg.getInt("type");
			}
			res.mode = rawCfg.getInt("skip");
			// A skip of 0 becomes mode 2 and any other value becomes mode 1. If "skip" is missing,
			// getInt throws, so mode and showCount both stay 0.
			if (res.mode == 0) {
				res.mode = 2;
			} else {
				res.mode = 1;
			}
			res.showCount = rawCfg.getInt("freq");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return res;
	}

	@Override
	public String toString() {
		return "PayConfig{" + "type=" + type + ", mode=" + mode
				+ ", show_count=" + showCount + '}';
	}
}
