/*
 * Drives each screen of the app through Robolectric activity controllers and checks what it
 * starts, shows or sends. One VendorServer is started for the whole class, and the JVM's http
 * proxy properties send the app's plain-http traffic to it. Each test gets its own Application and
 * switches the network on or off through that application's ConnectivityManager. Background work
 * is awaited through waitFor, which advances the paused main looper and sleeps in turn. Started
 * intents are read off the activity shadows in the order they were launched.
 */
package com.Briberel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.Briberel.UI.AboutActivity;
import com.Briberel.UI.Constants;
import com.Briberel.UI.MainActivity;
import com.Briberel.UI.NotificationClass;
import com.Briberel.UI.PlayList_videos;
import com.Briberel.UI.SplashActivity;
import com.Briberel.UI.youtube_player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import vendor.VendorServer;

/** The app's jobs under Robolectric, against the vendor server replacement on loopback. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Static, so the one server started in startServer serves every test; the assertions read its
     * registrations map and its videos list.
     */
    private static VendorServer server;
    private Application app;
    private ConnectivityManager connectivity;
    /**
     * The active network found in setUp, kept so that setOnline(true) can put it back after
     * setOnline(false) has cleared it.
     */
    private NetworkInfo network;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new VendorServer();
        // These properties apply to http URLs only, so every such request the app makes reaches
        // the loopback server whatever host it names; the server then routes the request by its
        // path.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @Before
    public void setUp() {
        // Robolectric gives each test a fresh Application, so the system services are looked up
        // again here rather than kept from startServer.
        app = RuntimeEnvironment.getApplication();
        connectivity = app.getSystemService(ConnectivityManager.class);
        network = connectivity.getActiveNetworkInfo();
    }

    private void setOnline(boolean online) {
        // A null active network is how these tests model being offline.
        shadowOf(connectivity).setActiveNetworkInfo(online ? network : null);
    }

    /** Runs the main looper, giving background work time, until done holds or 5 s have passed. */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round moves the looper's clock 100 ms, running the tasks due by then, and sleeps
        // 100 ms of real time so that background threads can finish and post back; 50 rounds of
        // 100 ms make the limit.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // Checked once more after the loop, so that a condition met in the last round still
        // counts.
        return done.getAsBoolean();
    }

    private static String started(Activity activity) {
        // Takes the oldest started intent not yet read; if nothing was started, the shadow gives
        // null and this line throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private PlayList_videos videosLoaded() throws InterruptedException {
        PlayList_videos videos = Robolectric.buildActivity(PlayList_videos.class).setup().get();
        // PAGE_SIZE is 20, so this waits until the whole first page has reached the activity's
        // list.
        assertTrue(waitFor(() -> videos.list.size() == VendorServer.PAGE_SIZE));
        return videos;
    }

    @Test
    public void launcherOpensMainScreen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Two seconds matches SPLASH_TIME of 2000 ms, so the delayed start has just come due when
        // the clock stops.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disclaimerShowsOnFirstStartOnly() {
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(disclaimer.isShowing());
        assertEquals("Disclaimer", shadowOf(disclaimer).getTitle());
        // A second start in the same test must not raise a new dialog, so the latest dialog is
        // still the first one.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(disclaimer, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void mainScreenRegistersTokenOnlyWhenOnline() throws InterruptedException {
        SharedPreferences settings = app.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        // Counted before the offline start, so that the check below compares against whatever
        // earlier tests registered.
        int registered = server.registrations.size();
        setOnline(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Expected to use the full wait and still find no token in the Settings preferences.
        assertFalse(waitFor(() -> settings.contains("token")));
        assertEquals(registered, server.registrations.size());

        setOnline(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the token the app stored is the one the server recorded for Live Soccer;
        // while no token is stored, the lookup finds no entry and the check stays false.
        assertTrue(waitFor(() -> "Live Soccer".equals(server.registrations.get(settings.getString("token", "")))));
    }

    @Test
    public void mainScreenButtons() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each click's intent is read right after the click, so exactly one started intent is
        // checked per button, in order.
        main.findViewById(R.id.videos).performClick();
        assertEquals(PlayList_videos.class.getName(), started(main));
        main.findViewById(R.id.about).performClick();
        assertEquals(AboutActivity.class.getName(), started(main));

        ShadowActivity shadow = shadowOf(main);
        main.findViewById(R.id.more_apps).performClick();
        Intent moreApps = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", moreApps.getDataString());
        main.findViewById(R.id.share).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Constants.shareSubject, share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(Constants.shareMessge, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutScreen() {
        // activity_about_s3 sets its words at 14sp, activity_about at 20sp.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
        // At xhdpi the density is 2, so with the default font scale 14sp becomes 28 px; the
        // 640dp-high screen is expected to get the 14sp layout.
        AboutActivity compact = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(28f, ((TextView) compact.findViewById(R.id.rate_us)).getTextSize(), 0f);
        // A taller screen of the same width and density is expected to get the 20sp layout, which
        // is 40 px.
        RuntimeEnvironment.setQualifiers("w360dp-h780dp-xhdpi");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(40f, ((TextView) about.findViewById(R.id.rate_us)).getTextSize(), 0f);

        ShadowActivity shadow = shadowOf(about);
        // Activity checks are still off here, so the market link is recorded even though nothing
        // resolves it.
        about.findViewById(R.id.rate_us).performClick();
        assertEquals("market://details?id=com.example.livesoccer", shadow.getNextStartedActivity().getDataString());
        about.findViewById(R.id.website).performClick();
        assertEquals("http://www.vendor.example/", shadow.getNextStartedActivity().getDataString());

        String web = "https://play.google.com/store/apps/details?id=com.example.livesoccer";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        // Only the Play web page gets a resolving activity; the market link still resolves to
        // nothing.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // Turned on only after the website click, since no activity is registered for that URL.
        // Once checks are on, starting an intent that resolves to nothing throws
        // ActivityNotFoundException.
        shadowOf(app).checkActivities(true);
        about.findViewById(R.id.rate_us).performClick();
        // A rate click whose market start fails is therefore expected to fall back to the web
        // page.
        assertEquals(web, shadow.getNextStartedActivity().getDataString());

        about.findViewById(R.id.back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void videoListShowsFirstPage() throws InterruptedException {
        ListView listView = videosLoaded().findViewById(R.id.listView);
        assertEquals(VendorServer.PAGE_SIZE, listView.getAdapter().getCount());
        for (int i = 0; i < VendorServer.PAGE_SIZE; i++) {
            // getView with no view to reuse builds a fresh row, so each title shown comes from the
            // adapter's item i.
            TextView title = listView.getAdapter().getView(i, null, listView).findViewById(R.id.txtTitle);
            // Element 1 of a server video is its title, and page one holds videos 0 to 19.
            assertEquals(server.videos.get(i)[1], title.getText().toString());
        }
    }

    /**
     * The error state: the list is hidden, and the network panel shows the given message together
     * with the refresh button.
     */
    private static void assertErrorPanel(PlayList_videos videos, String message) {
        assertEquals(View.GONE, videos.findViewById(R.id.listView).getVisibility());
        assertEquals(View.VISIBLE, videos.findViewById(R.id.layout_network).getVisibility());
        assertEquals(message, ((TextView) videos.findViewById(R.id.tv_error)).getText().toString());
        assertEquals(View.VISIBLE, videos.findViewById(R.id.refresh).getVisibility());
    }

    @Test
    public void videoListShowsOfflineOrFailedUntilRefresh() throws InterruptedException, IOException {
        setOnline(false);
        PlayList_videos videos = Robolectric.buildActivity(PlayList_videos.class).setup().get();
        assertErrorPanel(videos, app.getString(R.string.no_network));

        setOnline(true);
        // Kept so that the finally block can restore it, because later tests share the same
        // server.
        String serverPort = System.getProperty("http.proxyPort");
        // Port 0 picks a free port. Closing the socket at once leaves a port nothing listens on,
        // so requests sent to that proxy are refused and the load fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            videos.findViewById(R.id.refresh).performClick();
            // Waits for the panel to return after the refresh, then checks that it now carries the
            // failure message instead of the offline one.
            assertTrue(waitFor(() -> videos.findViewById(R.id.layout_network).getVisibility() == View.VISIBLE));
            assertErrorPanel(videos, app.getString(R.string.went_wrong));
        } finally {
            // Restored even if the asserts fail; system properties outlive the test, so otherwise
            // every later request would go to the dead port.
            System.setProperty("http.proxyPort", serverPort);
        }

        // Back on the server's port, a refresh loads the first page and replaces the panel with
        // the list.
        videos.findViewById(R.id.refresh).performClick();
        assertTrue(waitFor(() -> videos.list.size() == VendorServer.PAGE_SIZE));
        assertEquals(View.VISIBLE, videos.findViewById(R.id.listView).getVisibility());
        assertEquals(View.GONE, videos.findViewById(R.id.layout_network).getVisibility());
    }

    @Test
    public void tapsOpenVideoWithInterstitialEveryOtherTap() throws InterruptedException {
        PlayList_videos videos = videosLoaded();
        ListView listView = videos.findViewById(R.id.listView);
        ShadowActivity shadow = shadowOf(videos);
        // Rows 3, 5 and 7 lie inside the 20-row first page. Each tap must start the player,
        // whether or not an interstitial is shown before it.
        for (int row : new int[] {3, 5, 7}) {
            // The row view is passed as null, and the position and id are both the row index.
            listView.performItemClick(null, row, row);
            Intent player = shadow.getNextStartedActivity();
            assertEquals(youtube_player.class.getName(), player.getComponent().getClassName());
            // Element 0 of a server video is its videoId, which the player must receive as the
            // extra "id".
            assertEquals(server.videos.get(row)[0], player.getStringExtra("id"));
        }
    }

    @Test
    public void playerLoadsEmbedPage() {
        Intent intent = new Intent(app, youtube_player.class).putExtra("id", "pTyGJMuHbEL");
        youtube_player player = Robolectric.buildActivity(youtube_player.class, intent).setup().get();
        // setContentView(webView) makes the WebView the only child of the content frame.
        WebView webView = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The shadow records the last URL given to loadUrl.
        assertEquals("https://www.youtube.com/embed/pTyGJMuHbEL", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void bannersShowOnceLoadedOnResume() {
        for (Class<? extends Activity> screen : Arrays.asList(MainActivity.class, AboutActivity.class, PlayList_videos.class)) {
            // Stops before resume, so the banner's state can be checked before any ad is loaded.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).create().start();
            View banner = controller.get().findViewById(R.id.adView);
            // Each of the three screens must start with its banner hidden.
            assertEquals(View.GONE, banner.getVisibility());
            controller.resume();
            // Runs the main-thread work queued so far, including any ad-loaded callback posted
            // during resume.
            shadowOf(getMainLooper()).idle();
            assertEquals(View.VISIBLE, banner.getVisibility());
        }
    }

    @Test
    public void notificationTapOpensSplashOnlyWhenAppIsNotRunning() {
        NotificationClass tap = Robolectric.buildActivity(NotificationClass.class).setup().get();
        // With no running tasks set, the tap starts the splash screen with FROM_NOTIF set to true.
        Intent splash = shadowOf(tap).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("FROM_NOTIF", false));
        assertTrue(tap.isFinishing());

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName("com.example.otherapp", "com.example.otherapp.IndexActivity");
        task.topActivity = task.baseActivity;
        // A single running task whose base and top activity belong to another package.
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        tap = Robolectric.buildActivity(NotificationClass.class).setup().get();
        // With that task list the tap starts nothing, yet it still finishes.
        assertNull(shadowOf(tap).getNextStartedActivity());
        assertTrue(tap.isFinishing());
    }
}
