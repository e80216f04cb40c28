/*
 * Opens the match detail screen for fixed match ids on the test server and checks its three tabs.
 * These are the live tab in each match state, the scorecard, and the info tab with the squad
 * screen it leads to. Further tests cover failures: an unknown id, a stopped server, a pull after
 * a failed load, and a timed refresh that fails while the tabs exist or after they are gone. Two
 * tests check that the refresh timer follows a tab's view being detached and attached. The very
 * tall screen qualifier lets each RecyclerView lay out many rows at once, which the child loops
 * and adapter-position lookups depend on.
 */
package garrolix.livecricketscore;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garrolix.livecricketscore.Fragment.AboutFrag;
import garrolix.livecricketscore.Fragment.LiveFrag;
import garrolix.livecricketscore.Fragment.ScoreFrag;
import garrolix.livecricketscore.Utility.Common;
import garrolix.livecricketscore.Utility.Constant;

import static garrolix.livecricketscore.MatchesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One match: the live tab in each state, the scorecard, the info tab and a team's squad. */
@Config(qualifiers = "w400dp-h5000dp")
public class MatchDetailTest extends AppTestCase {

    /**
     * The tabs show NOT_REACHED when the server cannot be reached, and WENT_WRONG when it answers
     * but the match id is unknown.
     */
    private static final String NOT_REACHED = "No internet connection";
    private static final String WENT_WRONG = "Something went wrong! \nPlease try after some time";

    @Test
    public void liveTabOfAMatchInProgress() {
        // Match 30001 is in progress, so the live tab shows the score, the partnership, the
        // batsmen, the bowlers and the commentary.
        MatchDetailAct activity = match("30001");
        View live = fragment(activity, LiveFrag.class).getView();
        List<String> texts = texts(live);
        // score, then partnership, batsmen under their header, bowlers under theirs, commentary
        assertInOrder(texts, "Harbour Hawks need 30 runs in 22 balls", "HAW", "142/4", "(16.2)", "8.69", "8.18",
                "P'SHIP", "12(4)", "O'LEFT", "3.4", "Batsman", "C Ashgrove*", "62", "K Dawsmere", "Bowler",
                "K Ntuleka*", "3.2", "S Dlamvane", "16.2",
                "K Ntuleka to C Ashgrove, SIX, length ball launched over long-on and into the stands!",
                "OVER 16", "1 6 1 W 1 1 (10 RUNS)", "132-4", "4-0-32-2", "15.6");
        // The in-progress status is red. The other tests check blue for a complete match and black
        // for an abandoned one.
        assertEquals(activity.getResources().getColor(R.color.red_500), ((TextView) live.findViewById(R.id.tvStatus)).getCurrentTextColor());

        // This builds a map from the first 30 characters of each commentary row that has an event
        // icon to that icon's resource id, or to 0 when the icon is hidden. Rows without the icon
        // view, such as over summaries, are skipped.
        Map<String, Integer> icons = new HashMap<>();
        RecyclerView rows = live.findViewById(R.id.rvComments);
        for (int n = 0; n < rows.getChildCount(); n++) {
            ImageView icon = rows.getChildAt(n).findViewById(R.id.ivEvent);
            if (icon != null) {
                String line = text(rows.getChildAt(n), R.id.tvComments);
                // Math.min keeps a line shorter than 30 characters from making substring throw.
                // For example, "K Ntuleka to C Ashgrove, SIX, " is exactly 30 characters. If two
                // lines share their first 30 characters they map to one key, and the later row
                // wins.
                icons.put(line.substring(0, Math.min(line.length(), 30)),
                        icon.getVisibility() == View.VISIBLE ? shadowOf(icon.getDrawable()).getCreatedFromResId() : 0);
            }
        }
        assertEquals((Integer) R.drawable.ic_shortcut_6, icons.get("K Ntuleka to C Ashgrove, SIX, "));
        assertEquals((Integer) R.drawable.ic_shortcut_4, icons.get("K Ntuleka to C Ashgrove, FOUR,"));
        assertEquals((Integer) R.drawable.ic_shortcut_w, icons.get("S Dlamvane to D Sultangaz, OUT"));
        assertEquals((Integer) R.drawable.ic_shortcut_50, icons.get("FIFTY for Callum Ashgrove, off"));
        // A plain single keeps its icon view but hides it, so its value is 0 rather than missing.
        assertEquals((Integer) 0, icons.get("S Dlamvane to C Ashgrove, 1 ru"));

        // A starred name in the live tab is tappable and opens the player profile with that
        // player's name and id. This works for a batsman and for a bowler alike.
        click(activity, "C Ashgrove*");
        assertStarted(activity, PlayerProfileAct.class, "title", "C Ashgrove", "playerId", "1102");
        click(activity, "K Ntuleka*");
        assertEquals("9043", started(activity).getStringExtra("playerId"));
    }

