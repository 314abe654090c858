/* Stand-in for the Squirrel (Songshu) game SDK's pay listener. */
package com.squirrel.sdk.listener;

public interface SquirrelPayListener {
    void onPaySuccess(String cpOrderNo);

    void onPayCancel(String cpOrderNo);

    void onPayFailure(String cpOrderNo, String msg);
}
