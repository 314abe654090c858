package cn.draritro.gamesdk.fuse;

import org.json.JSONObject;

/**
 * What the fuse core reports to the side that drives it (the RSDK plug-in). Results may come
 * on any later main-thread turn.
 */
public interface FuseListener {
    /** 0 init ok (channel and server), else failed; reported once per init. */
    void onInit(int code, String msg);

    /** 0 login verified by the server (data = the server's login data), 2 the player closed the login UI, else failed. */
    void onLogin(int code, String msg, JSONObject data);

    /** The player is signed out (the channel logged out or switched account): 0 ok, else failed. */
    void onLogout(int code, String msg);

    /** 0 paid, -1 cancelled, else failed. */
    void onPay(int code, String msg);

    /** 0 the player confirmed exit, else the game goes on. */
    void onExit(int code, String msg);
}