    @Test
    public void liveTabRowsForEachState() {
        // Match 30002 has not started. It shows a countdown in two-digit hours and minutes, such
        // as "03h 45m", and a start line, but no status and no score.
        View preview = fragment(match("30002"), LiveFrag.class).getView();
        assertTrue(text(preview, R.id.tvRemainingTime).matches("\\d\\dh \\d\\dm"));
        assertTrue(text(preview, R.id.tvStarts).startsWith("Starts on "));
        assertFalse(visible(preview.findViewById(R.id.tvStatus)));
        assertFalse(visible(preview.findViewById(R.id.llScore)));

        MatchDetailAct completeMatch = match("30003");
        View complete = fragment(completeMatch, LiveFrag.class).getView();
        assertInOrder(texts(complete), "Summit Strikers won by 5 wkts", "PAN", "158/7 (20)", "SUM", "159/5 (19.1)",
                "Ilyas Karabekov", "19.1", "OVER 19");
        assertEquals(completeMatch.getResources().getColor(R.color.blue_500), ((TextView) complete.findViewById(R.id.tvStatus)).getCurrentTextColor());
        assertFalse(texts(complete).contains("Batsman"));

        // For an abandoned match, the status text stands alone: both the score block and the
        // result block must be hidden.
        MatchDetailAct abandonedMatch = match("30004");
        View abandoned = fragment(abandonedMatch, LiveFrag.class).getView();
        assertEquals("Match abandoned due to rain", text(abandoned, R.id.tvStatus));
        assertEquals(abandonedMatch.getResources().getColor(R.color.black), ((TextView) abandoned.findViewById(R.id.tvStatus)).getCurrentTextColor());
        assertFalse(visible(abandoned.findViewById(R.id.llScore)) || visible(abandoned.findViewById(R.id.llMatchWon)));

        // innings break: no partnership, no batsmen or bowlers (so no headers); the over-break
        // line with text and the line without text are both over summaries
        View inningsBreak = fragment(match("30005"), LiveFrag.class).getView();
        List<String> texts = texts(inningsBreak);
        assertInOrder(texts, "Ardenia need 149 runs in 20 overs", "BEL", "148/3", "(20)", "7.40", "OVER 20",
                "1 4 1 2 1 6 (15 RUNS)", "19.6", "OVER 19", "1 1 2 1 0 4 (9 RUNS)", "133-3");
        // The innings-break commentary text must not appear as its own row, and neither may any
        // header whose section is empty.
        for (String absent : Arrays.asList("P'SHIP", "Batsman", "Bowler", "Innings break: Belmora set Ardenia 149 to win.")) {
            assertFalse(absent, texts.contains(absent));
        }
    }

    /** 30206: the side that lost never batted and there is no man of the match; 30207: no score at all. */
    @Test
    public void liveTabOfACompleteMatchWithPartsMissing() {
        View conceded = fragment(match("30206"), LiveFrag.class).getView();
        assertInOrder(texts(conceded), "Corvania won, Dravistan conceded", "COR", "212/9 (50)", "DRV");
        // If either view is visible the test fails, so both the second team's score and the
        // man-of-the-match row must be hidden.
        assertFalse(visible(conceded.findViewById(R.id.tvTeam2Run)) || visible(conceded.findViewById(R.id.llMom)));

        View noResult = fragment(match("30207"), LiveFrag.class).getView();
        assertInOrder(texts(noResult), "No result", "DRV", "ARD");
        assertFalse(visible(noResult.findViewById(R.id.llMom)));
    }

    @Test
    public void scorecardShowsEachInningsWithNamesFromItsPlayerList() {
        MatchDetailAct activity = match("30001");
        click(activity, "SCORECARD");
        List<String> texts = texts(fragment(activity, ScoreFrag.class).getView());
        // Each innings gives a header, the batting rows, extras, a total, the next batsmen,
        // bowling and fall of wickets, in that order. The full names come from that innings'
        // player list.
        assertInOrder(texts, "SUM 1st Inns", "171 - 6 (20)", "Batsman", "Farid Zamanov", "15", "c K Dawsmere b F Oakhurst",
                "Extras", "b 0, lb 3, w 3, nb 1, p 0", "7", "CRR 8.55", "171-6 (20)",
                "Next Batsman", "L Mabandla, T Mukarwe, B Zithembe", "Bowler", "ER", "Finnian Oakhurst",
                "Fall of Wickets", "Score", "Over", "Farid Zamanov",
                "HAW 2nd Inns", "142 - 4 (16.2)", "Tobias Wrenfield", "Callum Ashgrove", "Kagiso Ntuleka");

        // A name tapped on the scorecard opens the profile with the same player id that the live
        // tab would use.
        click(activity, "Ilyas Karabekov");
        assertStarted(activity, PlayerProfileAct.class, "playerId", "1402");
    }

