/* Stand-in for the Zhangyue (iReader) SDK's IAccountProviderListener: the result of AccountHelper's sign-in. */
package com.zhangyue.iReader.account;

public interface IAccountProviderListener {
    void onResult(boolean success, String uid, String accessToken);

    void onError(int code);
}
