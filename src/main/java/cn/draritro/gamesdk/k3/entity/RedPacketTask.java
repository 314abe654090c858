/*
 * Builds one red-packet task category from a JSON object: its category code, display name and a
 * map of details. Each detail is parsed by RedPacketTaskDetail.fromJson and stored in a
 * LinkedHashMap keyed by task id, in array order. While filling the map, the parser raises
 * hasToReceived when any parsed detail has status 1. Callers can therefore test the flag without
 * scanning the details.
 */
package cn.draritro.gamesdk.k3.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketTask implements Serializable {

    /**
     * Never read from JSON; it is derived in fromJson. It is true when at least one parsed detail
     * has status 1, and stays false for an empty or all-invalid detail array.
     */
    private boolean hasToReceived; //是否有可领取的任务
    private String category; //红包子活动类型
    private String name;//分类名称
    private Map<Integer, RedPacketTaskDetail> details;

    public boolean getHasToReceived() {
        return hasToReceived;
    }

    public void setHasToReceived(boolean hasToReceived) {
        this.hasToReceived = hasToReceived;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<Integer, RedPacketTaskDetail> getDetails() {
        return details;
    }

    public void setDetails(Map<Integer, RedPacketTaskDetail> details) {
        this.details = details;
    }

    /**
     * Returns null for null input. It also returns null if "category", "category_name" or the
     * "detail" array is missing, in which case RedPacketActivity leaves the task out. Details that
     * fail to parse are skipped individually.
     */
    public static RedPacketTask fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        try {
            RedPacketTask redPacketTask = new RedPacketTask();
            redPacketTask.setCategory(jsonObject.getString("category"));
            redPacketTask.setName(jsonObject.getString("category_name"));
            JSONArray jsonArray = jsonObject.getJSONArray("detail");
            LinkedHashMap<Integer, RedPacketTaskDetail> redPacketTaskDetails = new LinkedHashMap<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                RedPacketTaskDetail redPacketTaskDetail = RedPacketTaskDetail.fromJson(jsonArray.optJSONObject(i));
                if (redPacketTaskDetail != null) {
                    // The flag is only ever raised, never cleared. Statuses [0, 1, 2] give true,
                    // and [0, 2] give false.
                    if (redPacketTaskDetail.getTaskStatus() == 1 && !redPacketTask.getHasToReceived()) {
                        redPacketTask.setHasToReceived(true);
                    }
                    // A repeated task_id replaces the earlier detail while keeping its original
                    // slot in iteration order.
                    redPacketTaskDetails.put(redPacketTaskDetail.getTaskId(), redPacketTaskDetail);
                }
            }
            redPacketTask.setDetails(redPacketTaskDetails);
            return redPacketTask;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
