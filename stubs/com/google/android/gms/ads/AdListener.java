// Stand-in for the ad SDK's AdListener (an ad service, not rebuilt): the callbacks MainActivity overrides.
package com.google.android.gms.ads;

/**
 * Lacks the SDK's other callbacks, such as onAdFailedToLoad.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
