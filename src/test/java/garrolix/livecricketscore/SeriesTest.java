/*
 * Exercises each tab of the series detail screen, for three series the server knows and one it
 * does not. Helpers open the screen from the extras callers send, find a tab's fragment, read its
 * texts in order, and check the intent a tap starts. pagesAsked rebuilds the schedule URL for
 * pages 0 to 9 and matches it against the server's recorded requests, in the order they arrived.
 * That lets the paging test follow each load, the end of the list and a refresh. Other tests cover
 * grouped and missing points tables, news filtering, a refresh after a failed load, and rebinding
 * a reused row.
 */
package garrolix.livecricketscore;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import garrolix.livecricketscore.Fragment.NewsFrag;
import garrolix.livecricketscore.Fragment.PointTableFrag;
import garrolix.livecricketscore.Fragment.SMatchesFrag;
import garrolix.livecricketscore.Fragment.SStatsFrag;
import garrolix.livecricketscore.Fragment.STeamsFrag;
import garrolix.livecricketscore.Utility.Common;
import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * SeriesDetailAct's tabs: matches (paged), teams, points table, stats and news.
 */
public class SeriesTest extends AppTestCase {

    static SeriesDetailAct series(String id, String name) {
        return open(SeriesDetailAct.class, new Intent().putExtra("seriesId", id).putExtra("seriesName", name));
    }

    static SeriesDetailAct ipl() {
        return series("2810", "Indian Premier League, 2019");
    }

    /** The schedule pages of series 2810 asked for so far, in order. */
    private List<Integer> pagesAsked() {
        // Only pages 0 to 9 are recognised, so a later page or any other URL is left out. The
        // outer loop keeps the server's order, so a page requested again after a refresh appears
        // again.
        List<Integer> pages = new ArrayList<>();
        for (String request : server.requests()) {
            for (int page = 0; page < 10; page++) {
                if (HttpUrl.parse(Common.getSeriesMatches(null, "2810", page)).equals(HttpUrl.parse(request))) {
                    pages.add(page);
                }
            }
        }
        return pages;
    }

    @Test
    public void matchesShowTheFirstPageAndOpenAMatch() {
        SeriesDetailAct activity = ipl();
        List<String> shown = texts(fragment(activity, SMatchesFrag.class).getView());
        assertEquals(Arrays.asList("1st Match", dayBefore(518400), "HAW", "176/5 (20)", "PAN", "164/8 (20)",
                "Harbour Park, Port Wren", "Harbour Hawks won by 12 runs"), shown.subList(0, 8));
        click(activity, "2nd Match");
        // A match opened from the series tab carries the series id and name as well as its data
        // path and title.
        assertStarted(activity, MatchDetailAct.class, "dataPath", "30102", "seriesId", "2810",
                "title", "2nd Match", "subTitle", "Indian Premier League, 2019");
    }

    @Test
    public void teamOpensItsSquad() {
        SeriesDetailAct activity = ipl();
        click(activity, "TEAMS");
        // Each team is followed by one of its players' names.
        assertEquals(Arrays.asList("Harbour Hawks", "Callum Ashgrove", "Plateau Panthers", "Teo Marranza",
                "Riverside Royals", "Aditya Melkote", "Summit Strikers", "Ilyas Karabekov"), texts(fragment(activity, STeamsFrag.class).getView()));
        click(activity, "Riverside Royals");
        // From the teams tab, the team screen opens at position 1 (the squad tab) with the team's
        // id.
        assertStarted(activity, SeriesTeamAct.class, "position", "1", "seriesId", "2810",
                "seriesName", "Indian Premier League, 2019", "teamName", "Riverside Royals", "teamId", "903");
    }

    /** A plain table: the header row, then the teams; a team opens on its matches. */
    @Test
    public void pointsTableTeamOpensItsMatches() {
        SeriesDetailAct activity = ipl();
        click(activity, "POINTS TABLE");
        assertEquals(Arrays.asList("Team", "P", "W", "L", "Pts", "NRR",
                "Summit Strikers", "2", "2", "0", "4", "+0.714",
                "Riverside Royals", "2", "1", "1", "2", "-0.097",
                "Harbour Hawks", "2", "1", "1", "2", "-0.125",
                "Plateau Panthers", "2", "0", "2", "0", "-0.503"), texts(fragment(activity, PointTableFrag.class).getView()));
        click(activity, "Harbour Hawks");
        // From the points table, the same screen opens at position 0 (the matches tab).
        assertStarted(activity, SeriesTeamAct.class, "position", "0", "seriesId", "2810",
                "seriesName", "Indian Premier League, 2019", "teamName", "Harbour Hawks", "teamId", "901");
    }

    /** A table in groups: each group's title, its header row, then its teams. */
    @Test
    public void pointsTableInGroups() {
        SeriesDetailAct activity = series("2900", "Four Nations Cup, 2019");
        click(activity, "POINTS TABLE");
        // Each group repeats the full header row after its title.
        assertEquals(Arrays.asList("Group A", "Team", "P", "W", "L", "Pts", "NRR",
                "Ardenia", "1", "1", "0", "2", "+0.720",
                "Belmora", "1", "0", "1", "0", "-0.720",
                "Group B", "Team", "P", "W", "L", "Pts", "NRR",
                "Corvania", "2", "1", "0", "3", "+0.644",
                "Dravistan", "2", "0", "1", "1", "-0.644"), texts(fragment(activity, PointTableFrag.class).getView()));
    }

