/* Stand-in for the game's red-packet service (/v5/redpacket/info, status, reward) and the floating window's red-dot
 * notices (GET /v5/reddot) on the local game server (GameServer). One activity per server; each role's tasks are
 * worked out from the role_info the SDK reports (level, charge) and the rewards it has claimed, kept in memory. */
package standin.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RedPacketCentre {
    private static final int ACTIVITY_ID = 1;
    /** The activity's total in fen (a whole number of yuan, as the page shows it). */
    private static final int TOTAL = 2000;
    /** task id -> {category, category name, title, reward in fen} */
    private static final Object[][] TASKS = {
            {1, "1", "登录任务", "登录游戏", 100},
            {2, "1", "登录任务", "角色等级达到10级", 200},
            {3, "2", "充值任务", "累计充值任意金额", 500}};
    private static final Map<String, Set<Integer>> CLAIMED = new HashMap<>();
    private static final Map<String, String> NEWS = new HashMap<>();

    private RedPacketCentre() {
    }

    public static synchronized void reset() {
        CLAIMED.clear();
        NEWS.clear();
    }

    /** A notice published for a game group: the red dot of that group's floating windows lights up at their next poll. */
    public static synchronized void publishNotice(String groupId) {
        NEWS.put(groupId, String.valueOf(System.currentTimeMillis()));
    }

    public static void register() {
        GameServer.addEndpoint("/v5/redpacket/info", r -> answer(r.json(), true));
        GameServer.addEndpoint("/v5/redpacket/status", r -> answer(r.json(), false));
        GameServer.addEndpoint("/v5/redpacket/reward", r -> reward(r.json()));
        GameServer.addEndpoint("/v5/reddot", r -> notices());
    }

    private static synchronized JSONObject notices() throws Exception {
        return GameServer.ok(new JSONObject(NEWS));
    }

    private static synchronized JSONObject answer(JSONObject body, boolean withActivity) throws Exception {
        JSONObject role = body.optJSONObject("role_info");
        if (body.optString("user_id").isEmpty() || role == null || role.optString("role_id").isEmpty()) {
            return GameServer.fail(1, "缺少角色信息");
        }
        if (!withActivity && body.optInt("activity_id") != ACTIVITY_ID) {
            return GameServer.fail(1, "活动不存在");
        }
        JSONObject data = state(body.optString("user_id") + "/" + role.optString("role_id"), role);
        if (withActivity) {
            long now = System.currentTimeMillis() / 1000;
            data.put("redpacket_info", new JSONObject().put("activity_id", ACTIVITY_ID).put("start_time", now - 86400)
                    .put("end_time", now + 7 * 86400).put("total_amount", TOTAL)
                    .put("introduce_url", cn.draritro.component.tools.setting.K3Host.server + "/redpacket/rules").put("delay_second", 30)
                    .put("wechat_name", "游戏公众号").put("wechat_number", "game_official"));
        }
        return GameServer.ok(data);
    }

    private static synchronized JSONObject reward(JSONObject body) throws Exception {
        JSONObject role = body.optJSONObject("role_info");
        if (role == null || body.optInt("activity_id") != ACTIVITY_ID) {
            return GameServer.fail(1, "活动不存在");
        }
        String key = body.optString("user_id") + "/" + role.optString("role_id");
        int taskId = body.optInt("task_id");
        if (status(key, role, taskId) != 1) {
            return GameServer.fail(1, "任务未完成或已领取");
        }
        CLAIMED.computeIfAbsent(key, k -> new HashSet<>()).add(taskId);
        return GameServer.ok(state(key, role));
    }

    /** 0 unfinished, 1 can be claimed, 2 claimed */
    private static int status(String key, JSONObject role, int taskId) {
        if (CLAIMED.getOrDefault(key, new HashSet<>()).contains(taskId)) {
            return 2;
        }
        switch (taskId) {
            case 1: return 1;
            case 2: return parse(role.optString("role_level")) >= 10 ? 1 : 0;
            case 3: return parse(role.optString("total_charge")) > 0 ? 1 : 0;
            default: return -1;
        }
    }

    private static JSONObject state(String key, JSONObject role) throws JSONException {
        int remain = TOTAL;
        Map<String, JSONObject> categories = new java.util.LinkedHashMap<>();
        for (Object[] t : TASKS) {
            int id = (Integer) t[0];
            int status = status(key, role, id);
            if (status == 2) {
                remain -= (Integer) t[4];
            }
            JSONObject c = categories.get((String) t[1]);
            if (c == null) {
                c = new JSONObject().put("category", t[1]).put("category_name", t[2]).put("detail", new JSONArray());
                categories.put((String) t[1], c);
            }
            c.getJSONArray("detail").put(new JSONObject().put("task_id", id).put("title", t[3]).put("status", status)
                    .put("desc", "奖励" + ((Integer) t[4] / 100.0) + "元"));
        }
        return new JSONObject().put("role_info", new JSONObject().put("remain_amount", remain))
                .put("task_info", new JSONArray(categories.values()));
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