    @Test
    public void scorecardLeavesTheNameOfAnUnknownPlayerEmpty() {
        MatchDetailAct activity = match("30005");
        click(activity, "SCORECARD");
        RecyclerView rows = fragment(activity, ScoreFrag.class).getView().findViewById(R.id.rvScoreCard);
        // the fifth batsman's id (a replacement) is not in the scorecard's player list
        View fifth = rows.findViewHolderForAdapterPosition(2 + 4).itemView;
        // The offset 2 skips the rows before the first batsman, so 2 + 3 is the fourth batsman and
        // 2 + 4 the fifth.
        assertEquals("Matteo Sarnieri", text(rows.findViewHolderForAdapterPosition(2 + 3).itemView, R.id.tvTitle));
        // An id missing from the player list gives an empty name instead of a crash, and the runs
        // still show.
        assertEquals("", text(fifth, R.id.tvTitle));
        assertEquals("21", text(fifth, R.id.tvRun));
    }

    @Test
    public void infoTabAndTheTappedTeamsSquad() {
        MatchDetailAct activity = match("30001");
        click(activity, "INFO");
        assertInOrder(texts(fragment(activity, AboutFrag.class).getView()), "Match", "5th Match", "Series",
                "Indian Premier League, 2019", "Date", "Time", "Toss", "Harbour Hawks-Bowling", "Venue",
                "Harbour Park,Port Wren", "Harbour Hawks", "Summit Strikers");

        // The second team in the info tab starts the squad screen with position 1, so teams are
        // picked by zero-based index. The default of -1 makes a missing extra fail the check.
        click(activity, "Summit Strikers");
        Intent intent = started(activity);
        assertEquals(MatchSquadsAct.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));
        MatchSquadsAct squad = open(MatchSquadsAct.class, intent);
        assertInOrder(texts(squad), "Summit Strikers", "Farid Zamanov", "Batsman", "Ilyas Karabekov",
                "Nikhil Sathyamurthi", "WK-Batsman", "Bongani Zithembe", "Bowler");
    }

    /**
     * Match 30004 has no toss yet, so the Toss label and its value are left out entirely, with no
     * empty row in their place.
     */
    @Test
    public void infoLeavesOutTheTossBeforeIt() {
        MatchDetailAct activity = match("30004");
        click(activity, "INFO");
        List<String> texts = texts(fragment(activity, AboutFrag.class).getView());
        assertInOrder(texts, "Match", "3rd Match, Group B", "Series", "Four Nations Cup, 2019", "Date", "Time", "Venue");
        assertFalse(texts.contains("Toss"));
    }

    @Test
    public void messagesWhenNothingHasLoaded() {
        // Match id 39999 is not on the test server. The live and info tabs show the generic
        // message, while the scorecard shows its own not-found text.
        MatchDetailAct unknown = match("39999");
        assertEquals(WENT_WRONG, text(fragment(unknown, LiveFrag.class).getView(), R.id.tvMessage));
        assertEquals("Scorecard not found", text(fragment(unknown, ScoreFrag.class).getView(), R.id.tvMessage));
        assertEquals(WENT_WRONG, text(fragment(unknown, AboutFrag.class).getView(), R.id.tvMessage));

        // With the server stopped before the load, every tab shows the no-connection text, and the
        // live content is hidden.
        server.stop();
        MatchDetailAct unreachable = match("30001");
        View live = fragment(unreachable, LiveFrag.class).getView();
        assertEquals(NOT_REACHED, text(live, R.id.tvMessage));
        assertFalse(visible(live.findViewById(R.id.llContent)));
        assertEquals(NOT_REACHED, text(fragment(unreachable, ScoreFrag.class).getView(), R.id.tvMessage));
        assertEquals(NOT_REACHED, text(fragment(unreachable, AboutFrag.class).getView(), R.id.tvMessage));
    }

    @Test
    public void infoAfterAFailedLoadCanBePulledAgain() {
        server.stop();
        MatchDetailAct activity = match("30001");
        click(activity, "INFO");
        View info = fragment(activity, AboutFrag.class).getView();
        // After a failed first load, the message is the only text in the info tab, and the refresh
        // layout stays visible so it can be pulled.
        assertEquals(Arrays.asList(NOT_REACHED), texts(info));
        SwipeRefreshLayout refresh = info.findViewById(R.id.swipeRefreshLayout);
        assertTrue(visible(refresh));

        // The server is brought back before the pull, so the retry succeeds and its content
        // replaces the message.
        startServer();
        pull(refresh);
        assertInOrder(texts(info), "Match", "5th Match", "Venue", "Harbour Park,Port Wren", "Harbour Hawks");
        assertFalse(texts(info).contains(NOT_REACHED));
    }

    @Test
    public void failedTimedRefreshKeepsTheScoreAndToasts() {
        MatchDetailAct activity = match("30001");
        // The server stops after the first load succeeds, so only the timed refresh fails. The
        // score already shown must stay, and the failure appears only as a toast.
        server.stop();
        waitRefreshRate();
        // the live tab and the scorecard both refresh on the timer, and both say so
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(NOT_REACHED, ShadowToast.getTextOfLatestToast());
        View live = fragment(activity, LiveFrag.class).getView();
        assertFalse(visible(live.findViewById(R.id.tvMessage)));
        assertTrue(texts(live).contains("142/4"));
    }

    /** The tabs are gone by the time their timed refresh fails: no toast, and no crash. */
    @Test
    public void failedRefreshAfterTheTabsAreGoneShowsNothing() throws Exception {
        MatchDetailAct activity = match("30001");
        server.stop();
        // Port 0 binds any free port. Closing the socket when the try block ends is what finally
        // makes the hanging requests fail.
        try (ServerSocket silent = new ServerSocket(0)) {
            // takes the requests and never answers, until it closes
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            // Moving the main looper ahead by one refresh period fires both tabs' timers while
            // their requests hang.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constant.REFRESH_RATE));
            // Both tabs are removed while their requests are still open, so the failures arrive
            // after the fragments are gone.
            activity.getSupportFragmentManager().beginTransaction()
                    .remove(fragment(activity, LiveFrag.class)).remove(fragment(activity, ScoreFrag.class)).commitNow();
        }
        settle();
        // No toast may appear, because the failures have no fragment left to report them.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** A tab's view goes (as in a back stack) and comes back: its timer stops, then runs once again. */
    @Test
    public void timedRefreshStopsWithTheViewAndStartsWithTheNext() {
        MatchDetailAct activity = match("30001");
        LiveFrag live = fragment(activity, LiveFrag.class);
        ScoreFrag score = fragment(activity, ScoreFrag.class);
        // Detaching destroys the tabs' views but keeps the fragments, as a back stack does, and no
        // request may go out while they are detached.
        activity.getSupportFragmentManager().beginTransaction().detach(live).detach(score).commitNow();
        int asked = refreshes();
        waitRefreshRate();
        assertEquals(asked, refreshes());

        // Reattaching creates new views. With two tabs, that is two loads plus two timed
        // refreshes, which gives asked + 4.
        activity.getSupportFragmentManager().beginTransaction().attach(live).attach(score).commitNow();
        waitRefreshRate();
        // each tab loads with its new view, then refreshes once on the timer
        assertEquals(asked + 4, refreshes());
    }

    /** The requests so far for match 30001's live score and scorecard. */
    private int refreshes() {
        // The URL builders are given null in place of a context, and the two request counts are
        // added together.
        return asked(Common.getMatchDetails(null, "30001"), Common.getScoreCard(null, "30001"));
    }

    /**
     * Every test opens a match this way, with the id as dataPath and a fixed title.
     */
    private static MatchDetailAct match(String dataPath) {
        return open(MatchDetailAct.class, new Intent().putExtra("dataPath", dataPath).putExtra("title", "Match"));
    }

    /** The expected texts appear in this order (others may come between). */
    private static void assertInOrder(List<String> texts, String... expected) {
        // The variable from moves past each match, so the next expected text is searched for only
        // after it. For example, with texts [A, B, A] and expected A, A: the first A is found at 0
        // and from becomes 1. The second A is then found at offset 1 of [B, A], so from becomes 3.
        int from = 0;
        for (String text : expected) {
            // subList is a view of the list, so indexOf returns an offset from from rather than an
            // absolute index. That is why the next line adds it to from.
            int at = texts.subList(from, texts.size()).indexOf(text);
            if (at < 0) {
                throw new AssertionError("\"" + text + "\" not found in order in " + texts);
            }
            from += at + 1;
        }
    }
}
