/* Stand-in for the Zhangyue SDK's PayListener: a failed PayTask payment (a paid one is told to the game's server). */
package com.zhangyue.pay;

public interface PayListener {
    void onPayError(int code, String result);
}
