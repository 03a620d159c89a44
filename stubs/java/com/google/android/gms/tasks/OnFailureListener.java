// Stand-in for Google Play services' OnFailureListener (no Google Play services app here): told
// why a Task failed.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
