/*
 * An ad listener for the banner in DownloadLaterActivity whose callbacks all return without
 * acting; the failure handler's switch has only a default case, which returns.
 */
package com.gardetix.dlater2;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {
    private Context mContext;
    /** Constructor */
    public ToastAdListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        switch (errorCode) {
          default:
            return;
        }
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLeftApplication() {
    }
}
