/*
 * Loads ads for the screens. BannerAdLoad puts a single banner into a given layout, showing the
 * layout while the ad loads and hiding it if the ad fails or is closed. Fullscreen requests an
 * interstitial and shows it once loaded, but only if the shared checkFullscreen flag is already
 * true at that moment. The volatile static flags are the only state shared between calls.
 */
package com.valmetec.whatsappgallery.util;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Util {

    public static int randomValue = 0;
    public static int count = 0;
    /**
     * Set when an interstitial finishes loading and cleared again once it is shown.
     */
    private static volatile boolean isTimerLoaded = false;
    /**
     * Must be true when an interstitial finishes loading for it to be shown; showing resets it to
     * false.
     */
    public static volatile Boolean checkFullscreen = false;


    public static void BannerAdLoad(final int key_index, final LinearLayout llytLoadAd1, final Context activity) {

        try {

            // Empties the container first, so repeated calls replace the banner instead of
            // stacking new ones.
            llytLoadAd1.removeAllViews();
            AdRequest adRequest = new AdRequest.Builder().build();

                AdView ad1 = new AdView(activity);
                ad1.setAdSize(AdSize.BANNER);
                ad1.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                ad1.loadAd(adRequest);
                // The container is shown before the ad loads and hidden again by the listener if
                // loading fails.
                llytLoadAd1.setVisibility(View.VISIBLE);
                llytLoadAd1.addView(ad1);
                ad1.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        llytLoadAd1.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        llytLoadAd1.setVisibility(View.GONE);
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdClosed() {
                        llytLoadAd1.setVisibility(View.GONE);
                        super.onAdClosed();
                    }
                });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void Fullscreen(int key_index, Context activity) {

        try {
                // A new interstitial is created for each call, so each delete tap starts its own
                // request.
                final InterstitialAd interstitial = new InterstitialAd(activity);
                interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                        isTimerLoaded = true;
                        // If checkFullscreen is false at load time, the loaded ad is never shown
                        // by this listener and isTimerLoaded stays true.
                        if (isTimerLoaded && checkFullscreen) {
                            interstitial.show();
                            isTimerLoaded = false;
                            checkFullscreen = false;
                        }
                    }


                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }
                });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
