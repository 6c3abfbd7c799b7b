/*
 * A titleless pass-through activity opened from a notification: it starts SplashActivity with
 * FROM_NOTIF set only when no running task matches the app's known component names, then finishes
 * itself at once. isAppRunning scans the running tasks and compares each task's base activity,
 * then its top activity, against the four Constants strings.
 */
package com.Briberel.UI;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import java.util.List;

public class NotificationClass extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Launch the app from the splash screen only if it is not already running
        if (!isAppRunning())
        {
            Intent activity = new Intent(NotificationClass.this,SplashActivity.class);
            activity.putExtra("FROM_NOTIF",true);
            startActivity(activity);
        }
        // finish runs in both branches, so this activity never stays on screen.
        finish();
    }

    /**
     * Returns true on the first task whose base or top activity matches any of the four names.
     */
    public boolean isAppRunning()
    {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every task the system will report.
        List<ActivityManager.RunningTaskInfo> activitys = am.getRunningTasks(Integer.MAX_VALUE);
        boolean isActivityFound = false;

        for (int i = 0; i < activitys.size(); i++)
        {
            // ComponentName.toString gives the ComponentInfo{package/class} form that the
            // Constants strings use, and the comparison ignores case.
            if (activitys.get(i).baseActivity.toString().equalsIgnoreCase(Constants.Activity1)
                    ||
                    activitys.get(i).baseActivity.toString().equalsIgnoreCase(Constants.Activity2)
                    ||
                    activitys.get(i).baseActivity.toString().equalsIgnoreCase(Constants.Activity3)
                    ||
                    activitys.get(i).baseActivity.toString().equalsIgnoreCase(Constants.Activity4))
            {
                isActivityFound = true;
                break;

            }
            else if (activitys.get(i).topActivity.toString().equalsIgnoreCase(Constants.Activity1)

                    ||
                    activitys.get(i).topActivity.toString().equalsIgnoreCase(Constants.Activity2)
                    ||
                    activitys.get(i).topActivity.toString().equalsIgnoreCase(Constants.Activity3)
                    ||
                    activitys.get(i).topActivity.toString().equalsIgnoreCase(Constants.Activity4))
            {
                isActivityFound = true;
                break;
            }

        }
        // False when the task list is empty or no task matched.
        return isActivityFound;
    }
}
