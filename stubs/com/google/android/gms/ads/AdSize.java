/*
 * Stand-in for Google's mobile ads AdSize: the two banner sizes the app uses, in dp.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize e = new AdSize(320, 50);
    public static final AdSize g = new AdSize(320, 100);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
