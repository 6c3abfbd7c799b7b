/*
 * Holds the share text, numeric ids and component names used across the app, plus helpers to check
 * connectivity and to show a short centered toast. MainActivity shares the subject and message,
 * and NotificationClass compares running tasks against the Activity strings.
 */
package com.Briberel.UI;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.Toast;

public class Constants {
	public static String shareSubject = "Live Soccer";
	public static String shareMessge = "\nWatch Live Soccer\n https://play.google.com/store/apps/details?id=com.example.livesoccer";
	public static int alarmId = 202;
	public static int notifID = 302;

    // Component names matched against running tasks to tell whether the app is already open
    public static String Activity1 = "ComponentInfo{com.example.otherapp/com.example.otherapp.SplashActivity}";
    public static String Activity2 = "ComponentInfo{com.example.otherapp/com.example.otherapp.IndexActivity}";
    public static String Activity3 = "ComponentInfo{com.example.otherapp/com.example.otherapp.youtube_player}";
    public static String Activity4 = "ComponentInfo{com.example.otherapp/com.example.otherapp.AboutActivity}";


    /**
     * Returns true only when an active network exists and reports itself connected; a null
     * NetworkInfo means there is no network at all.
     */
    public static boolean isNetworkConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

	/**
	 * Centering replaces the toast's default position near the bottom of the screen.
	 */
	public static void showToast(Context ctx, String msg) {
		Toast toast =Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
