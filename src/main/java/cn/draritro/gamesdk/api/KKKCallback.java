package cn.draritro.gamesdk.api;

/**
 * Result of an asynchronous SDK call handed to the game (e.g. a live stream started through
 * the channel).
 */
public interface KKKCallback {
    void onSuccess(String msg);

    void onFailure(String msg, int code);
}
