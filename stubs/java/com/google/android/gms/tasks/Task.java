// Stand-in for Google Play services' Task (the served library only works with the Google Play
// services app, which no machine here has): a small completion object. Whoever runs the work
// completes it with setResult or setException (public here; the real library does this through
// TaskCompletionSource); success and failure listeners run on the main looper, as the real ones do.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final List<OnSuccessListener<? super TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    public synchronized Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (!complete) {
            successListeners.add(listener);
        } else if (exception == null) {
            postSuccess(listener);
        }
        return this;
    }

    public synchronized Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (!complete) {
            failureListeners.add(listener);
        } else if (exception != null) {
            postFailure(listener);
        }
        return this;
    }

    public synchronized void setResult(TResult result) {
        complete = true;
        this.result = result;
        for (OnSuccessListener<? super TResult> listener : successListeners) {
            postSuccess(listener);
        }
        successListeners.clear();
        failureListeners.clear();
    }

    public synchronized void setException(Exception exception) {
        complete = true;
        this.exception = exception;
        for (OnFailureListener listener : failureListeners) {
            postFailure(listener);
        }
        successListeners.clear();
        failureListeners.clear();
    }

    private void postSuccess(OnSuccessListener<? super TResult> listener) {
        TResult value = result;
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(value));
    }

    private void postFailure(OnFailureListener listener) {
        Exception e = exception;
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(e));
    }
}
