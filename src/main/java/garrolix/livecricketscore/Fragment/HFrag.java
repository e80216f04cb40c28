/*
 * Home screen with two tab pages, matches and news, in a ViewPager linked to a TabLayout, plus a
 * button that opens a fixed series detail screen and an interstitial ad. The ad object is created
 * and its first load requested in onCreateView, before any view exists. onViewCreated then binds
 * the views, builds the pager and attaches the button listener. Each tap starts the series screen
 * and shows the ad only if one is already loaded, and closing the ad requests the next, so at most
 * one loaded ad waits at a time.
 */
package garrolix.livecricketscore.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import garrolix.livecricketscore.R;
import garrolix.livecricketscore.SeriesDetailAct;

public class HFrag extends Fragment {

    ViewPager vpHome;
    TabLayout tlHome;
    LinearLayout llAnnouncement;
    TextView tvInfo;
    Button btnView;

    /**
     * Assigned in onCreateView; loadAdmobAd dereferences it without a null check, so it must be
     * set before any load.
     */
    private InterstitialAd mInterstitialAdMob;


    private void setupViewPager(ViewPager view_pager) {
        // Uses the child fragment manager because the pages are nested inside this fragment rather
        // than the activity.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapter.addFragment(new MScoreFrag(), "MATCHES");
        viewPagerAdapter.addFragment(new NewsFrag(), "NEWS");
        view_pager.setAdapter(viewPagerAdapter);
        // The limit equals the page count, 2 here, so both pages stay alive when switching tabs
        // instead of being destroyed and rebuilt.
        view_pager.setOffscreenPageLimit(viewPagerAdapter.getCount());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setListener();
    }

    private void setListener() {
        btnView.setOnClickListener(new SeriesClickListener());
    }

    private void initViews(View view) {
        vpHome = view.findViewById(R.id.vpHome);
        tlHome = view.findViewById(R.id.tlHome);
        llAnnouncement = view.findViewById(R.id.llAnnouncement);
        tvInfo = view.findViewById(R.id.tvInfo);
        btnView = view.findViewById(R.id.btnView);

        setupViewPager(vpHome);
        // Tabs take their titles from the adapter's getPageTitle, so this must follow
        // setupViewPager, which sets the adapter.
        tlHome.setupWithViewPager(vpHome);
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * Parallel to mFragmentTitleList: addFragment appends to both, so index i gives the page
         * in getItem and its title in getPageTitle.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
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

    class SeriesClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Passes a fixed seriesId and seriesName as extras; the ad is shown after the activity
            // start is requested.
            startActivity(new Intent(getContext(), SeriesDetailAct.class).putExtra("seriesId", "2810").putExtra("seriesName", "Indian Premier League, 2019"));
            showAdmobInterstitial();
        }
    }

    private InterstitialAd createAdmobFullAd() {
        InterstitialAd interstitial = new InterstitialAd(getContext());
        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitial.setAdListener(new AdListener() {

            // Load the next ad once the current one is dismissed
            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }

            // Left empty because readiness is checked through isLoaded at the moment of showing.
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }
        });

        return interstitial;
    }

    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    private void showAdmobInterstitial() {
        // When no ad is loaded yet, the tap just opens the series screen with no ad and no new
        // load request from here.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
}
