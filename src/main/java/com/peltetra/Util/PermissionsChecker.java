/*
 * Keeps one shared checker that reads the permissions the app's package declares, asks the
 * activity for those not yet granted, and reports the outcome to the stored callback. setCallback
 * must run before checkPermissions, which uses the stored context and callback directly. The
 * context must be an Activity whenever something is missing. The activity has to forward its
 * permission result to onRequestPermissionsResult, which matches it by REQUEST_CODE.
 */
package com.peltetra.Util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the player for the manifest's permissions that are not granted yet; the callback hears
 * onSuccessed once all are granted, onFailed when a request comes back refused.
 */
public class PermissionsChecker {
    public static final int REQUEST_CODE = 0x5253;
    private static PermissionsChecker sInstance;
    private Context mContext;
    private PermissionsCallback mCallback;

    public interface PermissionsCallback {
        void onSuccessed();

        void onFailed();
    }

    public static synchronized PermissionsChecker getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionsChecker();
        }
        return sInstance;
    }

    public void setCallback(Context context, PermissionsCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    public void checkPermissions() {
        List<String> missing = new ArrayList<String>();
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_PERMISSIONS);
            // A package that declares no permissions gives an empty list and goes straight to
            // onSuccessed.
            for (String permission : info.requestedPermissions == null ? new String[0] : info.requestedPermissions) {
                if (Build.VERSION.SDK_INT >= 23 && mContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Below API 23 nothing is collected and success is reported at once.
        if (missing.isEmpty() || Build.VERSION.SDK_INT < 23) {
            mCallback.onSuccessed();
        } else {
            ((Activity) mContext).requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /** The activity's permission result; only the checker's own request is looked at. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results of other requests, or results arriving before setCallback, are ignored.
        if (requestCode != REQUEST_CODE || mCallback == null) {
            return;
        }
        // An empty result, as when the request is interrupted, counts as refused.
        if (grantResults.length == 0) {
            mCallback.onFailed();
            return;
        }
        // One refused entry is enough for onFailed. Success needs every entry granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                mCallback.onFailed();
                return;
            }
        }
        mCallback.onSuccessed();
    }
}
