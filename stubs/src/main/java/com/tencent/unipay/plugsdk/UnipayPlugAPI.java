/* Stand-in for Tencent Unipay's UnipayPlugAPI: a payment answers the callback on the main thread, failed
 * (resultCode -1) unless standin.Billing says paid (0, with the coins saved); a payment while the service is
 * not bound asks for login instead. Offer id, env, log and number settings have
 * nothing to do. */
package com.tencent.unipay.plugsdk;

import android.app.Activity;
import android.os.RemoteException;

import standin.Billing;
import standin.Vendor;

public class UnipayPlugAPI {
    private IUnipayServiceCallBack.Stub callBack;
    private boolean bound;

    public UnipayPlugAPI(Activity activity) {
    }

    public void setCallBack(IUnipayServiceCallBack.Stub callBack) {
        this.callBack = callBack;
    }

    public void bindUnipayService() {
        bound = true;
    }

    public void unbindUnipayService() {
        bound = false;
    }

    public void setOfferId(String offerId) {
    }

    public void setEnv(String env) {
    }

    public void setLogEnable(boolean logEnable) {
    }

    public void setNumVisible(boolean numVisible) {
    }

    public void SaveGameCoinsWithNum(String userId, String userKey, String sessionId, String sessionType, String zoneId,
                                     String pf, String pfKey, String acctType, String saveValue, boolean isCanChange,
                                     byte[] resData) throws RemoteException {
        answer(userId, Integer.parseInt(saveValue));
    }

    public void SaveGameCoinsWithoutNum(String userId, String userKey, String sessionId, String sessionType, String zoneId,
                                        String pf, String pfKey, String acctType, byte[] resData) throws RemoteException {
        answer(userId, 0);
    }

    private void answer(final String userId, final int saveValue) {
        final IUnipayServiceCallBack.Stub target = callBack;
        final boolean paid = bound && userId != null && Billing.isPaid();
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!bound || userId == null) {
                        target.UnipayNeedLogin();
                    } else if (paid) {
                        target.UnipayCallBack(0, 0, 0, 0, saveValue, "pay success", "");
                    } else {
                        target.UnipayCallBack(-1, 0, -1, 0, 0, "pay failed", "");
                    }
                } catch (RemoteException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
