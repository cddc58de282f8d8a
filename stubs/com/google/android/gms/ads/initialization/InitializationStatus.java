// Stand-in for Google Mobile Ads' InitializationStatus.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public class InitializationStatus {
    private final Map<String, AdapterStatus> mMap;

    public InitializationStatus(Map<String, AdapterStatus> map) {
        mMap = map;
    }

    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return mMap;
    }
}
