/* Stand-in for the HeyTap push SDK's PushManager: the stand-in has no push service, so the notification
 * status query does nothing. */
package com.heytap.mcssdk;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void getNotificationStatus() {
    }
}
