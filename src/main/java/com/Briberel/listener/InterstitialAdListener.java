package com.Briberel.listener;

/**
 * Told when an interstitial ad has been closed, or when there was none to show.
 */
public interface InterstitialAdListener {
    void adClosed();
}
