// Stand-in for Google Play services' FusedLocationProviderClient (the served library only talks to
// the Google Play services app, which no machine here has): gets fixes from the platform
// LocationManager instead. requestLocationUpdates listens on the enabled GPS and network providers
// and first hands over the newest last known fix, if any; removeLocationUpdates stops that.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the library's client, which fuses its sources at the priority the request asks for, this
 * stub ignores the priority and the fastest interval. Each enabled platform provider calls back
 * separately, with a one-fix LocationResult. removeLocationUpdates returns nothing here, where the
 * library returns a Task.
 */
public class FusedLocationProviderClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        Task<Void> task = new Task<>();
        LocationListener listener = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        try {
            Location lastKnown = null;
            for (String provider : PROVIDERS) {
                if (!locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                locationManager.requestLocationUpdates(provider, request.getIntervalMillis(), 0f, listener, looper);
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (lastKnown == null || location.getTime() > lastKnown.getTime())) {
                    lastKnown = location;
                }
            }
            listeners.put(callback, listener);
            if (lastKnown != null) {
                Location fix = lastKnown;
                new Handler(looper).post(() -> {
                    if (listeners.get(callback) == listener) {
                        listener.onLocationChanged(fix);
                    }
                });
            }
            task.setResult(null);
        } catch (SecurityException e) {
            locationManager.removeUpdates(listener);
            task.setException(e);
        }
        return task;
    }

    public void removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
    }
}
