/* Stand-in for the Zhangyue SDK's IZyGameEventsListener: the player joined or left an event page. */
package com.zhangyue.game;

public interface IZyGameEventsListener {
    void onJoin();

    void onExit(int code);
}
