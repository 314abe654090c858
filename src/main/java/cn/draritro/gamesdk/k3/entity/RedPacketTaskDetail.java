/*
 * Holds one task entry (id, title, description, status), parsed from a JSON object by fromJson.
 * RedPacketTask uses it to build its detail map and its claimable flag.
 */
package cn.draritro.gamesdk.k3.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketTaskDetail implements Serializable {
    private String taskTitle; //任务标题
    private String taskDesc; //任务说明
    private int taskId; //任务id
    /**
     * Within these classes, only RedPacketTask gives a value meaning, and it tests only for 1.
     */
    private int taskStatus; //任务状态：1-可以领取

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    /**
     * Returns null for null input, or when any of "task_id", "title", "status" or "desc" is
     * missing or unconvertible. getInt also accepts a numeric string such as "3". A null result
     * makes RedPacketTask skip the entry.
     */
    public static RedPacketTaskDetail fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        try {
            RedPacketTaskDetail redPacketTaskDetail = new RedPacketTaskDetail();
            redPacketTaskDetail.setTaskId(jsonObject.getInt("task_id"));
            redPacketTaskDetail.setTaskTitle(jsonObject.getString("title"));
            redPacketTaskDetail.setTaskStatus(jsonObject.getInt("status"));
            redPacketTaskDetail.setTaskDesc(jsonObject.getString("desc"));
            return redPacketTaskDetail;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
