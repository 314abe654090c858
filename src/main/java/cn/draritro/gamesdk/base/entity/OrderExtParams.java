/*
 * Wraps a JSON object of extra order parameters, held by the same reference passed to the
 * constructor.
 */
package cn.draritro.gamesdk.base.entity;

import org.json.JSONObject;

/**
 * 下单时渠道附带的扩展参数.
 */
public class OrderExtParams {

    public JSONObject params;

    public OrderExtParams(JSONObject params) {
        this.params = params;
    }
}
