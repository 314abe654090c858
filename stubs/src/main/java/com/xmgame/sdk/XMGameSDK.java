/* Stand-in for the XMGame SDK's lifecycle entry: nothing to do here. */
package com.xmgame.sdk;

import android.content.Intent;

public class XMGameSDK {
    private static final XMGameSDK INSTANCE = new XMGameSDK();

    public static XMGameSDK getInstance() {
        return INSTANCE;
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
