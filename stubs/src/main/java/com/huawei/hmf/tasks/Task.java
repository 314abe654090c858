/* Stand-in for the HMS task framework's Task: the answer of an HMS call, delivered later on the main thread
 * to the success or the failure listeners added to it (listeners added after that are answered at once). */
package com.huawei.hmf.tasks;

import java.util.ArrayList;
import java.util.List;

import standin.Vendor;

public class Task<T> {
    private final List<OnSuccessListener<? super T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean done;
    private T result;
    private Exception error;

    /** Used by the HMS stand-ins: a task that succeeds with result. */
    public static <T> Task<T> succeeded(T result) {
        return new Task<T>().finishLater(result, null);
    }

    /** Used by the HMS stand-ins: a task that fails with error. */
    public static <T> Task<T> failed(Exception error) {
        return new Task<T>().finishLater(null, error);
    }

    private Task<T> finishLater(final T value, final Exception failure) {
        Vendor.post(new Runnable() {
            @Override
            public void run() {
                done = true;
                result = value;
                error = failure;
                for (OnSuccessListener<? super T> listener : successListeners) {
                    answer(listener, null);
                }
                for (OnFailureListener listener : failureListeners) {
                    answer(null, listener);
                }
            }
        });
        return this;
    }

    private void answer(OnSuccessListener<? super T> onSuccess, OnFailureListener onFailure) {
        if (error == null && onSuccess != null) {
            onSuccess.onSuccess(result);
        } else if (error != null && onFailure != null) {
            onFailure.onFailure(error);
        }
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (done) {
            answer(listener, null);
        } else {
            successListeners.add(listener);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (done) {
            answer(null, listener);
        } else {
            failureListeners.add(listener);
        }
        return this;
    }
}
