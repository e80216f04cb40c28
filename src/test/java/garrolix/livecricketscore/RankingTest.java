/*
 * Checks the rankings screen: each start-screen button opens RankingFrag for one kind, and the
 * format radio buttons redraw it. Rows are read as flat text lists from the recycler view. Trend
 * arrows are checked by the drawable resource each was created from. requests counts how often a
 * ranking URL reached the server, which shows that format switches reuse the one response already
 * fetched. Reflection replaces that response with an empty one, and the server is restarted on the
 * same port to cover a failed first load.
 */
package garrolix.livecricketscore;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import garrolix.livecricketscore.Fragment.RankingFrag;
import garrolix.livecricketscore.ModelClasses.RankingClass.RankFor;
import garrolix.livecricketscore.Utility.Common;
import okhttp3.HttpUrl;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rankings: StartActivity's BATTING, BOWLING, ALL-ROUNDERS and TEAMS buttons open RankingFrag with
 * "selection" 0 to 3; the Test, ODI and T20 radio buttons pick the format.
 */
public class RankingTest extends AppTestCase {

    private static StartActivity startWith(String button) {
        StartActivity activity = open(StartActivity.class, new Intent());
        click(activity, button);
        return activity;
    }
    private static List<String> list(Activity activity) {
        return texts(activity.findViewById(R.id.recyclerView));
    }

    /**
     * The row must be laid out, or the view holder lookup finds nothing. A drawable of 0 means no
     * trend: the arrow keeps its space but is invisible. Otherwise the shadow reports the resource
     * id the image was created from, and that id must match.
     */
    private static void assertTrend(Activity activity, int row, int drawable) {
        View item = ((RecyclerView) activity.findViewById(R.id.recyclerView))
                .findViewHolderForAdapterPosition(row).itemView;
        ImageView trend = item.findViewById(R.id.ivTrend);
        if (drawable == 0) {
            assertEquals(View.INVISIBLE, trend.getVisibility());
        } else {
            assertEquals(View.VISIBLE, trend.getVisibility());
            assertEquals(drawable, shadowOf(trend.getDrawable()).getCreatedFromResId());
        }
    }

