/*
 * Covers a team's screen inside a series, and the stats screen for one category. Both are opened
 * from intents shaped like the ones their callers send. The team screen picks its starting tab
 * from a position extra, and the stats screen gets its category as a small JSON string. show hosts
 * a stats table fragment on its own with a hand-made feed, to check how the feed header maps
 * columns and which format's list is used. asked tells which news feed the team screen requested.
 */
package garrolix.livecricketscore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import garrolix.livecricketscore.Fragment.BBowlStatsFrag;
import garrolix.livecricketscore.Fragment.NewsFrag;
import garrolix.livecricketscore.Fragment.PStatsFrag;
import garrolix.livecricketscore.Fragment.SquadFrag;
import garrolix.livecricketscore.Fragment.TeamMatchesFrag;
import garrolix.livecricketscore.Utility.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A team in a series (SeriesTeamAct: matches, squad, news) and a stats category's tables (StatsAct).
 */
public class SeriesTeamTest extends AppTestCase {

    /**
     * In these tests, position 0 opens the matches tab and 1 opens the squad tab.
     */
    private static SeriesTeamAct team(String seriesId, String teamId, String teamName, int position) {
        return open(SeriesTeamAct.class, new Intent().putExtra("position", position).putExtra("seriesId", seriesId)
                .putExtra("seriesName", "Indian Premier League, 2019").putExtra("teamName", teamName).putExtra("teamId", teamId));
    }

    /**
     * statsType is the same JSON shape the series stats tab sends: a header and a type.
     */
    private static StatsAct stats(String seriesId, String seriesName, String header, String type) {
        return open(StatsAct.class, new Intent().putExtra("seriesId", seriesId).putExtra("seriesName", seriesName)
                .putExtra("statsType", "{\"header\":\"" + header + "\",\"type\":\"" + type + "\"}"));
    }

    @Test
    public void teamMatchesOpenAMatch() {
        SeriesTeamAct activity = team("2810", "904", "Summit Strikers", 0);
        List<String> shown = texts(fragment(activity, TeamMatchesFrag.class).getView());
        assertEquals(Arrays.asList("2nd Match", dayBefore(432000), "RIV", "149/9 (20)", "SUM", "150/3 (17.4)",
                "Riverside Stadium, Millbrook", "Summit Strikers won by 7 wkts", "4th Match"), shown.subList(0, 9));
        // The series' first match involved neither side of this team, and it is absent: only this
        // team's matches are listed.
        assertFalse(shown.contains("1st Match"));
        click(activity, "4th Match");
        // A match row passes its data path and the match title as extras.
        assertStarted(activity, MatchDetailAct.class, "dataPath", "30003", "title", "4th Match");
    }

    @Test
    public void squadPlayerOpensTheProfile() {
        SeriesTeamAct activity = team("2810", "904", "Summit Strikers", 1);
        assertEquals(Arrays.asList("Farid Zamanov", "Batsman", "Ilyas Karabekov", "Batsman"),
                texts(fragment(activity, SquadFrag.class).getView()).subList(0, 4));
        click(activity, "Ilyas Karabekov");
        // A squad row opens the profile with the player's id and name as the title.
        assertStarted(activity, PlayerProfileAct.class, "playerId", "1402", "title", "Ilyas Karabekov");
    }

    @Test
    public void emptySquad() {
        SeriesTeamAct activity = team("2950", "15", "Eastmarch", 1);
        // Series 2950 returns no squad for team 15, so the fragment shows only its message.
        assertEquals(Arrays.asList("No data found!"), texts(fragment(activity, SquadFrag.class).getView()));
    }

    /** With a team and a series, NewsFrag takes the team's feed: its stories outside the series, not the series' others. */
    @Test
    public void newsOfTheTeamBeforeTheSeries() {
        SeriesTeamAct activity = team("2810", "904", "Summit Strikers", 0);
        click(activity, "NEWS");
        List<String> shown = texts(fragment(activity, NewsFrag.class).getView());
        assertTrue(shown.containsAll(Arrays.asList("Wrenfield and Ashgrove set up Hawks chase",
                "Strikers edge Panthers in last-over finish", "New stands open at Summit Ground")));
        assertFalse(shown.contains("Royals name unchanged side for Panthers clash"));
        // The team's feed was requested at least once, and the series' feed was never requested.
        assertTrue(asked(Common.getTeamNews(null, "904")) > 0);
        assertEquals(0, asked(Common.getSeriesNews(null, "2810")));
    }

