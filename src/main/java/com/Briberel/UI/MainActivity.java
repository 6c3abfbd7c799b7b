/*
 * Runs the home screen: it sets up the banner ads, shows a disclaimer once on first launch, and
 * starts GCM registration. registerInBackground fetches an instance-ID token off the main thread,
 * saves it in the Settings preferences, and then RegisterToken sends it with the app name to the
 * server through ApiClient. Button handlers open the video list, about screen, store page and
 * share chooser. Ad calls start in onResume and stop in onPause.
 */
package com.Briberel.UI;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.Briberel.R;
import com.Briberel.helper.GoogleAds;
import com.Briberel.sharedPreference.SharedPref;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MainActivity extends Activity {
    GoogleAds googleAds;
    boolean showNotification=false;
    SharedPref prefObj;
    SharedPreferences sp;
    /**
     * Written by the background task and read afterwards on the main thread in onPostExecute and
     * RegisterToken.
     */
    String token;
    ApiClient apiClient;
    AlertDialog actions;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The GCM token is stored here under "token".
        sp = getSharedPreferences("Settings", MODE_PRIVATE);

        AdView adView = (AdView) findViewById(R.id.adView);
        // Construction errors are logged instead of ending onCreate.
        try {
            googleAds = new GoogleAds(getApplicationContext(), adView);
        } catch (Exception e) {
            Log.i("abc", e.toString());
        }

        prefObj = new SharedPref(this);
        showNotification = prefObj.chkShowNotification();
        // The disclaimer appears once: the flag is stored before the dialog opens, so later
        // launches skip it.
        if (!prefObj.chkDialogShown()) {
            prefObj.setDialogShown();
            showDialog();
        }
        // Registration runs on every creation of this activity, not only on the first launch.
        registerInBackground();

    }

    private void registerInBackground()
    {
        // apiClient must exist before onPostExecute calls RegisterToken, which reads it.
        apiClient = new ApiClient(ApiClient.BASE_URL);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params)
            {
                // onPostExecute checks the token field rather than this return value.
                String msg = "";
                InstanceID instanceID = InstanceID.getInstance(getApplicationContext());
                try
                {
                    // getToken does network I/O, so it runs in doInBackground; an IOException
                    // leaves token at its initial null, which onPostExecute treats as failure.
                    token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                            GoogleCloudMessaging.INSTANCE_ID_SCOPE,
                            null);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                return msg;
            }
            @Override
            protected void onPostExecute(String msg)
            {
                // A null or empty token means registration failed, so nothing is stored or sent.
                if (!TextUtils.isEmpty(token)) {
                    Log.e("","Registered with GCM Server successfully.");
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("token",token);
                    // commit writes the preference synchronously before the token is sent.
                    editor.commit();
                    if (token!=null)
                    {
                        RegisterToken();
                    }
                } else {
                    Log.e("","Reg ID Creation Failed!!!" );
                }
            }
        }.execute(null, null, null);
    }

    /**
     * Copies the token and app name into a RegisterTokenRequest and passes its fields as query
     * parameters; both callbacks do nothing with the result.
     */
    public void RegisterToken()
    {
        RegisterTokenRequest req = new RegisterTokenRequest();
        req.appName="Live Soccer";
        req.RegId= token;
        apiClient.m_ApiService.RegisterToken(req.RegId,req.appName, new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse o, Response response)
            {

            }

            @Override
            public void failure(RetrofitError error)
            {

            }
        });
    }

    /**
     * Inflates the scrollable disclaimer text into a dialog whose OK button only dismisses it.
     */
    private void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_scroll_textview,
                null);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Disclaimer");
        alertDialog.setView(view);
        alertDialog.setPositiveButton("OK", null);
        AlertDialog alert = alertDialog.create();
        alert.show();

    }


    /**
     * Opens the paged video list.
     */
    public void onClickFunnyVideo(View v) {
        Intent playListActivity = new Intent(MainActivity.this,
               PlayList_videos.class);
        startActivity(playListActivity);
    }

    /**
     * Opens the developer's store page in any app that handles the link.
     */
    public void onClickMoreApps(View v) {
        String link = "https://play.google.com/store/apps/developer?id=Example+Developer";
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(browserIntent);
    }

    public void onClickAbout(View v) {
        Intent aboutActivity = new Intent(MainActivity.this, AboutActivity.class);
        startActivity(aboutActivity);
    }

    /**
     * Shows a chooser so the user picks the target app for the subject and store link from
     * Constants.
     */
    public void onClickShare(View view) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, Constants.shareSubject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, Constants.shareMessge);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        googleAds.startAdsCall();
    }

    @Override
    protected void onPause() {
        super.onPause();
        googleAds.stopAdsCall();

    }
}
