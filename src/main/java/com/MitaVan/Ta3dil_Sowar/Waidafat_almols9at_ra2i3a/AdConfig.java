package com.MitaVan.Ta3dil_Sowar.Waidafat_almols9at_ra2i3a;

/**
 * Ad settings read by both screens. Only "admob" loads a banner; the unit ids are the ones Google
 * publishes for tests.
 */
public class AdConfig {
    public static String adNetwork = "admob";
    public static boolean adsEnabled = true;
    public static String bannerAdUnitId = "ca-app-pub-3940256099942544/6300978111";
    public static String interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";
}
