package garrolix.livecricketscore;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import garrolix.livecricketscore.Fragment.SPlayerFrag;

/**
 * Search results for the "keyword" typed in BPlayerFrag, shown by SPlayerFrag under a toolbar
 * titled with the keyword.
 */
public class TransporterAct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);

        // null when the extra is missing. It is passed on as is to the title and the fragment.
        String keyword = getIntent().getStringExtra("keyword");
        // Must come before getSupportActionBar() below, which returns this toolbar only once it is
        // set.
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(keyword);

        // After a configuration change the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putString("keyword", keyword);
            SPlayerFrag sPlayerFrag = new SPlayerFrag();
            sPlayerFrag.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, sPlayerFrag).commit();
        }
    }
}
