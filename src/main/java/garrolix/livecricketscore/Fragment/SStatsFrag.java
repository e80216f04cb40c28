/*
 * Shows the statistic categories of a series and opens a detail screen for the tapped one.
 * Arguments read in onCreateView give the series id and name. onViewCreated wires the list and
 * starts the first load, and pull-to-refresh repeats it. StatsResponseListener parses the reply
 * into seriesStats and copies its stats types into statsTypes, which the adapter counts and a row
 * click sends to StatsAct as JSON. On failure the list is emptied and tvMessage says whether the
 * device looks offline.
 */
package garrolix.livecricketscore.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import garrolix.livecricketscore.ModelClasses.Stastics.SeriesStats;
import garrolix.livecricketscore.ModelClasses.Stastics.StatsType;
import garrolix.livecricketscore.R;
import garrolix.livecricketscore.StatsAct;
import garrolix.livecricketscore.Utility.Common;

public class SStatsFrag extends Fragment {

    TextView tvMessage;
    RecyclerView rvStats;
    /**
     * Both stay null when the fragment has no arguments, and a null seriesId makes fetStatsList
     * show the message instead of sending a request.
     */
    String seriesId, seriesName;
    /**
     * Backing list for the item count and for row clicks; it is cleared and refilled in place, so
     * the adapter keeps one reference.
     */
    List<StatsType> statsTypes = new ArrayList<>();
    StatsAdapter statsAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Last parsed reply; onBindViewHolder reads titles from here, so it must be set whenever
     * statsTypes is non-empty.
     */
    SeriesStats seriesStats;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (getArguments() != null) {
            seriesId = getArguments().getString("seriesId");
            seriesName = getArguments().getString("seriesName");
        }
        return inflater.inflate(R.layout.fragment_series_stats, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        statsAdapter = new StatsAdapter();
        rvStats.setLayoutManager(new LinearLayoutManager(getContext()));
        rvStats.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        rvStats.setAdapter(statsAdapter);

        // Runs after initViews and the adapter setup because the fetch and its listener touch
        // swipeRefreshLayout, tvMessage and statsAdapter.
        fetStatsList();
        setListener();
    }

    private void setListener() {
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
    }

    @SuppressLint("WrongConstant")
    private void fetStatsList() {
        // The request URL is built from the context alone; seriesId only decides whether a request
        // is sent.
        if (seriesId != null) {
            swipeRefreshLayout.setRefreshing(true);
            AndroidNetworking.get(Common.getSeriesStats(getContext())).build()
                    .getAsJSONObject(new StatsResponseListener());
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            // With no series, the message shows, the list's child views are dropped and the
            // spinner is turned off.
            rvStats.removeAllViews();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void initViews(View view) {
        rvStats = view.findViewById(R.id.rvStats);
        tvMessage = view.findViewById(R.id.tvMessage);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
    }

    class StatsAdapter extends RecyclerView.Adapter<StatsAdapter.StatsViewHolder> {

        @Override
        public StatsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StatsViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_series_stats, parent, false));
        }

        @Override
        public void onBindViewHolder(StatsViewHolder holder, int position) {
            // The title comes from seriesStats, not statsTypes; both hold the same items in the
            // same order because onResponse fills statsTypes from seriesStats.getStatsType().
            holder.tvTitle.setText(seriesStats.getStatsType().get(position).getHeader());
        }

        @Override
        public int getItemCount() {
            return statsTypes.size();
        }

        public class StatsViewHolder extends RecyclerView.ViewHolder {

            TextView tvTitle;

            public StatsViewHolder(View itemView) {
                super(itemView);

                tvTitle = itemView.findViewById(R.id.tvTitle);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tapped stats type goes to StatsAct as a Gson JSON string;
                        // getAdapterPosition gives the row's index at click time.
                        startActivity(new Intent(getContext(), StatsAct.class)
                                .putExtra("seriesId", seriesId)
                                .putExtra("seriesName", seriesName)
                                .putExtra("statsType", new Gson().toJson(statsTypes.get(getAdapterPosition()))));
                    }
                });
            }
        }
    }

    class StatsResponseListener implements JSONObjectRequestListener {

        @Override
        @SuppressLint("WrongConstant")
        public void onResponse(JSONObject response) {

            try {
                // Because the list is cleared first, a reply without a "series-stats" object makes
                // getJSONObject throw JSONException and leaves statsTypes empty.
                statsTypes.clear();
                // The nested object is turned back into text with String.valueOf so Gson can map
                // it onto SeriesStats.
                seriesStats = new Gson().fromJson(String.valueOf(response.getJSONObject("series-stats")), SeriesStats.class);

                statsTypes.addAll(seriesStats.getStatsType());
                statsAdapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This runs after both the parsed path and the failed-parse path, so any response
            // stops the spinner and hides the message.
            swipeRefreshLayout.setRefreshing(false);
            tvMessage.setVisibility(View.GONE);
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onError(ANError anError) {

            swipeRefreshLayout.setRefreshing(false);
            tvMessage.setVisibility(View.VISIBLE);

            // Emptying the list keeps old categories from showing beside the error text.
            statsTypes.clear();
            statsAdapter.notifyDataSetChanged();

            // server error responses carry no cause
            Throwable cause = anError.getCause() != null ? anError.getCause().getCause() : null;
            // This reads the cause of ANError's cause. ConnectException, SocketTimeoutException
            // and UnknownHostException all extend IOException, so any IOException picks the
            // offline text. Anything else, including a null cause, gets the generic text.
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

    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // A pull re-runs the same fetch, which turns the spinner on again.
            fetStatsList();
        }
    }
}
