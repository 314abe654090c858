/*
 * Connects the common channel interface to QQ login through Tencent's tauth library and to Unipay
 * game-coin payment, with an H5 page as an alternative route. init creates the Tencent instance
 * and binds the Unipay service. login fills userInfo with the QQ tokens that getOrderId and the
 * Unipay result later send to the server. getOrderId stores the rate and, when the server answers
 * with charge_type 1, a PayChannelEntry that makes charge open the H5 page instead of Unipay.
 * Unipay results arrive in mUnipayCallback, which reports order data through noticeOrder and the
 * pay outcome through payHandler.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.QQuserInfo;
import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IOrder;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.Utils;
import cn.draritro.gamesdk.channel.entry.PayChannelEntry;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class YybChannel implements CommonInterface, IOrder {
    private Tencent tencent;
    private String scope = "all";
    /**
     * Tokens from the latest QQ login. init creates it empty, login fills it, and getOrderId,
     * charge and the Unipay result read it.
     */
    private QQuserInfo userInfo;
    private String appId;

    /**
     * Turns Unipay results into the game's pay code. Message 9000 means success (0), and every
     * other message, including the 0 sent on failure, gives -2. Posting through this Handler runs
     * the game callback on the thread that created the channel rather than the one that invokes
     * the Unipay callback.
     */
    Handler payHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9000:
                    callback.onPayFinish(0);
                    break;
                default:
                    callback.onPayFinish(-2);
                    break;
            }
        }
    };
    /**
     * Game-side callback from init. It is package-visible so that the exit and pay callback
     * classes can reach it.
     */
    ImplCallback callback;
    private KKKGameInitInfo initInfo;
    private Activity activity;
    private UnipayPlugAPI unipayApi = null;
    /**
     * orderId and notifyUrl are saved by charge and read back when the Unipay result arrives.
     */
    private String orderId;
    private String notifyUrl;
    /**
     * Rate from the charge info of the latest getOrderId. Charge multiplies amount / 100 by it to
     * get the coin count, and the Unipay result divides saveNum by it to get the amount back:
     * saveNum 60 with rate 10 gives 6.
     */
    private int rate;
    /**
     * Sent as type in both the order request and the Unipay result JSON. init sets it to online.
     */
    private String payMode = "online";
    private Boolean needOpenPayment = false;

    /**
     * Receives Unipay's outcome and packs the result codes, the saved order id, the amount, the
     * app id, the QQ tokens, the zone and the pay mode into one JSON. income_way is "3k" when
     * needOpenPayment is set and the channel name otherwise.
     */
    IUnipayServiceCallBack.Stub mUnipayCallback = new IUnipayServiceCallBack.Stub() {
        @Override
        public void UnipayNeedLogin() throws RemoteException {
            Logger.d("UnipayNeedLogin");
        }

        @Override
        public void UnipayCallBack(int resultCode, int payChannel, int payState,
                                   int providerState, int saveNum, String resultMsg, String extendInfo) throws RemoteException {
            JSONObject object = new JSONObject();
            try {
                object.put("resultCode", resultCode);
                object.put("payChannel", payChannel);
                object.put("payState", payState);
                object.put("providerState", providerState);
                object.put("saveNum", saveNum);
                object.put("resultMsg", resultMsg);
                object.put("extendInfo", extendInfo);
                object.put("order_id", orderId);
                object.put("amount", saveNum / rate);
                object.put("appid", appId);
                object.put("openkey", userInfo.accessToken);
                object.put("pay_token", userInfo.payToken);
                object.put("openid", userInfo.openid);
                object.put("pf", userInfo.pf);
                object.put("pfkey", userInfo.pkey);
                object.put("type", payMode);
                object.put("zoneid", zoneId);
                object.put("isNeedOpen", needOpenPayment);
                if (needOpenPayment) {
                    object.put("income_way", "3k");
                } else {
                    object.put("income_way", getChannelName());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Code 0 posts success and sends the JSON to the server via noticeOrder, with the
            // player's openid and the saved notify URL. Any other code posts message 0, which the
            // handler reports as -2.
            if (resultCode == 0) {
                payHandler.sendEmptyMessage(9000);
                callback.noticeOrder(userInfo.openid, getChannelName(), notifyUrl, object);
            } else {
                payHandler.sendEmptyMessage(0);
            }
        }
    };
    private PayChannelEntry payChannelEntry;
    /**
     * Zone id taken from the server sequence number in app metadata. It is sent with every order
     * request and every payment.
     */
    private String zoneId;


    public YybChannel() {
    }

    @Override
    public void init(Activity context, KKKGameInitInfo initInfo, ImplCallback callback) {
        activity = context;
        this.initInfo = initInfo;
        this.callback = callback;
        appId = MetaDataUtil.getAppIdTX(activity);
        zoneId = MetaDataUtil.getServerSeqNum(activity);
        // An empty QQ app id fails init with -1 before the Tencent instance or Unipay is set up.
        if (TextUtils.isEmpty(appId)) {
            callback.initOnFinish(-1, "初始化失败");
            return;
        } else {
            Logger.d("appId = " + appId);
            tencent = Tencent.createInstance(appId, context.getApplicationContext());
        }

        // Reuses the Unipay API if controlFlow already created it, so only one instance is kept.
        if (unipayApi == null) {
            unipayApi = new UnipayPlugAPI(activity);
        }
        unipayApi.setNumVisible(true);
        // 设置回调接口
        unipayApi.setCallBack(mUnipayCallback);
        //启动优付支付后台服务
        unipayApi.bindUnipayService();
        // 设置应用ID
        unipayApi.setOfferId(appId);

        // 设置在线支付
        payMode = "online";
        // 正式环境，关闭日志
        unipayApi.setEnv("release");
        unipayApi.setLogEnable(false);
        // userInfo is created only when init gets this far. login writes into it and getOrderId
        // reads from it.
        userInfo = new QQuserInfo();
        callback.initOnFinish(0, "初始化成功");
    }

    @Override
    public void setDebug(boolean debug) {

    }


    @Override
    public void login(Activity context) {
        activity = context;
        // Requests the "all" scope. The listener handles error, success and cancel.
        tencent.login(activity, scope, new IUiListener() {

            @Override
            public void onError(UiError error) {
                Logger.d("onError");
                Logger.d(String.valueOf(error));
                onLoginFailed(-1);
            }

            @Override
            public void onComplete(Object response) {

                try {
                    Logger.d("onComplete");
                    // Every token field is read with getString, so a reply missing any of them
                    // throws JSONException and the login is reported as failed with -1.
                    JSONObject obj = new JSONObject(response.toString());
                    userInfo.accessToken = obj.getString("access_token");
                    userInfo.openid = obj.getString("openid");
                    userInfo.payToken = obj.getString("pay_token");
                    // expires_in is not stored, but getString throws when it is missing, so the
                    // reply still has to contain it.
                    obj.getString("expires_in");
                    userInfo.pf = obj.getString("pf");
                    userInfo.pkey = obj.getString("pfkey");
                    userInfo.openid = obj.getString("openid");
                    // Only the openid goes back to the game as the user id. The other tokens stay
                    // in userInfo for payment.
                    callback.onLoginSuccess(userInfo.openid, "", null, null, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onLoginFail(-1);
                }
            }

            @Override
            public void onCancel() {
                Logger.d("onCancel");
                onLoginFailed(2);
            }
        });
    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData roleData) {

    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData roleData) {

    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {

    }

    @Override
    public void charge(Activity context, KKKGameChargeInfo chargeInfo) {
        activity = context;
        // Saved for the Unipay result, which arrives later through mUnipayCallback.
        orderId = chargeInfo.getOrderId();
        notifyUrl = chargeInfo.getChannelNotifyUrl();
        // Set by getOrderId when the server chose charge_type 1. In that case the H5 page with
        // that pay channel id replaces Unipay for this order.
        if (payChannelEntry != null) {
            Logger.d("is kkk Pay = true");
            H5PayHelper.startH5Pay(activity, chargeInfo, payChannelEntry.payChannelId);
            return ;
        }
        try {
            // Loads the drawable named pay_icon and hands it to Unipay as PNG bytes at quality
            // 100.
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
                    activity.getResources().getIdentifier("pay_icon", "drawable", activity.getPackageName()));//设置要显示的图片pay_icon
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bitmapByte = baos.toByteArray();

            // Integer division, so this holds for amounts of 100 and above. For example, 650 with
            // rate 10 sends "60" as the coin count, while 99 opens Unipay without a fixed count.
            if (chargeInfo.getAmount() / 100 >= 1) {
                unipayApi.SaveGameCoinsWithNum(userInfo.openid, userInfo.payToken, "openid", "kp_actoken",
                        zoneId, userInfo.pf, userInfo.pkey,
                        "common", (chargeInfo.getAmount() / 100 * chargeInfo.getRate()) + "", false, bitmapByte);
            } else {
                unipayApi.SaveGameCoinsWithoutNum(userInfo.openid, userInfo.payToken, "openid", "kp_actoken",
                        zoneId, userInfo.pf, userInfo.pkey, "common", bitmapByte);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            // A failed Unipay service call is reported as -2 through the handler.
            payHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void getOrderId(Activity context, KKKGameChargeInfo chargeInfo,
                           IRequestCallback requests) {
        // Cleared first, so an H5 choice from an earlier order is not reused by the next charge.
        payChannelEntry = null;
        rate = chargeInfo.getRate();
        JSONObject object = new JSONObject();
        try {
            object.put("appid", appId);
            object.put("openkey", userInfo.accessToken);
            object.put("openid", userInfo.openid);
            object.put("pf", userInfo.pf);
            object.put("type", payMode);
            // Gives the same coin count that charge later sends to Unipay: amount 1000 with rate 6
            // gives 10 * 6 = "60".
            object.put("saveNum", (chargeInfo.getAmount() / 100 * chargeInfo.getRate())
                    + "");
            object.put("zoneid", zoneId);
            object.put("login_type", "qq");
            object.put("pfkey", userInfo.pkey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.getOrderId(object, chargeInfo, new IRequestCallback() {
            @Override
            public void onResponse(ResultInfo s) {
                if (s != null && !TextUtils.isEmpty(s.data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s.data);
                        if (Utils.hasJsonKey(jsonObject, "channel")) {
                            JSONObject channelJSON = jsonObject.getJSONObject("channel");

                            int chargeType = channelJSON.getInt("charge_type");
                            // Only charge_type 1 creates an entry. Any other type leaves
                            // payChannelEntry null, so charge uses Unipay.
                            if (chargeType == 1) {
                                payChannelEntry = new PayChannelEntry();
                                payChannelEntry.payChannelId = channelJSON.getInt("pay_channel_id");
                                payChannelEntry.chargeType = channelJSON.getInt("charge_type");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Forwards the unchanged response after parsing, including when parsing failed.
                requests.onResponse(s);
            }
        });
    }


    @Override
    public boolean getAdult(Activity context) {
        activity = context;
        return false;
    }

    @Override
    public void reLogin(Activity context) {
        activity = context;
        // Logs out of QQ and starts a new login straight away.
        tencent.logout(context);
        login(activity);
    }

    @Override
    public boolean showPersonView(Activity context) {
        activity = context;
        return false;
    }

    @Override
    public boolean showExitView(Activity context) {
        activity = context;
        return false;
    }

    @Override
    public boolean hasExitView() {
        return false;
    }

    @Override
    public String getUserId() {
        // Returns the user id kept in the shared login-info singleton.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelName() {
        return "yyb3k";
    }

    @Override
    public String getChannelVersion() {
        return "2.4.1";
    }

    @Override
    public void controlFlow(Activity context, boolean isStart) {
        // Creates the Unipay API on demand with the given context, so this also runs when init has
        // not created it. true binds the payment service and false unbinds it.
        if (unipayApi == null) {
            unipayApi = new UnipayPlugAPI(context);
        }
        if (isStart) {
            unipayApi.bindUnipayService();
        } else {
            unipayApi.unbindUnipayService();
        }
    }

    public void onDestroy(Activity activity) {

    }


    /**
     * Receives -1 from a QQ login error and 2 from a cancel. The body is empty, so neither code
     * reaches callback.
     */
    void onLoginFailed(int error) {

    }

}
