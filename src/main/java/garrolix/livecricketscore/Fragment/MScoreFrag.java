/*
 * Shows a list of matches fetched from the home link as mini score cards, and refreshes it by
 * pull-to-refresh and by a repeating Handler loop every Constant.REFRESH_RATE milliseconds.
 * onCreateView inflates the layout and loads a banner ad only when a network is active. It then
 * wires the views through initViews, makes the first request and starts the loop; onDestroyView
 * stops the loop. currentMatch replaces the shared matchesLists on each successful response, and
 * the inner adapter renders from that same list. contentLoaded, set by the first success, decides
 * whether later errors appear as a full-screen message or as a toast.
 */
package garrolix.livecricketscore.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import garrolix.livecricketscore.MatchDetailAct;
import garrolix.livecricketscore.ModelClasses.Match;
import garrolix.livecricketscore.R;
import garrolix.livecricketscore.SeriesDetailAct;
import garrolix.livecricketscore.Utility.Common;
import garrolix.livecricketscore.Utility.Constant;

public class MScoreFrag extends Fragment {
    View view;
    Activity activity;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefreshLayout;
    MiniScoreCardAdapter miniScoreCardAdapter;
    /**
     * The list the adapter reads; currentMatch clears and refills it in place, so the adapter has
     * to be notified after every change.
     */
    ArrayList<Match> matchesLists = new ArrayList<>();
    /**
     * Becomes true after the first successful response and is never set back to false; the error
     * callback uses it to choose between tvMessage and a toast.
     */
    boolean contentLoaded = false;
    Handler handler;
    /**
     * Built by autoRefreshMatch; it reposts itself, so one post in onCreateView is enough to keep
     * the loop going.
     */
    Runnable runnable;
    TextView tvMessage;
    private AdView mAdView;
    private LinearLayout adsize;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_miniscorecard, container, false);
        mAdView = view.findViewById(R.id.adView);
        adsize = view.findViewById(R.id.adsize);

        // The network check runs once per view creation, so a connection gained later shows no ad
        // until the view is created again; without a network the ad container takes no space.
        if(isOnline()){
            adsize.setVisibility(View.VISIBLE);
            mAdView.loadAd(new AdRequest.Builder().build());
        }else {
            adsize.setVisibility(View.GONE);
        }


        // activity has to be set before initViews, which passes it to the LinearLayoutManager; the
        // toasts and the adapter's inflater use it too.
        activity = (Activity) getContext();
        initViews();
        // The first load runs without the swipe spinner, so currentMatch shows the centre progress
        // bar for it.
        currentMatch();

        handler = new Handler();
        // runnable must exist before it is posted; the first automatic refresh happens
        // REFRESH_RATE milliseconds after the initial request, not at once.
        autoRefreshMatch();
        //starting handler
        handler.postDelayed(runnable, Constant.REFRESH_RATE);


        // A pull sets the spinner before onRefresh runs, so currentMatch keeps the centre progress
        // bar hidden on this path.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentMatch();

            }
        });

        return view;
    }

    private void initViews() {
        tvMessage = view.findViewById(R.id.tvMessage);
        recyclerView = view.findViewById(R.id.rvMiniScore);
        progressBar = view.findViewById(R.id.progressBar);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        miniScoreCardAdapter = new MiniScoreCardAdapter();
        recyclerView.setAdapter(miniScoreCardAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * Builds the self-rescheduling task: each run shows the swipe spinner, fetches again and posts
     * itself for another REFRESH_RATE delay, so it repeats until removeCallbacks runs in
     * onDestroyView.
     */
    private void autoRefreshMatch() {
        runnable = new Runnable() {
            @Override
            public void run() {
                // Setting the spinner first sends currentMatch into its branch that hides the
                // centre progress bar during background refreshes.
                swipeRefreshLayout.setRefreshing(true);
                currentMatch();
                //schedule the next refresh
                handler.postDelayed(runnable, Constant.REFRESH_RATE);
            }
        };
    }

    /**
     * Requests the match list and reports the outcome through the callbacks below; the request is
     * asynchronous, so a loop run and a pull can overlap, and each response replaces the whole
     * list.
     */
    @SuppressLint("WrongConstant")
    private void currentMatch() {
        // Only one loading indicator is shown: the spinner when a pull or the loop started this
        // call, otherwise the centre progress bar.
        if (swipeRefreshLayout.isRefreshing()) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The header value is the current time in milliseconds with its last four digits cut off;
        // a 13-digit value keeps its first 9 digits, so the value changes once every 10 seconds.
        AndroidNetworking.get(Common.getHomeLink(getContext()))

                .addHeaders("Authentication", String.valueOf(System.currentTimeMillis()).substring(0, String.valueOf(System.currentTimeMillis()).length() - 4)).build().getAsObjectList(Match.class, new ParsedRequestListener<List<Match>>() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(List<Match> matches) {
                // Clearing before addAll makes each response a full replacement, so matches
                // missing from the new list disappear; an empty response leaves an empty list with
                // tvMessage hidden.
                matchesLists.clear();
                contentLoaded = true;
                tvMessage.setVisibility(View.GONE);
                matchesLists.addAll(matches);
                miniScoreCardAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

            }

            @SuppressLint("WrongConstant")
            @Override
            public void onError(ANError e) {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }


                // The library's error holds the network exception two levels down, so the cause of
                // the cause is tested; with no direct cause the value is null and the generic
                // message branch is taken.
                Throwable cause = e.getCause() != null ? e.getCause().getCause() : null;
                // ConnectException, SocketTimeoutException and UnknownHostException are all
                // subclasses of IOException, so the first test alone already matches them.
                if (cause instanceof IOException || cause instanceof ConnectException || cause instanceof SocketTimeoutException || cause instanceof UnknownHostException) {
                    // Before any list has been shown the message fills the empty screen; after
                    // that a toast is used so the cards already shown stay visible.
                    if (!contentLoaded) {
                        tvMessage.setVisibility(View.VISIBLE);
                        tvMessage.setText("No internet connection");
                    } else {
                        Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (contentLoaded) {
                        Toast.makeText(activity, "Something went wrong! \nPlease try after some time", Toast.LENGTH_SHORT).show();
                    } else {
                        tvMessage.setVisibility(View.VISIBLE);
                        tvMessage.setText("Something went wrong! \nPlease try after some time");
                    }
                }

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loop is stopped with the view it refreshes; onCreateView starts a new one.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }


    /**
     * Renders matchesLists from the enclosing fragment, so it reads the same list the network
     * callback replaces and uses the fragment's activity and resources.
     */
    class MiniScoreCardAdapter extends RecyclerView.Adapter<MiniScoreCardAdapter.MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_miniscard, parent, false));
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            Match match = matchesLists.get(position);
            // Flag URLs are looked up by team id through Common, and Picasso loads them
            // asynchronously into the recycled image views.
            Picasso.get().load(Common.getTeamFlag(getContext(), match.getTeam1().getId())).into(holder.ivTeam1Flag);
            Picasso.get().load(Common.getTeamFlag(getContext(), match.getTeam2().getId())).into(holder.ivTeam2Flag);
            holder.tvSeries.setText(match.getSrs());
            holder.tvDesc.setText(match.getHeader().getMnum());
            holder.tvStatus.setText(String.format("%s %s", match.getHeader().getAddnStatus(), match.getHeader().getStatus()));
            // Both run rows are reset to visible because a recycled holder may still have them
            // hidden from a match with no mini score.
            holder.llTeam1Runs.setVisibility(View.VISIBLE);
            holder.llTeam2Runs.setVisibility(View.VISIBLE);

            // The match state is compared case-insensitively: preview gives brown, complete blue,
            // abandoned black, and any other state red.
            if (match.getHeader().getMchState().equalsIgnoreCase(Constant.PREVIEW)) {
                holder.tvStatus.setTextColor(getResources().getColor(R.color.brown_500));

            } else if (match.getHeader().getMchState().equalsIgnoreCase(Constant.COMPLETE)) {
                holder.tvStatus.setTextColor(getResources().getColor(R.color.blue_500));

            } else if (match.getHeader().getMchState().equalsIgnoreCase(Constant.ABANDON)) {
                holder.tvStatus.setTextColor(getResources().getColor(R.color.black));
            } else {
                holder.tvStatus.setTextColor(getResources().getColor(R.color.red_500));

            }

            // With a mini score the short team names are shown and the runs go under the batting
            // team; without one, the run rows are hidden and the full names are used.
            if (match.getMiniscore() != null) {
                holder.tvTeam1Name.setText(match.getTeam1().getsName());
                holder.tvTeam2Name.setText(match.getTeam2().getsName());

                String batteamid = match.getMiniscore().getBatteamid();
                // The batting side's score and overs go on the row of the team whose id matches
                // batteamid; the bowling side's figures go on the other row.
                if (batteamid.equals(match.getTeam1().getId())) {
                    holder.tvTeam1Run.setText(String.format("%s (%s)", match.getMiniscore().getBatteamscore(), match.getMiniscore().getOvers()));
                    holder.tvTeam2Run.setText(String.format("%s (%s)", match.getMiniscore().getBowlteamscore(), match.getMiniscore().getBowlteamovers()));
                    holder.tvTeam1Run.setVisibility(View.VISIBLE);
                    // The bowling side's row is hidden when its overs are null or empty or its
                    // score is empty.
                    if (match.getMiniscore().getBowlteamovers() == null || match.getMiniscore().getBowlteamovers().equals("") || match.getMiniscore().getBowlteamscore().equals("")) {
                        holder.tvTeam2Run.setVisibility(View.GONE);
                    } else {
                        holder.tvTeam2Run.setVisibility(View.VISIBLE);
                    }

                } else if (batteamid.equals(match.getTeam2().getId())) {
                    // Mirror of the first branch with team 2 batting; if batteamid matches neither
                    // team, the text and visibility from the holder's previous binding stay as
                    // they were.
                    holder.tvTeam2Run.setText(String.format("%s (%s)", match.getMiniscore().getBatteamscore(), match.getMiniscore().getOvers()));
                    holder.tvTeam1Run.setText(String.format("%s (%s)", match.getMiniscore().getBowlteamscore(), match.getMiniscore().getBowlteamovers()));
                    holder.tvTeam2Run.setVisibility(View.VISIBLE);
                    if (match.getMiniscore().getBowlteamovers() == null || match.getMiniscore().getBowlteamovers().equals("") || match.getMiniscore().getBowlteamscore().equals("")) {
                        holder.tvTeam1Run.setVisibility(View.GONE);
                    } else {
                        holder.tvTeam1Run.setVisibility(View.VISIBLE);
                    }

                }
            } else {
                holder.llTeam1Runs.setVisibility(View.GONE);
                holder.llTeam2Runs.setVisibility(View.GONE);
                holder.tvTeam1Name.setText(match.getTeam1().getName());
                holder.tvTeam2Name.setText(match.getTeam2().getName());
            }

        }

        @Override
        public int getItemCount() {
            return matchesLists.size();
        }

        /**
         * Holds the row views and attaches the click handlers once per holder, not on each bind.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvTeam1Name, tvTeam2Name, tvTeam1Run, tvTeam2Run, tvSchedule, tvPointsTable, tvSeries, tvStatus, tvDesc;
            ImageView ivTeam1Flag, ivTeam2Flag;
            CardView cardView;
            LinearLayout llSchedule, llTeam1Runs, llTeam2Runs;

            public MyViewHolder(View view) {
                super(view);
                tvTeam1Name = view.findViewById(R.id.tvTeam1Name);
                tvTeam2Name = view.findViewById(R.id.tvTeam2Name);
                tvTeam1Run = view.findViewById(R.id.tvTeam1Run);
                tvTeam2Run = view.findViewById(R.id.tvTeam2Run);
                tvSchedule = view.findViewById(R.id.tvSchedule);
                tvPointsTable = view.findViewById(R.id.tvPointsTable);
                llSchedule = view.findViewById(R.id.llSchedule);
                llTeam1Runs = view.findViewById(R.id.llTeam1Runs);
                llTeam2Runs = view.findViewById(R.id.llTeam2Runs);
                tvSeries = view.findViewById(R.id.tvSeries);
                tvStatus = view.findViewById(R.id.tvStatus);
                tvDesc = view.findViewById(R.id.tvMatchDesc);
                ivTeam1Flag = view.findViewById(R.id.ivTeam1Flag);
                ivTeam2Flag = view.findViewById(R.id.ivTeam2Flag);
                cardView = view.findViewById(R.id.card_view);

                // A card tap opens the match detail screen with the data path, the series id, and
                // the header's description and number as title and subtitle.
                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // getAdapterPosition is read at click time, so the extras come from the
                        // match currently bound to this holder; it has none until the list is laid
                        // out again after a change.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;
                        startActivity(new Intent(getContext(), MatchDetailAct.class)
                                .putExtra("dataPath", matchesLists.get(getAdapterPosition()).getDatapath())
                                .putExtra("seriesId", matchesLists.get(getAdapterPosition()).getSrsid())
                                .putExtra("title", matchesLists.get(getAdapterPosition()).getHeader().getMchDesc())
                                .putExtra("subTitle", matchesLists.get(getAdapterPosition()).getHeader().getMnum()));
                    }
                });

                // A tap on the schedule row opens the series screen for this match's series
                // instead of the match screen.
                llSchedule.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;
                        startActivity(new Intent(getContext(), SeriesDetailAct.class)
                                .putExtra("seriesId", matchesLists.get(getAdapterPosition()).getSrsid())
                                .putExtra("seriesName", matchesLists.get(getAdapterPosition()).getSrs()));
                    }
                });


            }
        }
    }

    /**
     * Returns true only when an active network exists and is connected or connecting; it calls
     * getActivity, so it needs the fragment attached, as it is during onCreateView.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

}
