// Stand-in for the ad SDK's MobileAds (an ad service, not rebuilt): there is nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /**
     * The SDK starts its ad services here; this does nothing.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
