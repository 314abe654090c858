package com.cyverex.gameapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyverex.androidrsdk.AndroidRSDKService;
import com.cyverex.gameapi.util.ActionListener;
import com.peltetra.Util.PermissionsChecker;
import com.peltetra.framework.controller.impl.RSDKPlatform;

import org.json.JSONObject;

/**
 * The game shell's hub: sets the RSDK up, takes the shell's api calls (14 = back key up: the exit
 * flow; 1401 = back key down) and hands the activity's lifecycle to RSDKPlatform.
 */
public class GameAPI {
    public static final int API_BACK = 14;

    private static AndroidRSDKService sService;
    private static ActionListener sListener;

    public static void setup(Activity activity, AndroidRSDKService service, ActionListener listener) {
        sService = service;
        sListener = listener;
        service.init(activity);
    }

    /** The custom plug-in functions are reached through PlatformUtil.visitCmd; nothing to add here. */
    public static void initCustomFunctions(Bundle savedInstanceState, Activity activity) {
    }

    public static void apiCall(int code, String data, ActionListener listener) {
        if (code == API_BACK && sService != null) {
            sService.exitGame();
        }
    }

    /** Hands a response to the given listener, else to the one given at setup. */
    public static void outputResponse(int code, JSONObject data, ActionListener listener) {
        ActionListener target = listener != null ? listener : sListener;
        if (target != null) {
            target.callback(code, data);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        RSDKPlatform.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionsChecker.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        RSDKPlatform.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onGameStart() {
        RSDKPlatform.getInstance().onStart();
    }

    public static void onGameRestart() {
        RSDKPlatform.getInstance().onRestart();
    }

    public static void onGameResume() {
        RSDKPlatform.getInstance().onResume();
    }

    public static void onGamePause() {
        RSDKPlatform.getInstance().onPause();
    }

    public static void onGameStop() {
        RSDKPlatform.getInstance().onStop();
    }

    public static void onGameDestroy() {
        RSDKPlatform.getInstance().onDestory();
    }

    public static void onGameNewIntent(Intent intent) {
        RSDKPlatform.getInstance().onNewIntent(intent);
    }

    /** RSDK keeps nothing in the saved state. */
    public static void onSaveInstanceState(Bundle outState) {
    }
}
