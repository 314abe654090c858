/* Stand-in for the Momo game SDK's result callback. */
package com.immomo.gamesdk.http;

public interface HttpCallBack<T> {
    void doSucess(T result, String... args);

    void doFailure(Exception e, int code);

    void doCancel();
}
