/*
 * Shows the about screen with a layout chosen by display size, and a banner view that starts
 * hidden and is handed to GoogleAds. Ad calls start in onResume and stop in onPause. The rate and
 * website buttons each try a first link and open a second one when no activity can handle the
 * first.
 */
package com.Briberel.UI;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.Briberel.R;
import com.Briberel.helper.GoogleAds;
import com.google.android.gms.ads.AdView;

public class AboutActivity extends Activity {
    private GoogleAds googleAds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Exact 720x1280 screens, or any 1080-wide screen up to 1920 tall, get the s3 layout; for
        // example 1080x1920 picks s3 and 1080x2160 falls back to the default layout.
        if ((width == 720 && height == 1280) || (width == 1080 && height <= 1920))
            setContentView(R.layout.activity_about_s3);
        else
            setContentView(R.layout.activity_about);
        AdView adview=(AdView) this.findViewById(R.id.adView);
        // The banner is hidden before GoogleAds receives it.
        adview.setVisibility(View.GONE);
        googleAds = new GoogleAds(this, adview);
    }

    /**
     * The market scheme opens the store app directly; ActivityNotFoundException means no app
     * handles it, so the https store page is opened instead.
     */
    public void onClickRateUs(View view) {
        String link1 = "market://details?id=com.example.livesoccer";
        String link2 = "https://play.google.com/store/apps/details?id=com.example.livesoccer";
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link1)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link2)));
        }
    }

    /**
     * Opens the site in an app that handles http links, using the same catch fallback as the rate
     * button.
     */
    public void websiteClick(View view) {
        String link1 = "http://www.vendor.example/";
        String link2 = "http://www.vendor.example/";
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link1)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link2)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // googleAds is assigned in onCreate, which always runs before onResume.
        googleAds.startAdsCall();
    }

    @Override
    protected void onPause() {
        super.onPause();
        googleAds.stopAdsCall();
    }

    public void goBack(View view) {
        finish();
    }
}
