// A plain stand-in for the Google Mobile Ads SDK; it uses no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/** A banner that shows only its background; a load reports onAdLoaded later, on the main looper. */
public class AdView extends View {
    private AdListener mAdListener = new AdListener() {
    };

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                mAdListener.onAdLoaded();
            }
        });
    }
}
