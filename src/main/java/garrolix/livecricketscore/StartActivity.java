package garrolix.livecricketscore;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import garrolix.livecricketscore.Fragment.BPlayerFrag;
import garrolix.livecricketscore.Fragment.HFrag;
import garrolix.livecricketscore.Fragment.RankingFrag;

/**
 * The app's main screen: a container that shows HFrag first, and a row of buttons that replace it
 * with HFrag again, one of the four rankings or the players screen. The activity has no action bar
 * of its own, because BPlayerFrag sets its toolbar as the support action bar.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // After a configuration change the fragment manager restores the fragment shown last.
        if (savedInstanceState == null) {
            // Without this check, a rotation would replace the restored fragment with a new HFrag.
            showFragment(new HFrag());
        }

        findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home replaces even an HFrag that is already shown, so it reloads as a new
                // instance.
                showFragment(new HFrag());
            }
        });
        // These numbers must match RankingFrag's reading of "selection".
        findViewById(R.id.btnBatting).setOnClickListener(new RankingClickListener(0));
        findViewById(R.id.btnBowling).setOnClickListener(new RankingClickListener(1));
        findViewById(R.id.btnAllRounders).setOnClickListener(new RankingClickListener(2));
        findViewById(R.id.btnTeams).setOnClickListener(new RankingClickListener(3));
        findViewById(R.id.btnPlayers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new BPlayerFrag());
            }
        });
    }

    private void showFragment(Fragment fragment) {
        // Nothing goes on the back stack, so Back leaves the activity instead of returning to the
        // previous fragment. commit() throws once state is saved; here it runs only from onCreate
        // and click handlers.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, fragment).commit();
    }

    /**
     * Opens RankingFrag with "selection": 0 batting, 1 bowling, 2 all-rounders, 3 teams.
     */
    class RankingClickListener implements View.OnClickListener {

        private final int selection;

        RankingClickListener(int selection) {
            this.selection = selection;
        }

        @Override
        public void onClick(View v) {
            // This builds a new fragment and Bundle on every click, so each one starts from its
            // own arguments.
            Bundle bundle = new Bundle();
            bundle.putInt("selection", selection);
            RankingFrag rankingFrag = new RankingFrag();
            rankingFrag.setArguments(bundle);
            showFragment(rankingFrag);
        }
    }
}
