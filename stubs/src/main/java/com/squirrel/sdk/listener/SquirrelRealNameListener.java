/* Stand-in for the Squirrel (Songshu) game SDK's real-name listener. */
package com.squirrel.sdk.listener;

import com.sdk.model.RealNameInfo;

public interface SquirrelRealNameListener {
    void onRealNameResult(RealNameInfo realNameInfo);
}
