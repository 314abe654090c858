/* Stand-in for the Shiyue game SDK's exit listener ("exit": the player quits). */
package com.shiyue.game.common;

public interface ExitListener {
    void ExitSuccess(String msg);

    void fail(String msg);
}