    /** A table the answer does not hold, and a series the server does not know. */
    @Test
    public void missingPointsTable() {
        SeriesDetailAct activity = series("2950", "Eastmarch tour of Fayreland, 2020");
        click(activity, "POINTS TABLE");
        assertEquals(Arrays.asList("No points table found"), texts(fragment(activity, PointTableFrag.class).getView()));

        // Series 2999 is unknown to the server. It ends in the same message as a known series
        // whose answer has no table.
        activity = series("2999", "Unknown");
        click(activity, "POINTS TABLE");
        assertEquals(Arrays.asList("No points table found"), texts(fragment(activity, PointTableFrag.class).getView()));
    }

    @Test
    public void statsCategoryOpensItsTable() {
        SeriesDetailAct activity = ipl();
        click(activity, "STATS");
        assertEquals(Arrays.asList("Most Runs", "Highest Scores", "Most Sixes", "Most Wickets", "Best Bowling"),
                texts(fragment(activity, SStatsFrag.class).getView()));
        click(activity, "Most Sixes");
        // The chosen category is passed on as JSON holding its title as the header and its type
        // key.
        assertStarted(activity, StatsAct.class, "seriesId", "2810", "seriesName", "Indian Premier League, 2019",
                "statsType", "{\"header\":\"Most Sixes\",\"type\":\"mostSixes\"}");
    }

    /** The series' own stories, not those of other series or of no series. */
    @Test
    public void newsOfTheSeries() {
        SeriesDetailAct activity = ipl();
        click(activity, "NEWS");
        List<String> shown = texts(fragment(activity, NewsFrag.class).getView());
        assertTrue(shown.containsAll(Arrays.asList("Wrenfield and Ashgrove set up Hawks chase",
                "Strikers edge Panthers in last-over finish", "Royals name unchanged side for Panthers clash")));
        // A story from no series and a story from another series are both left out.
        assertFalse(shown.contains("New stands open at Summit Ground"));
        assertFalse(shown.contains("Rain washes out Group B decider"));
    }

    /**
     * A page of three does not fill the screen, so the first page is followed by the second;
     * scrolling to the end asks for the third, the next scroll for the fourth, which is empty and
     * stops the paging. A pull to refresh starts again at page 0.
     */
    @Test
    public void scrollingAsksForTheNextPageAndRefreshForTheFirst() {
        SeriesDetailAct activity = ipl();
        // Opening requests page 0 and then page 1, because one page of three rows does not fill
        // the tall list. Together the two pages give six rows.
        assertEquals(Arrays.asList(0, 1), pagesAsked());
        RecyclerView list = activity.findViewById(R.id.rvMatches);
        assertEquals(6, list.getAdapter().getItemCount());

        // Scrolling far past the content reaches the end, which requests page 2. settle lets the
        // answer arrive, and the row count goes from 6 to 7.
        list.scrollBy(0, 10000);
        settle();
        assertEquals(Arrays.asList(0, 1, 2), pagesAsked());
        assertEquals(7, list.getAdapter().getItemCount());
        list.scrollBy(0, 10000);
        settle();
        assertTrue(texts(fragment(activity, SMatchesFrag.class).getView()).contains("7th Match"));
        // After the seventh match has come in, a further scroll to the end requests page 3.
        list.scrollBy(0, 10000);
        settle();
        assertEquals(Arrays.asList(0, 1, 2, 3), pagesAsked());

        // The list goes back to the top before the pull. The refresh starts over at page 0, and
        // page 1 follows as on opening. The count returns to six, with the first match first
        // again.
        list.scrollBy(0, -10000);
        settle();
        pull(fragment(activity, SMatchesFrag.class).getView().findViewById(R.id.swipeRefreshLayout));
        assertEquals(Arrays.asList(0, 1, 2, 3, 0, 1), pagesAsked());
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("1st Match", texts(fragment(activity, SMatchesFrag.class).getView()).get(0));
    }

    /** A first load that failed, then a refresh that works: the message goes. */
    @Test
    public void refreshStartsTheListAfresh() {
        server.stop();
        // With the server stopped, the first load fails. startServer brings it back before the
        // pull.
        SeriesDetailAct activity = ipl();
        View matches = fragment(activity, SMatchesFrag.class).getView();
        startServer();
        pull(matches.findViewById(R.id.swipeRefreshLayout));
        // A successful refresh must hide the message left by the failed load.
        assertFalse(visible(matches.findViewById(R.id.tvMessage)));
    }

    /** A row bound again, to 30005 whose second side has not batted: that side shows no score. */
    @Test
    public void reboundRowShowsOnlyItsOwnScores() {
        SeriesDetailAct activity = series("2900", "Four Nations Cup, 2019");
        RecyclerView list = activity.findViewById(R.id.rvMatches);
        // The holder at position 0 is rebound to item 4, so whatever the first binding wrote must
        // be replaced. The second side's score must be an empty string, not text left over from
        // position 0.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        list.getAdapter().bindViewHolder(row, 4);
        assertEquals("148/3 (20)", MatchesTest.text(row.itemView, R.id.tvTeam1Run));
        assertEquals("", MatchesTest.text(row.itemView, R.id.tvTeam2Run));
    }
}
