/*
 * Reads and writes two boolean flags in the app's default shared preferences. The disclaimer flag
 * reads false until setDialogShown stores true, and the notification flag reads true while no
 * value is stored.
 */
package com.Briberel.sharedPreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings: whether the disclaimer was shown, and whether notifications are shown.
 */
public class SharedPref {
    private static final String DIALOG_SHOWN = "dialogShown";
    private static final String SHOW_NOTIFICATION = "showNotification";
    private SharedPreferences sp;

    public SharedPref(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean chkDialogShown() {
        return sp.getBoolean(DIALOG_SHOWN, false);
    }

    public void setDialogShown() {
        // commit writes synchronously before it returns, so a check made right after sees true.
        sp.edit().putBoolean(DIALOG_SHOWN, true).commit();
    }

    public boolean chkShowNotification() {
        return sp.getBoolean(SHOW_NOTIFICATION, true);
    }
}
