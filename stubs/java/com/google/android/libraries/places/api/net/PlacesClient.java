// Stand-in for the Places SDK's PlacesClient (the Places SDK is not served here): the caller of
// PlaceAutoCompleteAdapter hands in an implementation that answers the request.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

public interface PlacesClient {
    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);
}
