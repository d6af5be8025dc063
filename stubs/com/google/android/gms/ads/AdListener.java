// Stands in for Google Mobile Ads (com.google.android.gms.ads): plain stand-in; no ad ever loads, listeners get a load failure.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }
}
