// Stand-in for Google Play services' Api (the served library only talks to the Google Play
// services app, which no machine here has): names an API added to a GoogleApiClient.
package com.google.android.gms.common.api;

public final class Api {
    public Api() {
    }
}