    /** How often the ranking of that kind ("player" or "team") was asked for. */
    private int requests(String kind) {
        // The URL for the kind is built once with a null first argument. Each recorded request is
        // parsed, so the comparison is between HttpUrl objects rather than raw strings.
        HttpUrl url = HttpUrl.parse(Common.getRanking(null, kind));
        int count = 0;
        for (String request : server.requests()) {
            if (url.equals(HttpUrl.parse(request))) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void battingRankingInEachFormatOpensThePlayer() {
        StartActivity activity = startWith("BATTING");
        // There are three header texts, then four texts per row: rank, name, country and rating.
        assertEquals(Arrays.asList("Rank", "Player", "Rating", "1", "Farid Zamanov", "Dravistan", "902",
                "2", "Callum Ashgrove", "Ardenia", "865"), list(activity).subList(0, 11));

        click(activity, "ODI");
        // After the three header texts, texts 3 to 6 are the first row, now for the ODI format.
        assertEquals(Arrays.asList("1", "Suhas Devarkar", "Corvania", "891"), list(activity).subList(3, 7));
        // Row 1 carries the green up arrow and row 2 the red down arrow.
        assertTrend(activity, 1, R.drawable.ic_key_arrow_up_green_24dp);
        assertTrend(activity, 2, R.drawable.ic_key_arrow_down_red_24dp);

        click(activity, "T20");
        // Three header texts plus three rows of four make 15, so texts 15 to 18 are the fourth
        // row.
        assertEquals(Arrays.asList("4", "Nikhil Sathyamurthi", "Corvania", "792"), list(activity).subList(15, 19));
        // A drawable of 0 asks for a row with no trend shown.
        assertTrend(activity, 4, 0);

        click(activity, "Luca Benvoglio");
        assertStarted(activity, PlayerProfileAct.class, "playerId", "1203", "title", "Luca Benvoglio");
    }

    @Test
    public void formatSwitchRedrawsFromTheFetchedResponse() {
        StartActivity activity = startWith("BOWLING");
        assertEquals("Ivo Marchbank", list(activity).get(4));
        assertEquals(1, requests("player"));

        click(activity, "ODI");
        assertEquals(Arrays.asList("1", "Piero Castellane", "Belmora", "877"), list(activity).subList(3, 7));
        click(activity, "T20");
        assertEquals(Arrays.asList("2", "Nico Ardelli", "Belmora", "855"), list(activity).subList(7, 11));
        click(activity, "Test");
        assertEquals(Arrays.asList("2", "Bruno Tessavane", "Belmora", "850"), list(activity).subList(7, 11));
        // There is still one request after three format switches: each format is drawn from the
        // response fetched on opening.
        assertEquals(1, requests("player"));
    }

    @Test
    public void teamsForSelectionThreePlayersForTheOthers() {
        StartActivity activity = startWith("TEAMS");
        // Team rows differ from player rows: four header texts, then five texts per row (rank,
        // team, matches, points, rating). So texts 4 to 8 are the first row.
        assertEquals(Arrays.asList("Rank", "Team", "Points", "Rating", "1", "Dravistan", "Matches: 22", "2662", "121"),
                list(activity).subList(0, 9));
        click(activity, "T20");
        assertEquals(Arrays.asList("1", "Fayreland", "Matches: 25", "2875", "115"), list(activity).subList(4, 9));
        assertEquals(1, requests("team"));
        // The team ranking request is the only one made, and the player ranking is never
        // requested.
        assertEquals(0, requests("player"));

        click(activity, "ALL-ROUNDERS");
        assertEquals(Arrays.asList("Rank", "Player", "Rating", "1", "Rohan Kalvadi", "Corvania", "412"),
                list(activity).subList(0, 7));
        click(activity, "ODI");
        assertEquals("Jasper Colquist", list(activity).get(4));
        // Moving from teams to all-rounders fetches the player ranking once, and the ODI switch
        // that follows reuses it.
        assertEquals(1, requests("player"));
    }

    @Test
    public void emptyListShowsTheMessage() throws Exception {
        StartActivity activity = startWith("BATTING");
        // The stub data has no empty list: the fetched response is swapped for one whose lists are empty.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.flContainer);
        // rank is private. Once it is set, the next format switch draws from the replacement
        // instead of the fetched answer.
        Field rank = RankingFrag.class.getDeclaredField("rank");
        rank.setAccessible(true);
        String empty = "{\"playerCurrentRanks\":[]}";
        String format = "{\"batting\":" + empty + ",\"bowling\":" + empty + ",\"allrounder\":" + empty + "}";
        // All three formats get empty batting, bowling and allrounder lists, so the list read for
        // ODI is empty whichever kind the fragment uses.
        rank.set(fragment, new Gson().fromJson("{\"TEST\":" + format + ",\"ODI\":" + format + ",\"T20\":" + format + "}", RankFor.class));

        click(activity, "ODI");
        // The fragment's view then holds only the three radio labels and the message.
        assertEquals(Arrays.asList("Test", "ODI", "T20", "No ranking found at this moment"), texts(fragment.getView()));
    }

    @Test
    public void unreachableServerShowsTheMessageAndTheNextFormatFetches() {
        // The port is kept so that the restarted server answers at the same address.
        int port = server.getPort();
        server.stop();
        StartActivity activity = startWith("BATTING");
        assertTrue(texts(activity).contains("No internet connection"));
        // The connection message is shown and the list has no rows at all.
        assertTrue(list(activity).isEmpty());

        // nothing was fetched, so a format switch asks again
        server = StubServer.start(port);
        click(activity, "ODI");
        assertFalse(texts(activity).contains("No internet connection"));
        assertEquals("Suhas Devarkar", list(activity).get(4));
    }
}
