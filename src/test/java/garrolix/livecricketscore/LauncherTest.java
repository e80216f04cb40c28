/*
 * Drives the launcher and the privacy policy page under Robolectric. It checks the app list shown
 * from the test server, the intents the launcher's buttons start, the exit and rate dialogs, the
 * cached-list path, and how the web page's client routes links. Each test opens an activity, acts
 * on it with clicks or back presses, then reads the started intent, the latest dialog or the
 * latest toast. A reset before every test clears two static flags, because statics persist between
 * tests in one run.
 */
package garrolix.livecricketscore;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import garrolix.livecricketscore.TokanData.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher (MainActivity) and the privacy policy page (WebActivity). */
public class LauncherTest extends AppTestCase {

    /**
     * Runs before every test, so a flag set by an earlier test cannot change which dialog the
     * launcher shows in a later one.
     */
    @Before
    public void freshStart() {
        // statics that HomeActivity's back and the start button leave behind in other tests
        MainActivity.rate_us_dialog = false;
        Glob.dialog = false;
    }

    @Test
    public void showsServerAppsAndOpensMakersPagePrivacyPolicyAndHome() {
        MainActivity main = open(MainActivity.class, new Intent());
        // The row count and the first name match the list the test server gives the launcher, and
        // a plain start must not open any dialog.
        assertEquals(13, ((RecyclerView) main.findViewById(R.id.rvApps)).getAdapter().getItemCount());
        assertEquals("Score Buddy", texts(main.findViewById(R.id.rvApps)).get(0));
        assertNull(ShadowDialog.getLatestDialog());

        // Each click is followed at once by started(), so each intent is checked against the
        // button that produced it.
        click(main, "More Apps");
        Intent page = started(main);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://apps.garrolix.example/developer", page.getDataString());

        click(main, "Privacy Policy");
        // The intent the launcher started is opened as a real WebActivity, so the check covers the
        // URL the page actually loads.
        WebActivity web = open(WebActivity.class, started(main));
        assertEquals("http://apps.garrolix.example/privacy.html",
                shadowOf((WebView) web.findViewById(R.id.wvPrivacyPolicy)).getLastLoadedUrl());

        click(main, "Start");
        MainActivity.fb_main_show = false;
        assertEquals(HomeActivity.class.getName(), started(main).getComponent().getClassName());
    }

    /**
     * A back press shows the exit dialog, which lists another app. Cancel must leave the launcher
     * running, and only Exit finishes it.
     */
    @Test
    public void backShowsExitListAndOnlyExitCloses() {
        MainActivity main = open(MainActivity.class, new Intent());
        main.onBackPressed();
        settle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(texts(exit.getWindow().getDecorView()).contains("Fixture Reminder"));
        findText(exit.getWindow().getDecorView(), "Cancel").performClick();
        settle();
        assertFalse(main.isFinishing());

        // A second back press shows a new dialog, so the latest dialog is fetched again rather
        // than reusing the first one.
        main.onBackPressed();
        settle();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Exit").performClick();
        settle();
        assertTrue(main.isFinishing());
    }

    /**
     * HomeActivity's back press finishes it and starts the launcher. A launcher opened with that
     * same intent shows the rate prompt, and after Later, a pause and resume must not show it
     * again.
     */
    @Test
    public void ratePromptShowsOnceAfterComingBackFromHome() {
        MainActivity.fb_main_show = false;
        HomeActivity home = open(HomeActivity.class, new Intent());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        Intent back = started(home);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

        // The controller is kept so the same activity can be paused and resumed. It is built from
        // the intent home started, so any extras in it reach the launcher.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, back).setup();
        settle();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(texts(rate.getWindow().getDecorView()).contains("Rate Us"));
        findText(rate.getWindow().getDecorView(), "Later").performClick();
        main.pause().resume();
        settle();
        // The latest dialog is not showing, so the resume did not open a new prompt.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * A fresh cached list must be used without calling the server's splash_5 path. Its empty
     * ac_link must not overwrite the link set beforehand, so More Apps still opens that earlier
     * link.
     */
    @Test
    public void cachedListIsShownAndEmptyLinksKeepThePreviousOnes() {
        Glob.acc_link = "http://apps.garrolix.example/before";
        PreferencesUtils pref = PreferencesUtils.getInstance(RuntimeEnvironment.getApplication());
        pref.setPrefString("splash1_json", "{\"ac_link\":\"\",\"data\":[{\"application_name\":\"Cached App\","
                + "\"application_link\":\"http://store.example/apps/details?id=example.cached\",\"icon\":\"c.png\"}]}");
        // The save time uses the dd-MM-yyyy HH:mm:ss pattern and the current time, which makes the
        // cache count as fresh.
        pref.setPrefString("time_of_get_app_splash", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()));
        MainActivity main = open(MainActivity.class, new Intent());
        assertFalse(server.requests().toString().contains("/splash_5/"));
        assertEquals("Cached App", texts(main.findViewById(R.id.rvApps)).get(0));
        click(main, "More Apps");
        assertEquals("http://apps.garrolix.example/before", started(main).getDataString());
    }

    /**
     * http and https links return false, so the WebView loads them itself and nothing is started.
     * Other schemes return true and become a view intent for the same URI.
     */
    @Test
    public void webPageKeepsWebLinksInsideAndHandsOtherSchemesOn() {
        WebActivity web = open(WebActivity.class, new Intent());
        WebView view = web.findViewById(R.id.wvPrivacyPolicy);
        WebViewClient client = shadowOf(view).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(view, "http://apps.garrolix.example/terms.html"));
        assertFalse(client.shouldOverrideUrlLoading(view, "https://apps.garrolix.example/terms.html"));
        assertNull(started(web));

        assertTrue(client.shouldOverrideUrlLoading(view, "mailto:desk@apps.garrolix.example"));
        Intent mail = started(web);
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals(Uri.parse("mailto:desk@apps.garrolix.example"), mail.getData());
    }

    @Test
    public void webPageLinkThatNoAppOpensToastsAndKeepsThePage() {
        // With checkActivities on, Robolectric refuses to start an intent that no activity
        // resolves, so the mailto link cannot be opened. The client must still report the link as
        // handled, show a toast and keep the page open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebActivity web = open(WebActivity.class, new Intent());
        WebView view = web.findViewById(R.id.wvPrivacyPolicy);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mailto:desk@apps.garrolix.example"));
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
        assertFalse(web.isFinishing());
    }
}
