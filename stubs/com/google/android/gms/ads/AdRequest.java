// Stands in for Google Mobile Ads (com.google.android.gms.ads): plain stand-in; no ad ever loads, listeners get a load failure.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
