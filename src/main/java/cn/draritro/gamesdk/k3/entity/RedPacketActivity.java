/*
 * Parses a red-packet activity from a JSON string into one object. Activity-wide values come from
 * the "redpacket_info" object and the remaining amount comes from "role_info". Each element of the
 * "task_info" array is passed to RedPacketTask.fromJson, which builds its own details through
 * RedPacketTaskDetail.fromJson. Tasks are kept in a LinkedHashMap keyed by category, so iteration
 * follows array order. fromJson never sets gameRoleData; only setGameRoleData fills it, and it
 * stays null otherwise.
 */
package cn.draritro.gamesdk.k3.entity;

import android.text.TextUtils;

import cn.draritro.gamesdk.base.entity.KKKGameRoleData;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketActivity implements Serializable {

    private KKKGameRoleData gameRoleData;//角色信息
    private int activityId;
    private int startTime;//开放时间
    private int endTime;
    private int totalAmount;//总金额
    private int remainAmount;//剩余金额
    private String introduceUrl;//活动说明地址
    /**
     * Keyed by RedPacketTask.getCategory(). If two tasks share a category, the later one replaces
     * the earlier value but keeps the first one's position, because re-putting a key in a
     * LinkedHashMap does not change insertion order.
     */
    private Map<String, RedPacketTask> redPacketTasks;
    /**
     * fromJson sets this to 60 when "redpacket_info" has no "delay_second" key.
     */
    private int delaySecond;
    private String wechatName;
    private String wechatNumber;

    public KKKGameRoleData getGameRoleData() {
        return gameRoleData;
    }

    public void setGameRoleData(KKKGameRoleData gameRoleData) {
        this.gameRoleData = gameRoleData;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getIntroduceUrl() {
        return introduceUrl;
    }

    public void setIntroduceUrl(String introduceUrl) {
        this.introduceUrl = introduceUrl;
    }

    public Map<String, RedPacketTask> getRedPacketTasks() {
        return redPacketTasks;
    }

    public void setRedPacketTasks(Map<String, RedPacketTask> redPacketTasks) {
        this.redPacketTasks = redPacketTasks;
    }

    public int getDelaySecond() {
        return delaySecond;
    }

    public void setDelaySecond(int delaySecond) {
        this.delaySecond = delaySecond;
    }

    public String getWechatName() {
        return wechatName;
    }

    public void setWechatName(String wechatName) {
        this.wechatName = wechatName;
    }

    public String getWechatNumber() {
        return wechatNumber;
    }

    public void setWechatNumber(String wechatNumber) {
        this.wechatNumber = wechatNumber;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(int remainAmount) {
        this.remainAmount = remainAmount;
    }

    /**
     * Returns null for null or empty input. It also returns null when any required key is missing
     * or cannot be read as the requested type, since JSONException is caught. The required keys
     * are the seven read from "redpacket_info", "remain_amount" under "role_info", and the
     * "task_info" array. No partially filled object is ever returned.
     */
    public static RedPacketActivity fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            RedPacketActivity redPacketActivity = new RedPacketActivity();
            JSONObject jsonObject = new JSONObject(json);
            redPacketActivity.setActivityId(jsonObject.getJSONObject("redpacket_info").getInt("activity_id"));
            redPacketActivity.setStartTime(jsonObject.getJSONObject("redpacket_info").getInt("start_time"));
            redPacketActivity.setEndTime(jsonObject.getJSONObject("redpacket_info").getInt("end_time"));
            redPacketActivity.setTotalAmount(jsonObject.getJSONObject("redpacket_info").getInt("total_amount"));
            redPacketActivity.setIntroduceUrl(jsonObject.getJSONObject("redpacket_info").getString("introduce_url"));
            // has() is also true for an explicit JSON null; getInt then throws, and the whole
            // parse returns null instead of using the 60 default.
            if (jsonObject.getJSONObject("redpacket_info").has("delay_second")) {
                redPacketActivity.setDelaySecond(jsonObject.getJSONObject("redpacket_info").getInt("delay_second"));
            } else {
                redPacketActivity.setDelaySecond(60);
            }
            redPacketActivity.setWechatName(jsonObject.getJSONObject("redpacket_info").getString("wechat_name"));
            redPacketActivity.setWechatNumber(jsonObject.getJSONObject("redpacket_info").getString("wechat_number"));
            redPacketActivity.setRemainAmount(jsonObject.getJSONObject("role_info").getInt("remain_amount"));
            JSONArray jsonArray = jsonObject.getJSONArray("task_info");
            Map<String, RedPacketTask> taskMap = new LinkedHashMap<>();
            // Bad entries do not fail the activity. optJSONObject yields null for a non-object
            // element, and RedPacketTask.fromJson returns null for null or malformed tasks; both
            // are skipped. For example, a three-element array whose second task lacks "detail"
            // produces a map of two tasks.
            for (int i = 0; i < jsonArray.length(); i++) {
                RedPacketTask redPacketTask = RedPacketTask.fromJson(jsonArray.optJSONObject(i));
                if (redPacketTask != null) {
                    taskMap.put(redPacketTask.getCategory(), redPacketTask);
                }
            }
            redPacketActivity.setRedPacketTasks(taskMap);
            return redPacketActivity;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
