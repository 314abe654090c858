/* Stand-in for the Shiyue game SDK's init listener. */
package com.shiyue.game.common;

public interface InitListener {
    void initSuccess(String msg);

    void initFail(String msg);

    void realNameSuccess(int age);

    void realNameFail(int age);
}
