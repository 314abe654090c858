/*
 * Holds one process-wide operation ID that log lines share until resetActionId replaces it.
 */
package cn.draritro.component.tools.log;

import java.util.UUID;

/**
 * 操作号: 一次用户操作(登录, 支付...)的日志共用一个号, 新操作开始时重置.
 */
public class K3LogIDUtils {

    private static String actionId = newId();

    public static String getActionId() {
        return actionId;
    }

    public static void resetActionId() {
        actionId = newId();
    }

    private static String newId() {
        // Takes the first 8 hex characters of a random UUID, such as "3f2a9c1e".
        return UUID.randomUUID().toString().substring(0, 8);
    }
}
