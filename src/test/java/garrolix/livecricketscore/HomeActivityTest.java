/*
 * Tests HomeActivity against the stub server. The promoted-app list it fetches (seen as requests
 * whose URL holds /splash_5/) fills three grids. A list cached in preferences is used while it is
 * younger than six hours. Links in the list replace Glob's only when they are non-empty. The start
 * button reaches StartActivity through Dexter's storage-permission request. cache writes the
 * preferences that HomeActivity reads when it opens, so it must run before each open.
 */
package garrolix.livecricketscore;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import garrolix.livecricketscore.TokanData.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** HomeActivity: the promoted-app rows from the maker's server, their cache, and the start button. */
public class HomeActivityTest extends AppTestCase {

    private static final long HOUR = 60 * 60 * 1000L;

    @Before
    public void noAdWait() {
        // set by the launcher's start button in other tests; it makes HomeActivity wait 5 s for an ad
        MainActivity.fb_main_show = false;
    }

    @Test
    public void showsServerAppsInThreeRowsAndStartOpensStartActivityWhenAllowed() {
        HomeActivity home = open(HomeActivity.class, new Intent());
        assertEquals(1, appListRequests());
        // The stub list's thirteen names are split five, five and three across the grids, in
        // order.
        assertEquals(Arrays.asList("Score Buddy", "Cricket Quiz Pro", "Fantasy Eleven Helper", "Pitch Report",
                "Net Session Timer"), texts(home.findViewById(R.id.grid_More_Apps)));
        assertEquals(Arrays.asList("Over Counter", "Scorebook Lite", "Bowling Speed Meter", "Stadium Guide",
                "Team Sheet Maker"), texts(home.findViewById(R.id.grid_More_Apps1)));
        assertEquals(Arrays.asList("Umpire Signals", "Batting Drills", "Fixture Reminder"),
                texts(home.findViewById(R.id.grid_More_Apps2)));

        answerPermissions(home, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals(StartActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void fewerAppsFillOnlyTheRowsTheyReach() {
        // Three cached apps fill only the first grid; the second shows no text at all.
        cache(3, "", "", 0);
        HomeActivity home = open(HomeActivity.class, new Intent());
        assertEquals(Arrays.asList("Cached 0", "Cached 1", "Cached 2"), texts(home.findViewById(R.id.grid_More_Apps)));
        assertEquals(0, texts(home.findViewById(R.id.grid_More_Apps1)).size());

        // With eight apps, entries 0 to 4 fill the first grid and 5 to 7 the second; with ten, the
        // second holds exactly 5 to 9 and the third stays empty, so each grid takes at most five.
        cache(8, "", "", 0);
        home = open(HomeActivity.class, new Intent());
        assertEquals(Arrays.asList("Cached 5", "Cached 6", "Cached 7"), texts(home.findViewById(R.id.grid_More_Apps1)));

        cache(10, "", "", 0);
        home = open(HomeActivity.class, new Intent());
        assertEquals(Arrays.asList("Cached 5", "Cached 6", "Cached 7", "Cached 8", "Cached 9"),
                texts(home.findViewById(R.id.grid_More_Apps1)));
        assertEquals(0, texts(home.findViewById(R.id.grid_More_Apps2)).size());
    }

    @Test
    public void deniedPermissionKeepsUserOnHome() {
        HomeActivity home = open(HomeActivity.class, new Intent());
        answerPermissions(home, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertNull(nextStarted(home));
        assertFalse(home.isFinishing());
    }

    @Test
    public void cacheYoungerThanSixHoursIsShownAndAnOlderOrFutureOneFetchedAgain() {
        // One minute short of six hours old, the cache is shown and no list request goes out.
        // Exactly six hours old, or stamped a day ahead, the list is fetched again. The counts 1
        // and 2 add up over the opens because the server keeps every request of the test.
        cache(13, "", "", -6 * HOUR + 60_000);
        HomeActivity home = open(HomeActivity.class, new Intent());
        assertEquals(0, appListRequests());
        assertEquals("Cached 0", texts(home.findViewById(R.id.grid_More_Apps)).get(0));

        cache(13, "", "", -6 * HOUR);
        home = open(HomeActivity.class, new Intent());
        assertEquals(1, appListRequests());
        assertEquals("Score Buddy", texts(home.findViewById(R.id.grid_More_Apps)).get(0));

        cache(13, "", "", 24 * HOUR);
        home = open(HomeActivity.class, new Intent());
        assertEquals(2, appListRequests());
        assertEquals("Score Buddy", texts(home.findViewById(R.id.grid_More_Apps)).get(0));
    }

    @Test
    public void linksAreReplacedOnlyByNonEmptyValues() {
        // Glob's links are static, so they are first set to known values that a skipped
        // replacement must leave in place.
        Glob.acc_link = "http://apps.garrolix.example/before";
        Glob.privacy_link = "http://apps.garrolix.example/before.html";
        // Both an empty ac_link and an absent privacy_link keep the values set just above.
        cache(13, "\"ac_link\":\"\",", "", 0);
        open(HomeActivity.class, new Intent());
        assertEquals("http://apps.garrolix.example/before", Glob.acc_link);
        assertEquals("http://apps.garrolix.example/before.html", Glob.privacy_link);

        cache(13, "\"ac_link\":\"http://apps.garrolix.example/cached\",",
                "\"privacy_link\":\"http://apps.garrolix.example/cached.html\",", 0);
        open(HomeActivity.class, new Intent());
        assertEquals("http://apps.garrolix.example/cached", Glob.acc_link);
        assertEquals("http://apps.garrolix.example/cached.html", Glob.privacy_link);
    }

    /**
     * Taps start, and answers the permission dialog that Dexter's activity asks for with the
     * given results for read and write storage.
     */
    private static void answerPermissions(HomeActivity home, int read, int write) {
        click(home, "Start");
        // Robolectric records the started activity but does not launch it, so Dexter's activity is
        // built here from that intent.
        Intent asking = nextStarted(home);
        assertEquals(DexterActivity.class.getName(), asking.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, asking).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        assertEquals(Arrays.asList("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"),
                Arrays.asList(request.requestedPermissions));
        // The results are given in the order the permissions were asked for: read first, then
        // write.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {read, write});
        // Lets Dexter's answer reach HomeActivity and any activity it then starts.
        settle();
    }

    /** The next activity started by name, passing over the system's permission dialog. */
    private static Intent nextStarted(HomeActivity home) {
        Intent next = started(home);
        // Intents with no component, such as the system's permission-request action, are passed
        // over; the loop gives null once nothing more was started.
        while (next != null && next.getComponent() == null) {
            next = started(home);
        }
        return next;
    }

    /** Stores a list of the given number of apps as fetched at now + offset, with the given link members. */
    private static void cache(int apps, String acLink, String privacyLink, long offset) {
        // acLink and privacyLink are raw JSON members, each ending with its own comma, spliced in
        // before "data"; "" leaves a member out.
        StringBuilder json = new StringBuilder("{\"status\":\"1\"," + acLink + privacyLink + "\"data\":[");
        for (int n = 0; n < apps; n++) {
            // Entry n is named "Cached n", which is what the grid tests expect to read back.
            json.append(n == 0 ? "" : ",").append("{\"application_name\":\"Cached ").append(n)
                    .append("\",\"application_link\":\"http://store.example/apps/details?id=example.cached")
                    .append(n).append("\",\"icon\":\"cached.png\"}");
        }
        PreferencesUtils pref = PreferencesUtils.getInstance(RuntimeEnvironment.getApplication());
        pref.setPrefString("splash1_json", json.append("]}").toString());
        // The fetch time is stored in the dd-MM-yyyy HH:mm:ss form at now plus offset; a negative
        // offset makes the cache that much older.
        pref.setPrefString("time_of_get_app_splash",
                new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() + offset)));
    }

    private int appListRequests() {
        int count = 0;
        for (String url : server.requests()) {
            // Only app-list fetches are counted among all the URLs the stub server has logged.
            if (url.contains("/splash_5/")) {
                count++;
            }
        }
        return count;
    }
}
