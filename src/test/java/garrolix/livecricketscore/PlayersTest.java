/*
 * Drives the player screens against the local server: the popular list opened from the start
 * screen, the keyword search that passes its keyword on to the results screen, and the profile
 * with its info, batting and bowling tabs. Each check compares the visible texts as one ordered
 * list of strings. tab finds a profile tab's fragment by its position argument. The popular list's
 * response listener is built by reflection so an empty or failed answer can be delivered by hand.
 * The error test stops the server partway through to reach the offline messages.
 */
package garrolix.livecricketscore;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.List;

import garrolix.livecricketscore.Fragment.BPlayerFrag;
import garrolix.livecricketscore.Fragment.PInfoFrag;
import garrolix.livecricketscore.Fragment.PPerformanceFrag;
import garrolix.livecricketscore.ModelClasses.Players.ListResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Players: the popular list (StartActivity's PLAYERS button, BPlayerFrag), the search results
 * (TransporterAct, SPlayerFrag) and the profile (PlayerProfileAct: PInfoFrag, PPerformanceFrag).
 * The screen is tall enough for a whole profile.
 */
@Config(qualifiers = "w400dp-h2000dp")
public class PlayersTest extends AppTestCase {

    /**
     * The PLAYERS click puts the popular list into the start screen's container. Later lookups of
     * that container's fragment, and of its intro view, depend on this click having happened.
     */
    private static StartActivity players() {
        StartActivity activity = open(StartActivity.class, new Intent());
        click(activity, "PLAYERS");
        return activity;
    }

    /**
     * Only the playerId extra decides what the server answers here. The title is a fixed word,
     * unlike the title a real result row sends.
     */
    private static PlayerProfileAct profile(String playerId) {
        return open(PlayerProfileAct.class, new Intent().putExtra("playerId", playerId).putExtra("title", "Player"));
    }

    /** The texts of the profile's tab: 0 info, 1 batting, 2 bowling (a tab shows once selected). */
    private static List<String> tab(PlayerProfileAct activity, int position) {
        // Several fragments can be attached at once, so a fragment's type alone is not enough.
        // Positions 1 and 2 are told apart only by the position argument, and the first matching
        // fragment wins.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if ((fragment instanceof PInfoFrag || fragment instanceof PPerformanceFrag)
                    && fragment.getArguments().getInt("position") == position) {
                return texts(fragment.getView());
            }
        }
        // No matching fragment is attached, for example a tab that was never selected. The test
        // fails and the message names the wanted position.
        throw new AssertionError("no tab " + position);
    }
    private static TransporterAct search(StartActivity activity, String keyword) {
        ((SearchView) activity.findViewById(R.id.svPlayer)).setQuery(keyword, true);
        // Submitting the query (second argument true) makes the start screen launch the results
        // screen. The captured intent must carry the keyword unchanged before it is used to open
        // TransporterAct.
        Intent next = started(activity);
        assertEquals(keyword, next.getStringExtra("keyword"));
        return open(TransporterAct.class, next);
    }

    @Test
    public void popularPlayersAndSearchOpenTheProfile() {
        StartActivity activity = players();
        // Texts 1 to 5 of the container are the heading and then name and country pairs. Starting
        // at 1 leaves out whatever text comes first.
        assertEquals(Arrays.asList("Popular Players", "Tobias Wrenfield", "Ardenia", "Rafael Duvessa", "Belmora"),
                texts(activity.findViewById(R.id.flContainer)).subList(1, 6));
        assertTrue(texts(activity).containsAll(Arrays.asList("Kellan Dawsmere", "Harbour Hawks", "Thabo Mokwenzi")));
        click(activity, "Nico Ardelli");
        // A tapped row launches the profile with the player's id as a string extra.
        assertEquals("1209", started(activity).getStringExtra("playerId"));

        TransporterAct results = search(activity, "van");
        // There are four matches, each shown as a name followed by its team, in the order the
        // server sends them.
        assertEquals(Arrays.asList("Enzo Fiorvanti", "Belmora", "Bruno Tessavane", "Belmora", "Yuvan Prathap",
                "Plateau Panthers", "Sipho Dlamvane", "Summit Strikers"), texts(results.findViewById(R.id.rvPopularPlayers)));
        click(results, "Yuvan Prathap");
        // Unlike the profile helper above, a result row sends the player's own name as the title.
        assertStarted(results, PlayerProfileAct.class, "playerId", "9023", "title", "Yuvan Prathap");
    }

    @Test
    public void searchWithoutMatchSaysSo() {
        // With no match, the results screen holds just two texts: the keyword, and a message that
        // quotes it.
        TransporterAct results = search(players(), "zzq");
        assertEquals(Arrays.asList("zzq", "No result found for 'zzq'"), texts(results));
    }

    /** The popular list's own listener, to hand it answers the stub data never gives. */
    @SuppressWarnings("unchecked")
    private static ParsedRequestListener<ListResult> popularListener(StartActivity activity) throws Exception {
        // After players() the container holds the popular list's fragment. The listener is an
        // inner class, so its constructor takes the enclosing BPlayerFrag as its only parameter.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.flContainer);
        Constructor<?> listener = Class.forName(BPlayerFrag.class.getName() + "$PopularPlayersListener")
                .getDeclaredConstructor(BPlayerFrag.class);
        // setAccessible lets reflection call the constructor even when the class or the
        // constructor is not public.
        listener.setAccessible(true);
        return (ParsedRequestListener<ListResult>) listener.newInstance(fragment);
    }

    @Test
    public void popularIntroHiddenWhenEmptyOrFailed() throws Exception {
        StartActivity activity = players();
        assertTrue(visible(activity.findViewById(R.id.llIntro)));
        // A ListResult built with no data is an empty answer. It must hide the intro and leave the
        // list without rows.
        popularListener(activity).onResponse(new ListResult());
        // Lets any work the listener posted run before the views are read.
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.llIntro).getVisibility());
        assertFalse(texts(activity).contains("Tobias Wrenfield"));

        // the intro starts hidden, so the failure is handed over once the list shows
        click(activity, "PLAYERS");
        // The second click puts a new list fragment in the container, so popularListener looks
        // that fragment up again. The error then goes to the listener of the fragment now shown.
        assertTrue(visible(activity.findViewById(R.id.llIntro)));
        popularListener(activity).onError(new ANError("Connection error"));
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.llIntro).getVisibility());
    }

    @Test
    public void profileShowsInfoRankingsTeamsBioAndBatting() {
        // Position 0, the info tab, is shown on opening, so no click is needed before reading it.
        PlayerProfileAct activity = profile("1101");
        assertEquals(Arrays.asList("Tobias Wrenfield", "Ardenia", "PERSONAL INFORMATION", "Born", "Aug 06, 1989",
                "Birth Place", "Ardenport, Ardenia", "Role", "Batsman", "Batting Style", "Right-hand bat",
                "ICC RANKING", "Test", "ODI", "T20", "Batting", "5", "--", "--", "Bowling", "--", "--", "--",
                "All-rounder", "--", "--", "--", "TEAMS", "Ardenia,Harbour Hawks", "PROFILE",
                "Tobias Wrenfield is a batsman from Ardenport, Ardenia who plays for Ardenia and Harbour Hawks. "
                        + "Known for his calm starts and quick finishes, he has opened the batting in all three formats."),
                tab(activity, 0));

        // Once selected, the batting tab starts with a header row and then the Matches row. Each
        // row has a label plus one column per format: Test, ODI, T20 and IPL.
        click(activity, "BATTING");
        assertEquals(Arrays.asList("Batting", "TEST", "ODI", "T20", "IPL", "Matches", "49", "107", "57", "54"),
                tab(activity, 1).subList(0, 10));
    }

    @Test
    public void profileSectionsOnlyWhenTheDataHasThem() {
        // not ranked, no bowling style, no bio
        assertEquals(Arrays.asList("Rowan Halloway", "Ardenia", "PERSONAL INFORMATION", "Born", "Oct 21, 1990",
                "Birth Place", "Calder Vale, Ardenia", "Role", "Batsman", "Batting Style", "Right-hand bat",
                "TEAMS", "Ardenia,Summit Strikers"), tab(profile("1103"), 0));

        // Up to the batting style this profile reads like the one above. It then adds a bowling
        // style before TEAMS, shows the bio, and has no ranking block.
        List<String> bowler = tab(profile("1108"), 0);
        assertEquals(Arrays.asList("Batting Style", "Right-hand bat", "Bowling Style", "Right-arm offbreak", "TEAMS"),
                bowler.subList(9, 14));
        assertTrue(bowler.contains("PROFILE"));
        assertFalse(bowler.contains("ICC RANKING"));
    }

    @Test
    public void battingAndBowlingTablesByPosition() {
        PlayerProfileAct activity = profile("1108");
        click(activity, "BATTING");
        List<String> batting = tab(activity, 1);
        assertEquals(Arrays.asList("Batting", "TEST", "ODI", "T20", "IPL"), batting.subList(0, 5));
        // no IPL figures: that column shows 0
        assertEquals(Arrays.asList("Runs", "715", "418", "169", "0"), batting.subList(20, 25));
        // 60 texts make 12 rows of five (a label and four formats), counting the header as row 0.
        // Runs is row 4, so it starts at index 20.
        assertEquals(60, batting.size());

        click(activity, "BOWLING");
        List<String> bowling = tab(activity, 2);
        assertEquals(Arrays.asList("Bowling", "TEST", "ODI", "T20", "IPL"), bowling.subList(0, 5));
        // Five texts per row put Wickets at row 5 (index 25) and Best at row 6 (index 30) of the
        // bowling table.
        assertEquals(Arrays.asList("Wickets", "219", "97", "33", "0"), bowling.subList(25, 30));
        assertEquals(Arrays.asList("Best", "4/32", "3/23", "3/21", "0"), bowling.subList(30, 35));

        activity = profile("1101");
        click(activity, "BOWLING");
        // Without bowling figures, the tab shows a single message instead of a table.
        assertEquals(Arrays.asList("No records found"), tab(activity, 2));
    }

    @Test
    public void profileAndSearchErrorMessages() {
        // an id the server does not hold answers 404
        PlayerProfileAct activity = profile("9999");
        // For an unknown id the info tab shows its no-data message, and the batting tab shows its
        // own no-records message.
        assertEquals(Arrays.asList("No data to display"), tab(activity, 0));
        click(activity, "BATTING");
        assertEquals(Arrays.asList("No records found"), tab(activity, 1));

        StartActivity start = players();
        // players() runs first so that the start screen loads while the server is still up. After
        // the stop, the search, a new profile and its bowling tab each show the connection message
        // instead of their empty-data messages.
        server.stop();
        assertEquals(Arrays.asList("van", "No internet connection"), texts(search(start, "van")));
        activity = profile("1101");
        assertEquals(Arrays.asList("No internet connection"), tab(activity, 0));
        click(activity, "BOWLING");
        assertEquals(Arrays.asList("No internet connection"), tab(activity, 2));
    }
}
