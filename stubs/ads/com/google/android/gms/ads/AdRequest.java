/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest, which no package registry here serves: a
 * request that carries nothing, made by new AdRequest.Builder().build().
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
