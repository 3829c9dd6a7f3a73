/*
 * Stand-in for the ad service's full-screen ad (com.google.android.gms.ads), whose server no
 * machine here reaches: no ad ever loads, so its listener is never told of one and nothing shows.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
