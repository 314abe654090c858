/* Stand-in for the Squirrel (Songshu) game SDK's role report listener. */
package com.squirrel.sdk.listener;

public interface SquirrelReportListener {
    void onSuccess(String msg);

    void onFailure(String msg);
}
