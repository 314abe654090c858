package cn.draritro.gamesdk.base.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用宝余额: 游戏币余额与金额(分)的换算, rate 为1元可换的游戏币数.
 */
public class YsdkUtils {

    /** 服务器查询结果 data {"balance": 游戏币} 换算为分 */
    public static int parseBalance(String data, int rate) throws JSONException {
        int balance = new JSONObject(data).getInt("balance");
        return balance * 100 / rate;
    }

    /** 金额(分)换算为游戏币 */
    public static int amount2Balance(int amount, int rate) {
        return amount * rate / 100;
    }
}
