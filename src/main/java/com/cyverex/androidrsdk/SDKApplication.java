/*
 * An Application subclass that passes base-context attachment and app creation to MyApplication,
 * each after the matching superclass call.
 */
package com.cyverex.androidrsdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.peltetra.framework.MyApplication;

public class SDKApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MyApplication.attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("kkkwan", "init--2");
        MyApplication.onCreate(this);
    }
}
