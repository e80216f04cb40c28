package garrolix.livecricketscore;

import android.os.Bundle;

import garrolix.livecricketscore.Fragment.AboutFrag;
import garrolix.livecricketscore.Fragment.LiveFrag;
import garrolix.livecricketscore.Fragment.ScoreFrag;

/**
 * One match: live, scorecard and info tabs for the match at "dataPath", with "title" and
 * "subTitle" on the toolbar (TeamMatchesFrag sends no subTitle).
 */
public class MatchDetailAct extends TabsAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitles(getIntent().getStringExtra("title"), getIntent().getStringExtra("subTitle"));

        // Each tab gets its own Bundle holding the same dataPath, so all three read the same
        // match.
        addTab(new LiveFrag(), arguments(), "LIVE");
        addTab(new ScoreFrag(), arguments(), "SCORECARD");
        addTab(new AboutFrag(), arguments(), "INFO");
        // Index 0 is LIVE, since tabs are numbered in the order they were added.
        showTabs(0);
    }

    private Bundle arguments() {
        Bundle bundle = new Bundle();
        bundle.putString("dataPath", getIntent().getStringExtra("dataPath"));
        return bundle;
    }
}
