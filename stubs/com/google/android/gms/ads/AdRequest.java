// A plain stand-in for the Google Mobile Ads SDK; it uses no network.
package com.google.android.gms.ads;

/** An ad request; it carries nothing. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
