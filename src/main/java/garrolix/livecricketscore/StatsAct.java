/*
 * Loads one stat category of a series and builds its tabs only after the reply arrives. onCreate
 * decodes the category and starts the request, then the listener adds one tab per format with
 * entries and calls showTabs once, after every addTab. When no format has entries or the request
 * fails, the inherited tvMessage shows the reason instead of tabs.
 */
package garrolix.livecricketscore;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import garrolix.livecricketscore.Fragment.BBowlStatsFrag;
import garrolix.livecricketscore.Fragment.PStatsFrag;
import garrolix.livecricketscore.ModelClasses.Stastics.StatsType;
import garrolix.livecricketscore.ModelClasses.Stastics.TypeStats;
import garrolix.livecricketscore.Utility.Common;

/**
 * One stat category of a series ("statsType", a StatsType as JSON): fetches its TypeStats and
 * shows a table tab for each format that has entries.
 */
public class StatsAct extends TabsAct {

    /**
     * The StatsType type of the best bowling category, whose table BBowlStatsFrag shows.
     */
    private static final String TYPE_BEST_BOWLING = "bestBowling";

    /**
     * Set in onCreate before the request starts, and read later by addFormatTab when the reply
     * arrives.
     */
    StatsType statsType;
    String seriesId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statsType = new Gson().fromJson(getIntent().getStringExtra("statsType"), StatsType.class);
        seriesId = getIntent().getStringExtra("seriesId");
        setTitles(statsType.getHeader(), getIntent().getStringExtra("seriesName"));

        // The response body is the TypeStats object itself.
        AndroidNetworking.get(Common.getSeriesStatsByType(this, seriesId, statsType.getType())).build()
                .getAsJSONObject(new StatsResponseListener());
    }

    /**
     * Best bowling has its own table; every other category uses PStatsFrag.
     */
    private void addFormatTab(String typeStats, String format, String title) {
        // The fragment type depends only on the category, so all tabs of one screen use the same
        // table: with type "bestBowling" and all three formats filled, that is three
        // BBowlStatsFrag tabs.
        Fragment fragment = TYPE_BEST_BOWLING.equals(statsType.getType()) ? new BBowlStatsFrag() : new PStatsFrag();
        Bundle bundle = new Bundle();
        // Every tab receives the same whole reply as text, along with its own format key.
        bundle.putString("typeStats", typeStats);
        bundle.putString("seriesId", seriesId);
        bundle.putString("format", format);
        addTab(fragment, bundle, title);
    }

    class StatsResponseListener implements JSONObjectRequestListener {

        @Override
        @SuppressLint("WrongConstant")
        public void onResponse(JSONObject response) {
            // Parsed only to count entries per format; the tabs get the raw JSON text, not this
            // object.
            TypeStats typeStats = new Gson().fromJson(response.toString(), TypeStats.class);

            // Tabs are added in the fixed order TEST, ODI, T20, so tab 0 is the first format with
            // entries: with only ODI and T20 filled, ODI becomes tab 0.
            if (typeStats.getTest().size() > 0)
                addFormatTab(response.toString(), "test", "TEST");
            if (typeStats.getOdi().size() > 0)
                addFormatTab(response.toString(), "odi", "ODI");
            if (typeStats.getT20().size() > 0)
                addFormatTab(response.toString(), "t20", "T20");

            // Zero tabs means no format had entries, so showTabs is skipped and the pager stays
            // without an adapter.
            if (viewPagerAdapter.getCount() > 0) {
                showTabs(0);
            } else {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("No data found!");
            }
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onError(ANError anError) {
            tvMessage.setVisibility(View.VISIBLE);
            // server error responses carry no cause
            Throwable cause = anError.getCause() != null ? anError.getCause().getCause() : null;
            if (cause instanceof IOException ||
                    cause instanceof ConnectException ||
                    cause instanceof SocketTimeoutException ||
                    cause instanceof UnknownHostException) {
                tvMessage.setText("No internet connection");
            } else {
                tvMessage.setText("Something went wrong! \nPlease try after some time");
            }
        }
    }
}
