/*
 * Checks the start screen's current matches and news tabs, and the story screen, against the test
 * server's fixed data. The card tests read four match cards by position: 30001, then 30002, 30003
 * and the abandoned match. They check colours and scores and the intents that taps start. Reload
 * tests count home-link requests after a pull, a timer tick, and a detach and attach. Failure
 * tests stop and restart the server to see when a message appears, when content is kept with only
 * a toast, and when a later load clears the message.
 */
package garrolix.livecricketscore;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import garrolix.livecricketscore.Fragment.MScoreFrag;
import garrolix.livecricketscore.Fragment.NewsFrag;
import garrolix.livecricketscore.Utility.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The main screen's current matches and news tabs, and a news story. */
@Config(qualifiers = "w400dp-h3000dp")
public class MatchesTest extends AppTestCase {

    @Test
    public void currentMatchesShowEachMatchAndOpenItOrItsSeries() {
        StartActivity activity = open(StartActivity.class, new Intent());
        List<String> texts = texts(fragment(activity, MScoreFrag.class).getView());
        // containsAll ignores order, and the full text list is the failure message, so a miss
        // shows everything that was on screen.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Indian Premier League, 2019", "5th Match",
                "HAW", "142/4 (16.2)", "SUM", "171/6 (20)", "6th Match", "Plateau Panthers", "Riverside Royals",
                "Four Nations Cup, 2019", "3rd Match, Group B", "Dravistan", "Corvania")));

        click(activity, "5th Match");
        // A card opens match detail with the match id as dataPath, the short team names as title
        // and the match name as subtitle.
        assertStarted(activity, MatchDetailAct.class, "dataPath", "30001", "title", "HAW vs SUM", "subTitle", "5th Match");

        // the abandoned match's schedule belongs to the other series
        card(activity, 3).findViewById(R.id.llSchedule).performClick();
        assertStarted(activity, SeriesDetailAct.class, "seriesId", "2900", "seriesName", "Four Nations Cup, 2019");

        // The first text reading View opens series 2810.
        click(activity, "View");
        assertStarted(activity, SeriesDetailAct.class, "seriesId", "2810");

        // a tap before the list is laid out again after a change opens nothing
        View card = card(activity, 0);
        ((RecyclerView) card.getParent()).getAdapter().notifyDataSetChanged();
        // notifyDataSetChanged leaves the holder without an adapter position until the next
        // layout, so neither the card tap nor the schedule tap may start anything.
        card.findViewById(R.id.card_view).performClick();
        card.findViewById(R.id.llSchedule).performClick();
        assertNull(started(activity));
    }

    @Test
    public void statusColourFollowsTheStateAndScoresGoToTheBattingTeam() {
        StartActivity activity = open(StartActivity.class, new Intent());
        // The colours are red for in progress, brown for not yet started, blue for complete and
        // black for abandoned, matching the card order 0 to 3.
        int[] colours = {R.color.red_500, R.color.brown_500, R.color.blue_500, R.color.black};
        for (int n = 0; n < colours.length; n++) {
            TextView status = card(activity, n).findViewById(R.id.tvStatus);
            assertEquals("match " + n, activity.getResources().getColor(colours[n]), status.getCurrentTextColor());
        }
        // 30001: team 1 bats
        assertEquals("142/4 (16.2)", text(card(activity, 0), R.id.tvTeam1Run));
        assertEquals("171/6 (20)", text(card(activity, 0), R.id.tvTeam2Run));
        // 30003: team 2 bats, team 1 batted first
        assertEquals("PAN", text(card(activity, 2), R.id.tvTeam1Name));
        assertEquals("158/7 (20)", text(card(activity, 2), R.id.tvTeam1Run));
        assertEquals("159/5 (19.1)", text(card(activity, 2), R.id.tvTeam2Run));
        // 30002: no score yet, full names and no score rows
        assertEquals("Plateau Panthers", text(card(activity, 1), R.id.tvTeam1Name));
        // The score rows must be GONE, not just INVISIBLE, so they take no space on the card.
        assertEquals(View.GONE, card(activity, 1).findViewById(R.id.llTeam1Runs).getVisibility());
        assertEquals(View.GONE, card(activity, 1).findViewById(R.id.llTeam2Runs).getVisibility());
    }

    @Test
    public void matchesReloadOnPullAndOnTimer() throws Exception {
        StartActivity activity = open(StartActivity.class, new Intent());
        MScoreFrag scores = fragment(activity, MScoreFrag.class);
        int loads = homeRequests();
        // A pull sends exactly one more home request, and the spinner must have stopped once the
        // answer arrives.
        pull(scores.getView().findViewById(R.id.swipeRefreshLayout));
        assertEquals(loads + 1, homeRequests());
        assertFalse(((SwipeRefreshLayout) scores.getView().findViewById(R.id.swipeRefreshLayout)).isRefreshing());

        // One refresh period later, the timer has sent one request of its own.
        waitRefreshRate();
        assertEquals(loads + 2, homeRequests());
        // each answer replaces the list
        assertEquals(4, ((RecyclerView) scores.getView().findViewById(R.id.rvMiniScore)).getAdapter().getItemCount());

        // the timer stops with the list's view (as in a back stack) and runs once again with the next one
        scores.getFragmentManager().beginTransaction().detach(scores).commitNow();
        waitRefreshRate();
        assertEquals(loads + 2, homeRequests());
        scores.getFragmentManager().beginTransaction().attach(scores).commitNow();
        waitRefreshRate();
        // Attaching again loads once for the new view and refreshes once on the timer, so the
        // count goes from loads + 2 to loads + 4.
        assertEquals(loads + 4, homeRequests());
    }

    @Test
    public void unreachableServerBeforeAnythingShowsMessages() {
        server.stop();
        StartActivity activity = open(StartActivity.class, new Intent());
        assertEquals("No internet connection", text(fragment(activity, MScoreFrag.class).getView(), R.id.tvMessage));
        assertEquals("No internet connection", text(fragment(activity, NewsFrag.class).getView(), R.id.tvMessage));

        // With the server down, the story body shows the no-connection text where the story would
        // be.
        NewsDetailsAct story = open(NewsDetailsAct.class, storyIntent("40001"));
        assertEquals("No internet connection", text(story.getWindow().getDecorView(), R.id.tvDescription));
    }

    @Test
    public void messageGoesWhenALaterLoadWorks() {
        server.stop();
        StartActivity activity = open(StartActivity.class, new Intent());
        View scores = fragment(activity, MScoreFrag.class).getView();
        startServer();
        pull(scores.findViewById(R.id.swipeRefreshLayout));
        assertFalse(visible(scores.findViewById(R.id.tvMessage)));
        assertTrue(texts(scores).contains("142/4 (16.2)"));
    }

    @Test
    public void unreachableServerAfterContentKeepsIt() throws Exception {
        StartActivity activity = open(StartActivity.class, new Intent());
        server.stop();
        // The server stops after content has loaded, so the timer's failure is reported by a toast
        // only and the cards stay.
        waitRefreshRate();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        View scores = fragment(activity, MScoreFrag.class).getView();
        assertFalse(visible(scores.findViewById(R.id.tvMessage)));
        assertTrue(texts(scores).contains("142/4 (16.2)"));

        click(activity, "NEWS");
        View news = fragment(activity, NewsFrag.class).getView();
        pull(news.findViewById(R.id.swNews));
        // A failed pull on the news tab shows the message above the old stories instead of
        // replacing them.
        assertEquals("No internet connection", text(news, R.id.tvMessage));
        assertTrue(texts(news).contains("Wrenfield and Ashgrove set up Hawks chase"));
    }

    @Test
    public void unknownStoryGivesGenericMessage() {
        // Story 49999 has no entry on the test server, so the screen shows the generic message
        // rather than the no-connection one.
        NewsDetailsAct story = open(NewsDetailsAct.class, storyIntent("49999"));
        assertEquals("Something went wrong! \nPlease try after some time", text(story.getWindow().getDecorView(), R.id.tvDescription));
    }

    @Test
    public void newsListsStoriesWithTheirAgeAndOpensOne() {
        StartActivity activity = open(StartActivity.class, new Intent());
        click(activity, "NEWS");
        List<String> texts = texts(fragment(activity, NewsFrag.class).getView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Wrenfield and Ashgrove set up Hawks chase",
                "The Harbour Hawks openers put on 41 in five overs against the Summit Strikers.", "30 minutes ago",
                "Strikers edge Panthers in last-over finish", "20 hours ago")));

        click(activity, "Wrenfield and Ashgrove set up Hawks chase");
        Intent intent = started(activity);
        assertEquals(NewsDetailsAct.class.getName(), intent.getComponent().getClassName());
        // The tapped story's headline travels as the title extra, and the opened screen shows it
        // as the headline.
        assertEquals("Wrenfield and Ashgrove set up Hawks chase", intent.getStringExtra("title"));
        NewsDetailsAct story = open(NewsDetailsAct.class, intent);
        assertEquals("Wrenfield and Ashgrove set up Hawks chase", text(story.getWindow().getDecorView(), R.id.tvHeadLine));
        assertTrue(text(story.getWindow().getDecorView(), R.id.tvDescription).contains(
                "The Harbour Hawks made a quick start in their chase of 172 at Harbour Park"));
    }

    @Test
    public void newsRefreshReplacesTheStoriesAndTheMessage() throws Exception {
        StartActivity activity = open(StartActivity.class, new Intent());
        click(activity, "NEWS");
        server.stop();
        // While the server is down, a pull of the news feed shows the no-connection message.
        assertEquals("No internet connection", text(refreshNews(activity, Common.getNewsLink(activity)), R.id.tvMessage));
        startServer();
        // a series without stories, then the feed again
        assertEquals(Arrays.asList("No news found!"), texts(refreshNews(activity, Common.getSeriesNews(activity, "2950"))));
        View news = refreshNews(activity, Common.getNewsLink(activity));
        // A successful pull of the feed hides the message that the earlier failure or the empty
        // series left behind.
        assertFalse(visible(news.findViewById(R.id.tvMessage)));
        assertTrue(texts(news).contains("Wrenfield and Ashgrove set up Hawks chase"));
    }

    // ------------------------------------------------------------------ helpers

    /** A pull on the news tab that the server answers as it does the given URL. */
    private static View refreshNews(StartActivity activity, String url) throws Exception {
        NewsFrag news = fragment(activity, NewsFrag.class);
        // The private url field is set by reflection, so the next pull fetches the given URL.
        // getDeclaredField throws NoSuchFieldException if the field is renamed.
        Field field = NewsFrag.class.getDeclaredField("url");
        field.setAccessible(true);
        field.set(news, url);
        pull(news.getView().findViewById(R.id.swNews));
        return news.getView();
    }

    /**
     * MatchDetailTest shares this helper. A missing id gives null and then a NullPointerException,
     * and a view that is not a TextView gives a ClassCastException.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View card(Activity activity, int position) {
        RecyclerView list = fragment((FragmentActivity) activity, MScoreFrag.class).getView().findViewById(R.id.rvMiniScore);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so reading
        // itemView would throw. The tall screen qualifier keeps all four cards laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int homeRequests() {
        // The URL builder is given null in place of a context, and the count covers every request
        // for the current matches list.
        return asked(Common.getHomeLink(null));
    }

    private static Intent storyIntent(String id) {
        return new Intent().putExtra("title", "Story")
                .putExtra("story", "{\"id\":\"" + id + "\",\"hline\":\"Story\",\"header\":{\"date\":\"1\"}}");
    }
}
