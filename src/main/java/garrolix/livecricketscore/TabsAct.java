package garrolix.livecricketscore;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import garrolix.livecricketscore.Classes.DPageTransformer;

/**
 * Base of the tabbed screens: sets the toolbar of activity_tabs as the action bar, and shows the
 * tabs a subclass adds with addTab once it calls showTabs.
 */
public abstract class TabsAct extends AppCompatActivity {

    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    TextView tvMessage;
    ViewPagerAdapter viewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);

        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        tvMessage = findViewById(R.id.tvMessage);

        // Subclasses call setTitles right after super.onCreate, which needs the action bar that
        // this line provides.
        setSupportActionBar(toolbar);
        viewPager.setPageTransformer(true, new DPageTransformer());
        // The adapter is created here, before any subclass calls addTab.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
    }

    /**
     * A null subTitle leaves the toolbar with the title alone.
     */
    void setTitles(String title, String subTitle) {
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setSubtitle(subTitle);
    }

    /**
     * Arguments are set before the fragment is added to the pager, since setArguments is refused
     * once a fragment's state has been saved.
     */
    void addTab(Fragment fragment, Bundle arguments, String title) {
        fragment.setArguments(arguments);
        viewPagerAdapter.addFragment(fragment, title);
    }

    /**
     * Shows the tabs added so far with the one at position selected; every page stays alive, as
     * in HFrag.
     */
    void showTabs(int position) {
        viewPager.setAdapter(viewPagerAdapter);
        // The limit equals the tab count, so no page is destroyed and refetched when swiped back
        // to.
        viewPager.setOffscreenPageLimit(viewPagerAdapter.getCount());
        // This must follow setAdapter: without an adapter the call does nothing. An out-of-range
        // position is clamped to the last page.
        viewPager.setCurrentItem(position);
        // The tabs take their labels from getPageTitle and select the pager's current page.
        tabLayout.setupWithViewPager(viewPager);
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * These lists stay parallel only because addFragment appends to both. Index i is one tab's
         * fragment and its title.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when its manager holds no fragment for the
            // position. After a restore, the restored page is shown instead of this instance.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
