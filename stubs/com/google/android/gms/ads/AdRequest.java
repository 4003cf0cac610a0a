// Stand-in for the Google Mobile Ads SDK's AdRequest, written for this project:
// an ad request that keeps the network extras it was built with, and the request data that the
// app-open loader reads.
package com.google.android.gms.ads;

import android.os.Bundle;

import com.google.android.gms.internal.ads.AdRequestData;

import java.util.HashMap;
import java.util.Map;

public final class AdRequest {
    private final Map<Class<?>, Bundle> networkExtras;
    public final AdRequestData data = new AdRequestData();

    AdRequest(Builder builder) {
        this.networkExtras = new HashMap<>(builder.networkExtras);
    }

    public static final class Builder {
        final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public Builder() {
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
