/*
 * The game's launch activity. Loading the class loads the cocos2dlua native library. onCreate then
 * wires GameAPI to this activity with an AndroidRSDKService and a listener that ignores every
 * callback. Only after that are custom functions and the plugin wrapper initialised with the saved
 * state.
 */
package com.cyverex.android.ship;

import android.os.Bundle;

import com.cyverex.adapter.cocos2dx.RCocos2dxActivity;
import com.cyverex.androidrsdk.AndroidRSDKService;
import com.cyverex.gameapi.GameAPI;
import com.cyverex.gameapi.util.ActionListener;
import com.peltetra.framework.PluginWrapper;

import org.json.JSONObject;

public class Ship extends RCocos2dxActivity {

    static {
        System.loadLibrary("cocos2dlua");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameAPI.setup(Ship.this, new AndroidRSDKService(), new ActionListener() {

            @Override
            public void callback(int code, JSONObject obj) {
            }
        });
        GameAPI.initCustomFunctions(savedInstanceState, this);
        PluginWrapper.onCreate(savedInstanceState);
    }
}
