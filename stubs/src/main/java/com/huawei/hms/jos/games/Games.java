/* Stand-in for the HMS games player service: the signed-in device's one player (id from standin.Vendor, a
 * new access token each time), a real-named adult; the begin/end play events answer a trace id; the floating
 * window is the game's HMS float ball. */
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;

import standin.Vendor;

public final class Games {
    private static int nextTrace = 1;

    private Games() {
    }

    public static Task<Player> getGamePlayer(Activity activity) {
        String playerId = Vendor.playerId(activity);
        return Task.succeeded(new Player(playerId, "hms" + playerId, Vendor.newToken(playerId)));
    }

    public static Task<PlayerExtraInfo> getPlayerExtraInfo(Activity activity) {
        return Task.succeeded(new PlayerExtraInfo(Vendor.playerId(activity), true, true, 0));
    }

    public static Task<String> submitGameBegin(Activity activity, String playerId) {
        return Task.succeeded(playerId + "-begin-" + nextTrace++);
    }

    public static Task<String> submitGameEnd(Activity activity, String playerId) {
        return Task.succeeded(playerId + "-end-" + nextTrace++);
    }

    public static FloatWindow getFloatWindow(Activity activity) {
        return new FloatWindow();
    }
}
