/*
 * Builds the URL of a web payment page for an order and opens it in an in-app web activity.
 * buildPayUrl puts the order, role and app fields into JSON and encrypts that JSON with AES under
 * a fresh random 16-character key. It then encrypts the key with RSA, URL-encodes both results,
 * and passes them as p and ts to buildQueryUrl, which appends them to the payment host path.
 * startH5Pay runs this chain, shows a toast when the URL points at the demo host, and starts the
 * page. If any step throws, buildPayUrl returns an empty string.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.text.TextUtils;

import cn.draritro.gamesdk.base.cipher.AesTools;
import cn.draritro.gamesdk.base.cipher.RsaTools;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.http.HostBase;
import cn.draritro.gamesdk.base.track.EventTrackManager;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.ToastUtil;
import cn.draritro.gamesdk.channel.util.Web3KActivity;
import cn.draritro.tools.AppUtils;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

public class H5PayHelper {  

	static void startH5Pay(final Activity activity, KKKGameChargeInfo chargeInfo, int payChannelId) {
        String payUrl = buildPayUrl(activity, chargeInfo, payChannelId);

        // The toast is only a warning: the page is started whatever host the URL holds.
        if (payUrl.contains("http://demo.example:82")) {
            ToastUtil.toastInfo(activity, "请注意：h5支付是测试地址");
        }
        
		Web3KActivity.start(activity,payUrl);
	}  
	
	public static String buildPayUrl(Activity activity, KKKGameChargeInfo chargeInfo, int payChannelId) {
		try {  
			JSONObject jsonObject = new JSONObject(); 
			jsonObject.put("uid", chargeInfo.getUid());
			jsonObject.put("fee", chargeInfo.getAmount());//单位：分
			jsonObject.put("notify_url", chargeInfo.getChannelNotifyUrl());
			jsonObject.put("out_order_id", chargeInfo.getOrderId());
			jsonObject.put("app_name", AppUtils.getAppName(activity));
			jsonObject.put("pay_channel_id", payChannelId);
			jsonObject.put("callback_info", chargeInfo.getOrderId());
			jsonObject.put("server_id", chargeInfo.getServerId());
			jsonObject.put("server_name", chargeInfo.getServerName());
			jsonObject.put("role_id", chargeInfo.getRoleId());
			// The timestamp is sent as a string of epoch milliseconds, not as a JSON number.
			jsonObject.put("timestamp", System.currentTimeMillis() + "");
			jsonObject.put("app_package", activity.getPackageName());
			jsonObject.put("common", EventTrackManager.getInstance().getCommonInfo());
			Logger.d("h5 pay params: " + jsonObject.toString());
	        //加密
			String aesKey = randomString(16);
	        String data = URLEncoder.encode(AesTools.encrypt(aesKey,  
	                jsonObject.toString()));
	        // The AES key travels next to the data, encrypted with the RsaTools public key, so the
	        // receiver can recover it and decrypt p.
	        String ts = URLEncoder.encode(RsaTools.encryptByPublicKey(aesKey));
	        StringBuffer queryString = new StringBuffer();
	        queryString.append("&p=" + data).append("&ts=" + ts);
	        HashMap<String,String> params = new HashMap<String,String>();
	        params.put("p", data);
	        params.put("ts", ts);
	        return buildQueryUrl(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Appends each entry as &key=value to a fixed path that already ends in ?a=a, so every pair is
	 * joined with & and never with ?. Values are not encoded here, so callers pass encoded ones. A
	 * null or empty value becomes empty, and a null map returns the bare path. HashMap order is
	 * unspecified, so {p:X, ts:Y} gives host + "/v5/kpay/wap?a=a&p=X&ts=Y" or the same URL with ts
	 * first.
	 */
	protected static String buildQueryUrl(HashMap<String,String> params) {
		String url = HostBase.KKK_KPAY_HOST + "/v5/kpay/wap?a=a";
		if(params != null) {
			Set<String> keys = params.keySet();  
			Iterator<String> it = keys.iterator();
			StringBuffer queryString = new StringBuffer();
			while(it.hasNext()){
			  String key = it.next();
			  String value = params.get(key);
			  if(TextUtils.isEmpty(value))
				  value = "";
			  queryString.append("&");
			  queryString.append(key);
			  queryString.append("=");
			  queryString.append(value);
			}
			url = url+queryString.toString();
		}
		return url;
	}
	
    /**
     * Each character is drawn on its own, so length 0 returns "" and length 16 returns 16
     * characters.
     */
    public static String randomString(int length) {  
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";  
        SecureRandom random = new SecureRandom();  
        StringBuffer sb = new StringBuffer();  
        for (int i = 0; i < length; i++) {  
            // The bound of 62 matches the alphabet's 26 + 26 + 10 characters, so every index from
            // 0 to 61 is valid.
            int number = random.nextInt(62);  
            sb.append(str.charAt(number));  
        }  
        return sb.toString();  
    }  

}
