/*
 * Fakes a login backend for testing. One shared instance stores the context at initSDK, then
 * userLogin shows a non-cancelable dialog on the main thread, and its three buttons decide what
 * the ILoginCallback receives. Signing in creates a new numbered debug player and passes its login
 * JSON with code 2. Cancel answers 6, and fail, or an exception while building the JSON, answers
 * 5. initSDK must run before userLogin, because the dialog is built on the stored context.
 */
package com.peltetra.framework;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The debug login backend behind UserDebug. Login shows a prompt where the tester picks the outcome:
 * sign in (code 2 with the login JSON), cancel (6) or fail (5).
 */
public class DebugWrapper {
    public static final String PLUGIN_ID = "000001";
    private static DebugWrapper sInstance;

    private Context mContext;
    private boolean mLogined = false;
    /**
     * Counts calls to signIn, and each call yields the next user id.
     */
    private int mLoginCount = 0;
    private String mUserId = "";

    public static synchronized DebugWrapper getInstance() {
        if (sInstance == null) {
            sInstance = new DebugWrapper();
        }
        return sInstance;
    }

    public boolean initSDK(Context context, String tag, Hashtable<String, String> cpInfo, InterfaceUser adapter, ILoginCallback callback) {
        mContext = context;
        // Re-init clears the login flag but keeps mUserId and mLoginCount, so ids keep rising.
        mLogined = false;
        // Init always succeeds at once with code 0, on the calling thread.
        callback.onSuccessed(0, tag + " init success");
        return true;
    }

    public void userLogin(final ILoginCallback callback) {
        // The dialog must be built on the main thread, so PluginWrapper runs it directly there or
        // posts it.
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(mContext)
                        .setTitle("Debug login")
                        .setCancelable(false)
                        .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    callback.onSuccessed(2, signIn());
                                } catch (Exception e) {
                                    // Any failure while building the JSON, such as a missing MD5
                                    // or UTF-8 support, goes out as code 5 with the exception's
                                    // text.
                                    callback.onFailed(5, e.toString());
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onFailed(6, "login cancel");
                            }
                        })
                        .setNeutralButton("失败", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onFailed(5, "login fail");
                            }
                        })
                        .show();
            }
        });
    }

    /** Signs a new debug player in and builds the login JSON RSDKPlatform reads. */
    private String signIn() throws JSONException, Exception {
        mLoginCount++;
        // The first sign-in gives count 1 and id "10001", the second "10002".
        mUserId = String.valueOf(10000 + mLoginCount);
        // Whole seconds since the epoch: 1700000000123 ms becomes "1700000000".
        String loginTime = String.valueOf(System.currentTimeMillis() / 1000);
        // The sign is the MD5 of the id followed by the time, both as UTF-8 text.
        byte[] digest = MessageDigest.getInstance("MD5").digest((mUserId + loginTime).getBytes("UTF-8"));
        JSONObject json = new JSONObject();
        json.put("pid", mUserId);
        json.put("pid_prefix", getUserIDPrefix());
        json.put("user_type", getLoginUserType());
        json.put("third_userid", "debug_" + mUserId);
        json.put("custom_data", UserWrapper.getCustomData());
        // Formatting a positive BigInteger with %032x keeps leading zeros, so the sign is always
        // 32 lowercase hex digits.
        json.put("rsdk_sign", String.format("%032x", new BigInteger(1, digest)));
        json.put("rsdk_login_time", loginTime);
        json.put("ext_info", "");
        json.put("bind_list", "");
        // The flag is set only after every field went in, so a failed build leaves it unchanged.
        mLogined = true;
        return json.toString();
    }

    public void setLogined(boolean logined) {
        mLogined = logined;
    }

    public boolean isLogined() {
        return mLogined;
    }

    public String getLoginUserType() {
        return "1";
    }

    public String getPluginId() {
        return PLUGIN_ID;
    }

    public String getPluginVersion() {
        return "1.0.0";
    }

    public String getSDKVersion() {
        return "1.0.0";
    }

    public String getUserID() {
        return mUserId;
    }

    public String getUserIDPrefix() {
        return "debug_";
    }

    public String getUserIDWithPrefix() {
        return getUserIDPrefix() + mUserId;
    }
}
