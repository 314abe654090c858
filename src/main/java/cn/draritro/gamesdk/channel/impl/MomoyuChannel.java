/*
 * Builds a channel on ChannelAdapter that uses the VGameCore and VGamePay SDK. init runs the
 * adapter's setup first and then VGameCore.init, whose result is only logged. charge maps
 * KKKGameChargeInfo fields onto the positional arguments of tryPayNoAccount, and that result is
 * also only logged. sysInitInfo parses the init JSON and hands it to K3Manager.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;
import cn.draritro.gamesdk.channel.impl.k3.K3Manager;

import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;
import com.ss.union.game.sdk.v.core.VGameCore;
import com.ss.union.game.sdk.v.pay.VGamePay;

import org.json.JSONException;
import org.json.JSONObject;

public class MomoyuChannel extends ChannelAdapter {

    @Override
    public String getChannelVersion() {
        return "1240";
    }

    @Override
    public String getChannelName() {
        return "momoyu";
    }

    public static void sysInitInfo(String jsonInit) {
        // If parsing fails, jsonObject stays null, and that null is logged and still passed to
        // setInitInfo.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonInit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.d(LogMode.INIT, "3k jsonInit = " + String.valueOf(jsonObject));
        K3Manager.getInstance().setInitInfo(jsonObject);
    }

    @Override
    public void init(Activity activity, KKKGameInitInfo gameInfo, ImplCallback callback) {
        // The adapter's setup runs before the SDK init, and this override never reports the SDK
        // outcome to callback.
        super.init(activity, gameInfo, callback);

        VGameCore.init(activity, new LGSdkInitCallback() { //初始化配置的回调接口
            @Override
            public void onInitSuccess(String deviceID, String installID, String ssID, String uuID) {
                // sdk 初始化成功
                Logger.d("sdk init success, deviceID = " + deviceID + " installID = " + installID + " ssID = " + ssID + " uuID = " + uuID);
            }

            @Override
            public void onInitFailed(int code, String msg) {
                // sdk初始化失败
                Logger.d("sdk init failed code = " + code + " msg: " + msg);
            }
        });

    }

    @Override
    public void charge(Activity activity, KKKGameChargeInfo chargeInfo) {

        // The recorded login user id is passed as the payment token.
        String token = CommonBackLoginInfo.getInstance().userId;
        String orderId = chargeInfo.getOrderId(); //用户自己的订单ID
        String productName = chargeInfo.getProductName();
        long productCount  = chargeInfo.getAmount();
        // The channel notify URL field of the charge info is passed as the product ID, and the CP
        // product id as the payload.
        String productID = chargeInfo.getChannelNotifyUrl();
        String payload = chargeInfo.getProductIdCp();
        String productInfo= chargeInfo.getDes();
        long time= System.currentTimeMillis();
        String signature= chargeInfo.getCallBackInfo();

        // The pay result is only logged here; callback's onPayFinish is not called in this method.
        VGamePay.getPayNoAccountService().tryPayNoAccount(token, orderId, productName, productCount, productID, payload, productInfo, time, 1000, signature, new LGPayCallback() {
            @Override
            public void onPayResult(int resultCode, String message) {
                Logger.d("pay result code=" +resultCode +" || msg =" + message);
            }
        });

    }

}
