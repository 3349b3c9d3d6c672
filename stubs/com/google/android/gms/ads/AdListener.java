// A plain stand-in for the Google Mobile Ads SDK; it uses no network.
package com.google.android.gms.ads;

/** Receives the ad events; every callback does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