    /** A table per format that has entries; best bowling has its own, with the opponent. A row opens the player. */
    @Test
    public void statsTablesOpenThePlayer() {
        StatsAct activity = stats("2810", "Indian Premier League, 2019", "Most Runs", "mostRuns");
        // The title, series name and format label come first, then six header titles, then six
        // texts per player row.
        assertEquals(Arrays.asList("Most Runs", "Indian Premier League, 2019", "T20", "Player", "M", "Inns", "Runs", "Avg", "SR",
                "Callum Ashgrove", "3", "3", "150", "75.00", "133.93"), texts(activity).subList(0, 15));
        click(activity, "Aditya Melkote");
        assertStarted(activity, PlayerProfileAct.class, "playerId", "1302", "title", "Aditya Melkote");

        activity = stats("2900", "Four Nations Cup, 2019", "Best Bowling", "bestBowling");
        // Best bowling has five header titles but six texts per row. The opponent, shown with a
        // vs: prefix, has no title above it.
        assertEquals(Arrays.asList("Best Bowling", "Four Nations Cup, 2019", "ODI", "Player", "Overs", "Runs", "Wkts", "Econ",
                "Siddharth Ronavar", "vs:DRV", "8", "42", "3", "5.25"), texts(activity).subList(0, 14));
        click(activity, "Jasper Colquist");
        assertStarted(activity, PlayerProfileAct.class, "playerId", "1106", "title", "Jasper Colquist");

        activity = stats("2950", "Eastmarch tour of Fayreland, 2020", "Most Runs", "mostRuns");
        // This series has no entries for the category, so only the two titles and the message are
        // shown.
        assertEquals(Arrays.asList("Most Runs", "Eastmarch tour of Fayreland, 2020", "No data found!"), texts(activity));
    }

    /**
     * Both tables pick each column by the feed header's key, leave out a row without "Id", take
     * the list of their format, and show the header alone for any other format.
     */
    @Test
    public void statsColumnsFollowTheFeedHeader() {
        // feedHeader lists keys in a different order from col1 to col6, and header title i takes
        // the value under key i. So B shows col6, C col4, D col5 and E col3, which gives 6, 4, 5,
        // 3. The Test list's second row has no Id and must not appear.
        String typeStats = "{\"header\":\"Player,Vs,B,C,D,E\",\"feedHeader\":\"col1,col2,col6,col4,col5,col3\","
                + "\"Test\":[{\"Id\":\"1101\",\"col1\":\"Tobias Wrenfield\",\"col2\":\"BEL\",\"col3\":\"3\",\"col4\":\"4\",\"col5\":\"5\",\"col6\":\"6\"},"
                + "{\"col1\":\"Nobody\",\"col2\":\"BEL\",\"col3\":\"3\",\"col4\":\"4\",\"col5\":\"5\",\"col6\":\"6\"}],"
                + "\"Odi\":[{\"Id\":\"1102\",\"col1\":\"Callum Ashgrove\",\"col2\":\"COR\",\"col3\":\"3\",\"col4\":\"4\",\"col5\":\"5\",\"col6\":\"6\"}],"
                + "\"T20\":[{\"Id\":\"1302\",\"col1\":\"Aditya Melkote\",\"col2\":\"HAW\",\"col3\":\"3\",\"col4\":\"4\",\"col5\":\"5\",\"col6\":\"6\"}]}";
        for (Class<? extends Fragment> table : Arrays.asList(PStatsFrag.class, BBowlStatsFrag.class)) {
            // best bowling shows no title over the opponent, and puts "vs:" before it
            boolean bowling = table == BBowlStatsFrag.class;
            // The bowling table drops the Vs title, so its header has five texts while its rows
            // still have six.
            List<String> header = bowling ? Arrays.asList("Player", "B", "C", "D", "E") : Arrays.asList("Player", "Vs", "B", "C", "D", "E");
            // Each entry holds a lower-case format argument, the expected name and the expected
            // opponent. The test expects test, odi and t20 to select the feed keys Test, Odi and
            // T20.
            String[][] formats = {{"test", "Tobias Wrenfield", "BEL"}, {"odi", "Callum Ashgrove", "COR"}, {"t20", "Aditya Melkote", "HAW"}};
            for (String[] format : formats) {
                List<String> expected = new ArrayList<>(header);
                expected.addAll(Arrays.asList(format[1], (bowling ? "vs:" : "") + format[2], "6", "4", "5", "3"));
                assertEquals(format[0], expected, show(table, typeStats, format[0]));
            }
            // The feed has no list for ipl, so only the header row is expected.
            assertEquals(header, show(table, typeStats, "ipl"));
        }
    }

    /** The texts a stats table fragment shows for those arguments, as StatsAct gives them. */
    private static List<String> show(Class<? extends Fragment> cls, String typeStats, String format) {
        // A plain FragmentActivity hosts the fragment, so the texts read back come from the table
        // alone.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle arguments = new Bundle();
        arguments.putString("typeStats", typeStats);
        arguments.putString("seriesId", "2810");
        arguments.putString("format", format);
        try {
            Fragment fragment = cls.newInstance();
            fragment.setArguments(arguments);
            // commitNow attaches the fragment at once, so its view exists before the looper is
            // run.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        } catch (ReflectiveOperationException e) {
            // Turns a failed reflective construction, such as a missing public no-argument
            // constructor, into a test failure, so callers need not declare checked exceptions.
            throw new AssertionError(e);
        }
        // Advancing the main looper by 100 ms lets work the fragment posted finish before its
        // texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return texts(host);
    }
}
