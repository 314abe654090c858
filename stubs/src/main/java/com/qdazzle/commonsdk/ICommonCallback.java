/* Stand-in for the Qdazzle common SDK's ICommonCallback: the one callback of every SDK answer (its type,
 * a code, a message and the answer's values). */
package com.qdazzle.commonsdk;

import android.os.Bundle;

public interface ICommonCallback {
    void commonCallFunc(int callbackType, int commonCode, String msg, Bundle bundle);
}
