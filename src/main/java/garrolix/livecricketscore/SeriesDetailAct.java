package garrolix.livecricketscore;

import android.os.Bundle;

import garrolix.livecricketscore.Fragment.NewsFrag;
import garrolix.livecricketscore.Fragment.PointTableFrag;
import garrolix.livecricketscore.Fragment.SMatchesFrag;
import garrolix.livecricketscore.Fragment.SStatsFrag;
import garrolix.livecricketscore.Fragment.STeamsFrag;

/**
 * One series: its matches, teams, points table, stats and news, with "seriesName" as the title.
 */
public class SeriesDetailAct extends TabsAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitles(getIntent().getStringExtra("seriesName"), null);

        // Tabs appear in the order of these calls, and showTabs(0) opens MATCHES.
        addTab(new SMatchesFrag(), arguments(), "MATCHES");
        addTab(new STeamsFrag(), arguments(), "TEAMS");
        addTab(new PointTableFrag(), arguments(), "POINTS TABLE");
        addTab(new SStatsFrag(), arguments(), "STATS");
        addTab(new NewsFrag(), arguments(), "NEWS");
        showTabs(0);
    }

    /**
     * Every tab reads "seriesId"; STeamsFrag, PointTableFrag and SStatsFrag also read
     * "seriesName" and pass it on.
     */
    private Bundle arguments() {
        // This builds a fresh Bundle on each call, because setArguments keeps the instance it is
        // given.
        Bundle bundle = new Bundle();
        bundle.putString("seriesId", getIntent().getStringExtra("seriesId"));
        bundle.putString("seriesName", getIntent().getStringExtra("seriesName"));
        return bundle;
    }
}
