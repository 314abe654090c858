/* Stand-in for Tencent Unipay's IUnipayServiceCallBack: the result of a Unipay payment; games extend its Stub. */
package com.tencent.unipay.plugsdk;

import android.os.RemoteException;

public interface IUnipayServiceCallBack {
    void UnipayCallBack(int resultCode, int payChannel, int payState, int providerState, int saveNum, String resultMsg,
                        String extendInfo) throws RemoteException;

    void UnipayNeedLogin() throws RemoteException;

    abstract class Stub implements IUnipayServiceCallBack {
    }
}
