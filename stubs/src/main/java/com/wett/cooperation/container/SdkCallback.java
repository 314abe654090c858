/* Stand-in for the TT game SDK's result callback (code 0 is success). */
package com.wett.cooperation.container;

public abstract class SdkCallback<T> {
    protected abstract boolean onResult(int code, T msg);
}
