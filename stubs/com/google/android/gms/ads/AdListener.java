/*
 * Stand-in for Google's mobile ads AdListener.
 * No ad network: see InterstitialAd.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad was closed. */
    public void onAdClosed() {
    }
}
