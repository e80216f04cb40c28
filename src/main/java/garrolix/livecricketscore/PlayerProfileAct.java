package garrolix.livecricketscore;

import android.os.Bundle;

import garrolix.livecricketscore.Fragment.PInfoFrag;
import garrolix.livecricketscore.Fragment.PPerformanceFrag;

/**
 * One player's profile: info, batting and bowling tabs for "playerId", with "title" (the
 * player's name) on the toolbar.
 */
public class PlayerProfileAct extends TabsAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null subtitle leaves only the player's name on the toolbar.
        setTitles(getIntent().getStringExtra("title"), null);

        // PInfoFrag reads only "playerId"; PPerformanceFrag shows batting for position 1 and
        // bowling for position 2.
        addTab(new PInfoFrag(), arguments(0), "INFO");
        addTab(new PPerformanceFrag(), arguments(1), "BATTING");
        addTab(new PPerformanceFrag(), arguments(2), "BOWLING");
        // The argument of 0 opens INFO, because tabs keep the order of the addTab calls.
        showTabs(0);
    }

    /**
     * Each tab needs a fresh Bundle. setArguments keeps the instance, so a shared one would give
     * every tab the position written last.
     */
    private Bundle arguments(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("playerId", getIntent().getStringExtra("playerId"));
        bundle.putInt("position", position);
        return bundle;
    }
}
