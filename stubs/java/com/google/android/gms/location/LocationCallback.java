// Stand-in for Google Play services' LocationCallback (the served library only talks to the Google
// Play services app, which no machine here has): told each fix FusedLocationProviderClient gets.
package com.google.android.gms.location;

public class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
