/*
 * Shows the splash layout, then after SPLASH_TIME, 2000 ms, starts MainActivity and finishes
 * itself, so Back from the main screen does not return here.
 */
package com.Briberel.UI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.Briberel.R;

/**
 * Launcher screen: shows the app's name for a moment, then opens the main screen.
 */
public class SplashActivity extends Activity {
    private static final long SPLASH_TIME = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // A Handler made with no looper binds to the current thread's looper, which in onCreate is
        // the main one, so the Runnable runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }, SPLASH_TIME);
    }
}
