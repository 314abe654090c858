/* Stand-in for the Sandglass (linyou) SDK's SGCommonResult. */
package com.sandglass.game.interf;

import android.os.Bundle;

import com.sandglass.game.model.SGResult;

public interface SGCommonResult {
    void onComplete(SGResult result, Bundle data);
}
