// Stand-in for the Places SDK's RectangularBounds (the Places SDK is not served here): a
// rectangular LocationBias made from a LatLngBounds; the caller's PlacesClient reads nothing of it.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLngBounds;

public final class RectangularBounds implements LocationBias {
    private RectangularBounds() {
    }

    public static RectangularBounds newInstance(LatLngBounds bounds) {
        return new RectangularBounds();
    }
}
