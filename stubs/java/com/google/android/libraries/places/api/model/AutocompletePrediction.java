// Stand-in for the Places SDK's AutocompletePrediction (the Places SDK is not served here): a
// place id and its full text, made by whoever implements PlacesClient. It keeps no matched ranges,
// so getFullText returns the text without highlighting whatever style is given.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final String placeId;
    private final String fullText;

    public AutocompletePrediction(String placeId, String fullText) {
        this.placeId = placeId;
        this.fullText = fullText;
    }

    public String getPlaceId() {
        return placeId;
    }

    public SpannableString getFullText(CharacterStyle matchStyle) {
        return new SpannableString(fullText);
    }
}
