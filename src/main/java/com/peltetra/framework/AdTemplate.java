/*
 * An ad plugin stub behind the InterfaceUser contract. Building it reads developer info from
 * Wrapper and posts an init success result, code 0, to UserWrapper through
 * PluginWrapper.runOnMainThread. showAd builds a JSON result and hands it to RSDKUser's
 * custom-function callback under a key built from the plugin id. Most user-facing methods return
 * fixed empty or default values.
 */
package com.peltetra.framework;

import android.content.Context;
import android.util.Log;

import com.peltetra.framework.java.RSDKUser;

import java.lang.reflect.Method;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class AdTemplate implements InterfaceUser
{
    private static final String LOG_TAG = "AdTemplate";
    private Context mContext=null;

    public AdTemplate (Context context) {
        this.mContext=context;
        // Runs after mContext is set; a null map from Wrapper would throw a NullPointerException
        // at cpInfo.toString().
        configDeveloperInfo(Wrapper.getDeveloperInfo());
    }

    private void configDeveloperInfo(Hashtable<String,String> cpInfo) {
        LogD("configDeveloper(" + cpInfo.toString() + ")invoked!");
        // The result is not reported directly but through PluginWrapper.runOnMainThread.
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                actionResult(0, "init adtemp success");
            }
        });
    }

    public void LogD(String msg) {
        try {
            Log.d(LOG_TAG, msg);
        }
        catch (Exception e) {
            // LogE never calls LogD, so a failure here cannot recurse.
            LogE("LogD error", e);
        }
    }


    public void LogE(String msg, Exception e) {
        if (e == null) {
            Log.e(LOG_TAG, msg);
        }
        else {
            Log.e(LOG_TAG, msg, e);
        }
    }

    public void showAd(String data) {
        org.json.JSONObject result = new JSONObject();
        try {
            // The code is stored as the string "0", while actionResult reports success as the int
            // 0.
            result.put("code", "0");
            result.put("data", "show ad success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The key is the plugin id joined to the method name, which gives "0001showAd".
        RSDKUser.onCustomFunctionCallBack(this.getPluginId() + "showAd", result.toString());
    }

    public void actionResult(int nCode, String msg) {
        LogD("actionResult( " + nCode + ", " + msg + ") invoked!");
        UserWrapper.onActionResult(null, nCode, msg);
    }

    @Override
    public String getLoginUserType() {
        return "";
    }

    @Override
    public String getPluginId() {
        // This id also prefixes showAd's callback key, so changing it changes that key.
        return "0001";
    }

    @Override
    public String getPluginVersion() {
        return "";
    }

    @Override
    public String getSDKVersion() {
        return "1";
    }

    @Override
    public String getUserID() {
        return "";
    }

    @Override
    public String getUserIDPrefix() {
        return "";
    }

    @Override
    public String getUserIDWithPrefix() {
        return "";
    }

    public void isAdPlugin() {
    }

    @Override
    public boolean isLogined() {
        return false;
    }

    // Reports whether this class has a public method with the given name.
    @Override
    public boolean isSupportFunction(String strFunction) {
        LogD("isSupportFunction(" + strFunction + ") invoked!");
        // getMethods also returns public inherited methods such as toString, so those names answer
        // true as well.
        Method[] methodinfos = AdTemplate.class.getMethods();
        for (int i = 0; i < methodinfos.length; i++) {
            if (methodinfos[i].getName().equals(strFunction))
                return true;
        }
        return false;
    }

    @Override
    public void login() {
    }

    @Override
    public void setDebugMode(boolean debug) {
    }

    @Override
    public void setGameUserInfo(GameUserInfo userInfo) {
    }
}
