/* Stand-in for the Squirrel (Songshu) game SDK's init listener. */
package com.squirrel.sdk.listener;

public interface SquirrelInitListener {
    void onInitSuccess();

    void onInitFailure(String msg);
}
