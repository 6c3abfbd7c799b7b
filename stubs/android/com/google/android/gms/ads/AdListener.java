// Stand-in for Google's ads SDK (an ad service, not rebuilt): what an ad tells its listener.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
