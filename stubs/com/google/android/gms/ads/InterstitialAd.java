// Stand-in for the ad SDK's full-screen InterstitialAd (an ad service, not rebuilt). loadAd answers
// later, as the real one does, by posting onAdLoaded to the main thread; show() is an ad that closes
// at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private AdListener listener = new AdListener() {
    };

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        // Always reports success, even with no unit id set; the SDK can fail and call
        // onAdFailedToLoad instead.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded());
    }

    public void show() {
        listener.onAdClosed();
    }
}
