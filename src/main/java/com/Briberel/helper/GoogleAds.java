package com.Briberel.helper;

import android.content.Context;
import android.view.View;

import com.Briberel.listener.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Runs a screen's banner while the screen is resumed, and its interstitial ads.
 */
public class GoogleAds {
    private Context context;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private InterstitialAdListener interstitialAdListener;

    public GoogleAds(Context context, final AdView adView) {
        this.context = context;
        this.adView = adView;
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void startAdsCall() {
        adView.loadAd(new AdRequest.Builder().build());
        adView.resume();
    }

    public void stopAdsCall() {
        adView.pause();
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        interstitialAdListener = listener;
    }

    /**
     * Loads an interstitial for the unit; it is shown as soon as it has loaded when showWhenLoaded
     * is set, else it waits for showInterstetialAds.
     */
    public void callInterstetialAds(String adUnitId, final boolean showWhenLoaded) {
        final InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(adUnitId);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (showWhenLoaded) {
                    ad.show();
                }
            }

            @Override
            public void onAdClosed() {
                adClosed();
            }
        });
        interstitialAd = ad;
        ad.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the loaded interstitial; without one, the listener is told at once that it closed.
     */
    public void showInterstetialAds() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            adClosed();
        }
    }

    private void adClosed() {
        if (interstitialAdListener != null) {
            interstitialAdListener.adClosed();
        }
    }
}
