/*
 * Stand-in for Google's mobile ads AdListener (obfuscated member names as the app calls them).
 * No ad network: see InterstitialAd.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad was closed. */
    public void a() {
    }
}
