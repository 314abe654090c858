/* Stand-in for the HMS call status: its code and, where the user has to act (the checkout page), a resolution
 * the game starts; the stand-in's page answers at once through the activity's onActivityResult, RESULT_OK
 * with the page's data, or RESULT_CANCELED when the page gives none. */
package com.huawei.hms.support.api.client;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import java.lang.reflect.Method;

import standin.Vendor;

public class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean hasResolution() {
        return false;
    }

    /** What the resolution page gives back when it is done: its data, or null when the user leaves it. */
    protected Intent resolve(Activity activity) {
        return null;
    }

    public void startResolutionForResult(final Activity activity, final int requestCode) throws IntentSender.SendIntentException {
        if (!hasResolution()) {
            throw new IntentSender.SendIntentException("no resolution");
        }
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                Intent data = resolve(activity);
                try {
                    Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onResult.setAccessible(true);
                    onResult.invoke(activity, requestCode, data != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + "}";
    }
}
