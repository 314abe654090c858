/*
 * Plain holder for one pending order row: its database id, failure count and order JSON.
 */
package cn.draritro.gamesdk.base.db.bean;

import org.json.JSONObject;

/**
 * 本地缓存的待补单订单.
 */
public class OrderBean {

    public long id;
    public int failCount;
    public JSONObject jsonData;
}
