/* Stand-in for the YW game SDK's init callback. */
package com.yw.game.bridge;

public interface IInitCallback {
    void initCompleted(boolean success);
}
