// Stand-in for the Places SDK's LocationBias (the Places SDK is not served here): an area that
// autocomplete results should favour.
package com.google.android.libraries.places.api.model;

public interface LocationBias {
}
