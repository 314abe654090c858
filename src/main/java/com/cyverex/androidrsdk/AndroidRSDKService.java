package com.cyverex.androidrsdk;

import android.app.Activity;

import com.peltetra.framework.cmd.PlatformListener;
import com.peltetra.framework.cmd.PlatformUtil;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The RSDK behind GameAPI: sets the SDK up and hands every answer to the Lua global function
 * LUA_CALLBACK as {"cmd","code","info"} on the engine's GL thread.
 */
public class AndroidRSDKService {
    public static final String LUA_CALLBACK = "RSDKCallback";

    public void init(final Activity activity) {
        // Empty keys: RSDKPlatform reads them from the manifest's RSDKClient_* meta-data.
        PlatformUtil.initSDK(activity, "", "", "", new PlatformListener() {
            @Override
            public void callback(String cmd, String code, String info) {
                final JSONObject answer = new JSONObject();
                try {
                    answer.put("cmd", cmd);
                    answer.put("code", code);
                    answer.put("info", info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ((Cocos2dxActivity) activity).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(LUA_CALLBACK, answer.toString());
                    }
                });
            }
        });
    }

    /** The game's exit flow (the back key). */
    public void exitGame() {
        PlatformUtil.exitGame();
    }
}
