package garrolix.livecricketscore;

import android.os.Bundle;

import garrolix.livecricketscore.Fragment.NewsFrag;
import garrolix.livecricketscore.Fragment.SquadFrag;
import garrolix.livecricketscore.Fragment.TeamMatchesFrag;

/**
 * One team in a series: its matches, squad and news, with "teamName" as the title and
 * "seriesName" as the subtitle. "position" picks the first tab: 0 the matches, 1 the squad.
 */
public class SeriesTeamAct extends TabsAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitles(getIntent().getStringExtra("teamName"), getIntent().getStringExtra("seriesName"));

        // The position extra indexes this order: 0 is MATCHES and 1 is SQUAD. Reordering the calls
        // changes what callers open.
        addTab(new TeamMatchesFrag(), arguments(), "MATCHES");
        addTab(new SquadFrag(), arguments(), "SQUAD");
        addTab(new NewsFrag(), arguments(), "NEWS");
        // A missing "position" extra defaults to 0, the matches tab.
        showTabs(getIntent().getIntExtra("position", 0));
    }

    /**
     * TeamMatchesFrag and SquadFrag read both ids; NewsFrag prefers "teamId", so it shows the
     * team's news.
     */
    private Bundle arguments() {
        Bundle bundle = new Bundle();
        bundle.putString("seriesId", getIntent().getStringExtra("seriesId"));
        bundle.putString("teamId", getIntent().getStringExtra("teamId"));
        return bundle;
    }
}
