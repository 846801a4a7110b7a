/*
 * Stand-in for Google's mobile ads AdRequest.
 * There is no ad server, so a request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /** Marks a test device; without an ad server it changes nothing. */
        public Builder addTestDevice(String testDeviceId) {
            return this;
        }

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
