// Stand-in for Google Play services' GoogleApiClient (the served library only talks to the Google
// Play services app, which no machine here has): carries the Context that the stand-in APIs read
// the platform's services from. There is no service to connect to, so connect() and disconnect()
// have nothing to do.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
    private final Context context;

    private GoogleApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        // The stand-in APIs answer from the platform directly; nothing to wait for.
    }

    public void disconnect() {
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Ignores the api. The real Builder adds it to the client it builds.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context);
        }
    }
}
