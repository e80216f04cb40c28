/*
 * Shows one cricket match's live view: it fetches match details for the dataPath argument, fills a
 * header area according to the match state, and lists partnership, batsmen, bowlers and commentary
 * in a RecyclerView. Each successful response replaces matchDetail, then updateUI rebuilds the
 * shared objectList, and MatchDetailAdapter turns each entry's class into a row type. A Handler
 * reposts a runnable every Constant.REFRESH_RATE to fetch again, alongside pull-to-refresh, and
 * onDestroyView removes that runnable. Errors replace the content with a message until a first
 * response has loaded, and show a toast after that. initViews must bind the views before any fetch
 * or update touches them.
 */
package garrolix.livecricketscore.Fragment;

import android.annotation.SuppressLint;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import garrolix.livecricketscore.Classes.DConverter;
import garrolix.livecricketscore.ModelClasses.Commentary;
import garrolix.livecricketscore.ModelClasses.Headers.Batsman;
import garrolix.livecricketscore.ModelClasses.Headers.Bowler;
import garrolix.livecricketscore.ModelClasses.MatchDetail;
import garrolix.livecricketscore.ModelClasses.MoreLayout;
import garrolix.livecricketscore.ModelClasses.OverSummary;
import garrolix.livecricketscore.PlayerProfileAct;
import garrolix.livecricketscore.R;
import garrolix.livecricketscore.Utility.Common;
import garrolix.livecricketscore.Utility.Constant;

public class LiveFrag extends Fragment {

    /**
     * Created in onCreateView, which runs on the main thread, so runnables posted to it also run
     * there and may touch views.
     */
    Handler handler;
    /**
     * Set by autoRefreshMatch; the same instance is posted in onViewCreated, reposted by itself
     * and removed in onDestroyView, so it must not be replaced while posted.
     */
    Runnable runnable;
    private AdView mAdView;
    private LinearLayout adsize;

    /**
     * Latest parsed response; onResponse replaces it before updateUI runs, and the adapters read
     * this field while binding.
     */
    MatchDetail matchDetail;
    MatchDetailAdapter matchDetailAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout llContent;
    LinearLayout llCounter;
    TextView tvStarts;
    TextView tvRemainingTime;
    TextView tvStatus;
    LinearLayout llCrr;
    LinearLayout llReq;
    TextView tvReq;
    TextView tvMessage;
    TextView tvBatTeam;
    TextView tvBatScore;
    TextView tvBatOver;
    TextView tvCrr;
    /**
     * Passed to Common.getMatchDetails to build the request; stays null when the fragment has no
     * arguments.
     */
    String dataPath;
    RecyclerView recyclerView;
    View viewDivider;

    LinearLayout llScoreCard;
    LinearLayout llMatchWon;
    LinearLayout llMom;
    TextView tvTeam1;
    TextView tvTeam1Run;
    TextView tvTeam1Over;
    TextView tvTeam2;
    TextView tvTeam2Run;
    TextView tvTeam2Over;
    TextView tvMom;

    LinearLayout llStrikerBatsman;
    LinearLayout llNonStrikerBatsman;
    LinearLayout llStrikerBowler;
    LinearLayout llNonStrikerBowler;

    /**
     * Copy of the latest response's commentary lines, cleared and refilled on each success;
     * CommentaryAdapter takes its row count from it.
     */
    List<Commentary> commlines = new ArrayList<>();
    /**
     * Becomes true after the first successful response and is never reset; onError uses it to
     * choose between a toast and replacing the content with a message.
     */
    boolean contentLoaded = false;

    /**
     * Row list of MatchDetailAdapter holding mixed object types; onResponse clears it and updateUI
     * refills it, and the order of the adds sets the order of the rows.
     */
    List<Object> objectList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dataPath key is read only when arguments were supplied.
        if (getArguments() != null) {
            dataPath = getArguments().getString("dataPath");
        }
        handler = new Handler();
        return inflater.inflate(R.layout.fragment_live, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound first: the refresh listener, the fetch and the timer below all use
        // swipeRefreshLayout and the other fields set there.
        initViews(view);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchLiveScore();
            }
        });
        // One fetch runs at once; the timed loop first fires after one REFRESH_RATE interval.
        fetchLiveScore();
        // Builds the runnable that the next line posts, so it has to come before the post.
        autoRefreshMatch();
        handler.postDelayed(runnable, Constant.REFRESH_RATE);
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // Passes each fling to a nested-scrolling parent as not consumed; returning false
                // lets the RecyclerView still run its own fling, so the outer container and the
                // list can both react.
                recyclerView.dispatchNestedFling(velocityX, velocityY, false);
                return false;
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();

    }


    /**
     * Only creates the runnable and stores it in the field; nothing runs until onViewCreated posts
     * it.
     */
    private void autoRefreshMatch() {
        // reloads the score and schedules itself again
        runnable = new Runnable() {
            @Override
            public void run() {
                // Shows the spinner for timed refreshes as well; fetchLiveScore sets it again and
                // both of its callbacks clear it.
                swipeRefreshLayout.setRefreshing(true);
                fetchLiveScore();
                // The task reposts itself, so refreshing repeats every REFRESH_RATE until
                // onDestroyView removes it from the handler.
                handler.postDelayed(runnable, Constant.REFRESH_RATE);
            }
        };


    }


    /**
     * Requests the match details for dataPath and parses the body into MatchDetail; the listener
     * then either rebuilds the screen or shows an error. It is called from onViewCreated, from
     * pull-to-refresh and from the timed runnable.
     */
    private void fetchLiveScore() {
        swipeRefreshLayout.setRefreshing(true);
        AndroidNetworking.get(Common.getMatchDetails(getContext(), dataPath))
                .build().getAsObject(MatchDetail.class, new ParsedRequestListener<MatchDetail>() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(MatchDetail matchDetail) {
                // Stored before anything else because updateUI and the adapters read the field,
                // not the callback parameter.
                LiveFrag.this.matchDetail = matchDetail;
                // Cleared before updateUI so rows from the previous response are not appended a
                // second time.
                objectList.clear();
                contentLoaded = true;
                llContent.setVisibility(View.VISIBLE);
                tvMessage.setVisibility(View.GONE);
                commlines.clear();
                commlines.addAll(matchDetail.getCommlines());
                updateUI();
                // The spinner stops only after the list has been rebuilt.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onError(ANError anError) {
                anError.printStackTrace();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Looks two levels down, at the cause of the error's cause; when the first level
                // is null, cause is null and the generic message branch is taken.
                Throwable cause = anError.getCause() != null ? anError.getCause().getCause() : null;
                // ConnectException, SocketTimeoutException and UnknownHostException all extend
                // IOException, so the first test alone decides this branch.
                if (cause instanceof IOException
                        || cause instanceof ConnectException
                        || cause instanceof SocketTimeoutException
                        || cause instanceof UnknownHostException) {
                    // Once content has loaded, a toast leaves the last scores on screen; before
                    // that, the content area is hidden and the message takes its place. The
                    // context check skips the toast when the fragment is detached.
                    if (contentLoaded) {
                        if (getContext() != null)
                            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                    } else {
                        llContent.setVisibility(View.GONE);
                        tvMessage.setVisibility(View.VISIBLE);
                        tvMessage.setText("No internet connection");
                    }
                } else {
                    // Same toast-or-message choice for any other failure, with the generic text.
                    if (contentLoaded) {
                        if (getContext() != null)
                            Toast.makeText(getContext(), "Something went wrong! \nPlease try after some time", Toast.LENGTH_SHORT).show();
                    } else {
                        llContent.setVisibility(View.GONE);
                        tvMessage.setVisibility(View.VISIBLE);
                        tvMessage.setText("Something went wrong! \nPlease try after some time");
                    }
                }
            }
        });

    }

    /**
     * Binds every view field and sets up the list; it has to run before fetchLiveScore or updateUI
     * use any of these fields.
     */
    private void initViews(View view) {
        mAdView = view.findViewById(R.id.adView);
        adsize = view.findViewById(R.id.adsize);

        // The banner is requested only if a network was present when the view was created;
        // otherwise its container is hidden and no request is made, even if the network comes back
        // later.
        if (isOnline() == true) {
            adsize.setVisibility(View.VISIBLE);
            mAdView.loadAd(new AdRequest.Builder().build());
        } else {
            adsize.setVisibility(View.GONE);
        }

        tvMessage = view.findViewById(R.id.tvMessage);
        llContent = view.findViewById(R.id.llContent);

        viewDivider = view.findViewById(R.id.view);
        tvBatTeam = view.findViewById(R.id.tvBatTeam);
        tvBatScore = view.findViewById(R.id.tvBatScore);
        tvBatOver = view.findViewById(R.id.tvBatOver);
        tvCrr = view.findViewById(R.id.tvCrr);
        tvReq = view.findViewById(R.id.tvReq);
        tvStatus = view.findViewById(R.id.tvStatus);
        tvStarts = view.findViewById(R.id.tvStarts);
        tvRemainingTime = view.findViewById(R.id.tvRemainingTime);
        llCrr = view.findViewById(R.id.llCrr);
        llReq = view.findViewById(R.id.llReq);
        llCounter = view.findViewById(R.id.llCounter);

        llScoreCard = view.findViewById(R.id.llScore);
        llMatchWon = view.findViewById(R.id.llMatchWon);
        llMom = view.findViewById(R.id.llMom);
        tvTeam1 = view.findViewById(R.id.tvTeam1);
        tvTeam1Run = view.findViewById(R.id.tvTeam1Run);
        tvTeam1Over = view.findViewById(R.id.tvTeam1Over);
        tvTeam2 = view.findViewById(R.id.tvTeam2);
        tvTeam2Run = view.findViewById(R.id.tvTeam2Run);
        tvTeam2Over = view.findViewById(R.id.tvTeam2Over);
        tvMom = view.findViewById(R.id.tvMom);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        recyclerView = view.findViewById(R.id.rvComments);
        // One adapter instance serves the whole life of the view; updateUI refreshes it with
        // notifyDataSetChanged instead of replacing it.
        matchDetailAdapter = new MatchDetailAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(matchDetailAdapter);
    }

    @SuppressLint("WrongConstant")
    private void updateUI() {
        viewDivider.setVisibility(View.VISIBLE);
        // With an additional status the text becomes "addn - status"; for example addn "A" and
        // status "B" give "A - B", and an empty addn gives just "B".
        if (matchDetail.getHeader().getAddnStatus().isEmpty()) {
            tvStatus.setText(String.format("%s", matchDetail.getHeader().getStatus()));
        } else {
            tvStatus.setText(String.format("%s - %s", matchDetail.getHeader().getAddnStatus(), matchDetail.getHeader().getStatus()));
        }

        // Hidden on every update; only the preview branch shows it again, through setupCounter.
        llCounter.setVisibility(View.GONE);
        // Preview hides the status line and shows a countdown in its place; setupCounter shows the
        // status again once fewer than ten seconds remain. getResources needs an attached
        // fragment, hence the context check before each recolor.
        if (matchDetail.getHeader().getMchState().equalsIgnoreCase(Constant.PREVIEW)) {
            tvStatus.setVisibility(View.GONE);
            if (getContext() != null) {
                tvStatus.setTextColor(getResources().getColor(R.color.brown_500));
            }
            setupCounter();
        } else if (matchDetail.getHeader().getMchState().replace(" ", "").equalsIgnoreCase(Constant.INPROGRESS)
                || matchDetail.getHeader().getMchState().equalsIgnoreCase(Constant.STUMP)
                || matchDetail.getHeader().getMchState().equalsIgnoreCase(Constant.TEA)
                || matchDetail.getHeader().getMchState().equalsIgnoreCase(Constant.LUNCH)
                || matchDetail.getHeader().getMchState().equalsIgnoreCase(Constant.RAIN)
                || matchDetail.getHeader().getMchState().equalsIgnoreCase(Constant.INNINGSBREAK)) {
            // Reached for the in-progress state, whose value is compared after removing spaces,
            // and for the stumps, tea, lunch, rain and innings-break states, which are compared as
            // they come, ignoring case.
            if (getContext() != null) {
                // red
                tvStatus.setTextColor(getResources().getColor(R.color.red_500));
            }
            llMatchWon.setVisibility(View.GONE);

            // Without a miniscore the score card keeps whatever visibility and text it had from an
            // earlier update.
            if (matchDetail.getMiniscore() != null) {
                llScoreCard.setVisibility(View.VISIBLE);
                // The batting side is found by comparing team ids; any id other than team1's shows
                // team2's short name.
                if (matchDetail.getMiniscore().getBatteamid().equals(matchDetail.getTeam1().getId())) {
                    tvBatTeam.setText(matchDetail.getTeam1().getsName());
                } else {
                    tvBatTeam.setText(matchDetail.getTeam2().getsName());
                }
                tvBatScore.setText(matchDetail.getMiniscore().getBatteamscore());
                tvBatOver.setText(String.format("(%s)", matchDetail.getMiniscore().getOvers()));
                // A missing rate or one reading "0" or "0.0" is hidden with INVISIBLE, which keeps
                // its space so the rest of the row does not shift.
                if (matchDetail.getMiniscore().getCrr() != null && !matchDetail.getMiniscore().getCrr().equals("0.0") && !matchDetail.getMiniscore().getCrr().equals("0")) {
                    llCrr.setVisibility(View.VISIBLE);
                    tvCrr.setText(matchDetail.getMiniscore().getCrr());
                } else {
                    llCrr.setVisibility(View.INVISIBLE);
                }
                // The required rate follows the same rule as the current rate.
                if (matchDetail.getMiniscore().getRrr() != null && !matchDetail.getMiniscore().getRrr().equals("0.0") && !matchDetail.getMiniscore().getRrr().equals("0")) {
                    tvReq.setText(matchDetail.getMiniscore().getRrr());
                    llReq.setVisibility(View.VISIBLE);
                } else {
                    llReq.setVisibility(View.INVISIBLE);
                }
            }

            // The partnership box is added only when a current partnership text is present; its
            // titles are fixed labels and its values come from the miniscore.
            if (matchDetail.getMiniscore() != null && matchDetail.getMiniscore().getCprtshp() != null && !matchDetail.getMiniscore().getCprtshp().equalsIgnoreCase("") && !matchDetail.getMiniscore().getCprtshp().isEmpty()) {
                MoreLayout moreLayout = new MoreLayout();
                moreLayout.setPartnerShipTitle("P'SHIP");
                moreLayout.setPartnerShipData(matchDetail.getMiniscore().getCprtshp());
                moreLayout.setOversLeftTitle("O'LEFT");
                moreLayout.setOversLeftData(matchDetail.getMiniscore().getOversleft());
                objectList.add(moreLayout);
            }

            // A Headers.Batsman object carrying the column titles becomes the header row, followed
            // by the player rows; the adapter tells the two apart by class. A null or empty list
            // adds neither.
            if (matchDetail.getBatsmen() != null && matchDetail.getBatsmen().size() != 0) {
                Batsman batsman = new Batsman();
                batsman.setTitle("Batsman");
                batsman.setRun("R");
                batsman.setBall("B");
                batsman.setFours("4s");
                batsman.setSixes("6s");
                objectList.add(batsman);

                objectList.addAll(matchDetail.getBatsmen());
            }

            // The header columns read title, O, M, R, W in the order the adapter writes them,
            // matching the player row's overs, maidens, runs and wickets.
            if (matchDetail.getBowlers() != null && matchDetail.getBowlers().size() != 0) {
                Bowler bowler = new Bowler();
                bowler.setTitle("Bowler");
                bowler.setOver("O");
                bowler.setMaiden("M");
                bowler.setWicket("W");
                bowler.setRun("R");
                objectList.add(bowler);

                objectList.addAll(matchDetail.getBowlers());
            }

        } else if (matchDetail.getHeader().getMchState().equalsIgnoreCase(Constant.COMPLETE)) {
            // A completed match shows the result block with both teams and hides the live score
            // card.
            llMatchWon.setVisibility(View.VISIBLE);
            llScoreCard.setVisibility(View.GONE);
            if (getContext() != null) {
                // BLUE
                tvStatus.setTextColor(getResources().getColor(R.color.blue_500));
            }

            // The MOM row is hidden when the value is null or empty and shown with the value
            // otherwise.
            if (matchDetail.getHeader().getMOM() == null || matchDetail.getHeader().getMOM().equalsIgnoreCase("") || matchDetail.getHeader().getMOM().isEmpty()) {
                llMom.setVisibility(View.GONE);
            } else {
                llMom.setVisibility(View.VISIBLE);
                tvMom.setText(matchDetail.getHeader().getMOM());
            }
            tvTeam1.setText(matchDetail.getTeam1().getsName());
            tvTeam2.setText(matchDetail.getTeam2().getsName());
            // Without a miniscore no id matches, so no score row is filled.
            String batteamid = matchDetail.getMiniscore() != null ? matchDetail.getMiniscore().getBatteamid() : "";

            // the bowling team's score and overs may come back empty
            if (batteamid.equals(matchDetail.getTeam1().getId())) {
                // When team1 is the miniscore's batting team, its row gets batteamscore and overs
                // as "score (overs)", so "150" and "20" give "150 (20)", and team2's row gets the
                // bowling team's score and overs.
                tvTeam1Run.setText(String.format("%s (%s)", matchDetail.getMiniscore().getBatteamscore(), matchDetail.getMiniscore().getOvers()));
                tvTeam2Run.setText(String.format("%s (%s)", matchDetail.getMiniscore().getBowlteamscore(), matchDetail.getMiniscore().getBowlteamovers()));
                tvTeam1Run.setVisibility(View.VISIBLE);
                // The second team's row is hidden when its overs or score are missing or empty, for
                // example when it did not bat.
                if (matchDetail.getMiniscore().getBowlteamovers() == null || matchDetail.getMiniscore().getBowlteamovers().equals("") || matchDetail.getMiniscore().getBowlteamscore() == null || matchDetail.getMiniscore().getBowlteamscore().equals("")) {
                    tvTeam2Run.setVisibility(View.GONE);
                } else {
                    tvTeam2Run.setVisibility(View.VISIBLE);
                }
            } else if (batteamid.equals(matchDetail.getTeam2().getId())) {
                // Mirror of the branch above with the teams swapped; when the id matches neither
                // team, both run rows keep their earlier text and visibility.
                tvTeam2Run.setText(String.format("%s (%s)", matchDetail.getMiniscore().getBatteamscore(), matchDetail.getMiniscore().getOvers()));
                tvTeam1Run.setText(String.format("%s (%s)", matchDetail.getMiniscore().getBowlteamscore(), matchDetail.getMiniscore().getBowlteamovers()));
                tvTeam2Run.setVisibility(View.VISIBLE);
                if (matchDetail.getMiniscore().getBowlteamovers() == null || matchDetail.getMiniscore().getBowlteamovers().equals("") || matchDetail.getMiniscore().getBowlteamscore() == null || matchDetail.getMiniscore().getBowlteamscore().equals("")) {
                    tvTeam1Run.setVisibility(View.GONE);
                } else {
                    tvTeam1Run.setVisibility(View.VISIBLE);
                }

            }
        } else if (matchDetail.getHeader().getMchState().equalsIgnoreCase(Constant.ABANDON)) {
            // An abandoned match only recolors the status; no rows apart from commentary are
            // added.
            if (getContext() != null) {
                tvStatus.setTextColor(getResources().getColor(R.color.black));
            }
        }
        // Commentary is appended last in every state, so it always follows any player rows.
        objectList.addAll(matchDetail.getCommlines());
        // A full rebind, because the whole list was rebuilt rather than changed item by item.
        matchDetailAdapter.notifyDataSetChanged();
    }

    @SuppressLint("WrongConstant")
    private void setupCounter() {
        llCounter.setVisibility(View.VISIBLE);
        // Dividing by 1000 and casting keeps whole seconds; a start time already past gives a
        // negative number.
        int seconds = (int) ((Long.parseLong(matchDetail.getHeader().getStart_time() + "000") - System.currentTimeMillis()) / 1000);

        // Integer division truncates toward zero, so a negative remainder gives hours of 0 or
        // less, and the check below then hides the timer.
        int hours = seconds / 3600;
        int minutes;

        seconds = seconds - hours * 3600;
        minutes = seconds / 60;

        // Values under ten get a leading zero, so 5 hours 7 minutes becomes "05h 07m".
        String timer = (hours < 10 ? ("0" + hours) : hours) + "h "
                + (minutes < 10 ? ("0" + minutes) : minutes) + "m";
        // Below ten seconds in all, the countdown and start text are hidden and the match status
        // is shown in their place.
        if (hours * 3600 + seconds < 10) {
            tvRemainingTime.setVisibility(View.GONE);
            tvStarts.setVisibility(View.GONE);
            tvStatus.setVisibility(View.VISIBLE);
        } else {
            tvRemainingTime.setText(timer);
            tvRemainingTime.setVisibility(View.VISIBLE);
            tvStarts.setVisibility(View.VISIBLE);
        }
        //Starts on Wed, Apr 10 - 11:00 AM
        tvStarts.setText(String.format("Starts on %s", DConverter.FormatDate("EEE, MMM dd - hh:mm a", String.format("%s000", matchDetail.getHeader().getStart_time()))));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the self-reposting refresh loop so it no longer touches views after the fragment's
        // view is gone; onViewCreated starts a new one with the next view.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            Log.e("DEBUG", "Live destroyed");
        }
    }

    /**
     * Maps each objectList entry to a row layout by its class and binds it; the count and
     * positions come straight from objectList, so every change to that list has to be followed by
     * a notify call.
     */
    class MatchDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View type ids; each value selects one holder class in onCreateViewHolder.
         */
        final int ITEM_MORE = 0;
        final int ITEM_HEADER_BATSMEN = 1;
        final int ITEM_VIEW_BATSMEN = 2;
        final int ITEM_HEADER_BOWLER = 3;
        final int ITEM_VIEW_BOWLER = 4;
        final int ITEM_SUMMARY = 5;
        final int ITEM_COMMENTARY = 6;

        @Override
        public int getItemViewType(int position) {
            // An object that matches none of the checks gets the base adapter's type, 0, the same
            // value as ITEM_MORE.
            Object obj = objectList.get(position);
            // The unqualified Batsman and Bowler are the header types imported from
            // ModelClasses.Headers; the fully qualified names are the player row types.
            if (obj instanceof MoreLayout) {
                return ITEM_MORE;
            } else if (obj instanceof Batsman) {
                return ITEM_HEADER_BATSMEN;
            } else if (obj instanceof garrolix.livecricketscore.ModelClasses.Batsman) {
                return ITEM_VIEW_BATSMEN;
            } else if (obj instanceof Bowler) {
                return ITEM_HEADER_BOWLER;
            } else if (obj instanceof garrolix.livecricketscore.ModelClasses.Bowler) {
                return ITEM_VIEW_BOWLER;
            } else if (obj instanceof OverSummary) {
                return ITEM_SUMMARY;
            } else if (obj instanceof Commentary) {
                // A commentary line with empty text or the over-break event is drawn as an over
                // summary rather than a comment; OverSummary objects share the same type.
                Commentary com = (Commentary) objectList.get(position);
                if (com.getCommtxt().isEmpty() || com.getEvent().equalsIgnoreCase("over-break")) {
                    return ITEM_SUMMARY;
                }
                return ITEM_COMMENTARY;
            } else
                return super.getItemViewType(position);
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Batsmen and bowlers share one header layout and one player layout; only the holder
            // class differs between them.
            switch (viewType) {
                case ITEM_MORE:
                    return new MoreHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_more, parent, false));
                case ITEM_HEADER_BATSMEN:
                    return new BatsmenHeader(LayoutInflater.from(getContext()).inflate(R.layout.item_header_inaction_player, parent, false));
                case ITEM_VIEW_BATSMEN:
                    return new BatsmenHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_inaction_player, parent, false));
                case ITEM_HEADER_BOWLER:
                    return new BowlerHeader(LayoutInflater.from(getContext()).inflate(R.layout.item_header_inaction_player, parent, false));
                case ITEM_VIEW_BOWLER:
                    return new BowlerHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_inaction_player, parent, false));
                case ITEM_SUMMARY:
                    return new SummaryHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_over_summary, parent, false));
                case ITEM_COMMENTARY:
                    return new CommentaryHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_commentary, parent, false));
            }
            // Reached only for a type not listed above.
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Switches on the type stored in the holder, which onCreateViewHolder set from
            // getItemViewType, so each cast below matches the holder's class.
            switch (holder.getItemViewType()) {
                case ITEM_MORE: {
                    MoreHolder moreHolder = (MoreHolder) holder;
                    MoreLayout layout = (MoreLayout) objectList.get(position);
                    moreHolder.tvPartnerShipTitle.setText(layout.getPartnerShipTitle());
                    moreHolder.tvPartnerShipData.setText(layout.getPartnerShipData());
                    moreHolder.tvOversLeftTitle.setText(layout.getOversLeftTitle());
                    moreHolder.tvOversLeftData.setText(layout.getOversLeftData());
                    // The partnership row is visible only when its data is not empty.
                    if (!layout.getPartnerShipData().isEmpty() && !layout.getPartnerShipData().equals("") && layout.getPartnerShipData() != null)
                        moreHolder.llPartnerShip.setVisibility(View.VISIBLE);
                    else moreHolder.llPartnerShip.setVisibility(View.GONE);
                    // Overs left is read from the current miniscore rather than from the row
                    // object and is hidden when it reads "0" or "0.0"; updateUI adds this row only
                    // when the miniscore is not null.
                    if (!matchDetail.getMiniscore().getOversleft().equals("0") && !matchDetail.getMiniscore().getOversleft().equals("0.0"))
                        moreHolder.llOversLeft.setVisibility(View.VISIBLE);
                    else moreHolder.llOversLeft.setVisibility(View.GONE);
                    break;
                }
                case ITEM_HEADER_BATSMEN: {
                    final BatsmenHeader headerHolder = (BatsmenHeader) holder;
                    Batsman batsman = (Batsman) objectList.get(position);
                    headerHolder.tvCol1.setText(batsman.getTitle());
                    headerHolder.tvCol2.setText(batsman.getRun());
                    headerHolder.tvCol3.setText(batsman.getBall());
                    headerHolder.tvCol4.setText(batsman.getFours());
                    headerHolder.tvCol5.setText(batsman.getSixes());
                    break;
                }

                case ITEM_VIEW_BATSMEN: {
                    final BatsmenHolder batsmanHolder = (BatsmenHolder) holder;
                    final garrolix.livecricketscore.ModelClasses.Batsman playerBatsman = (garrolix.livecricketscore.ModelClasses.Batsman) objectList.get(position);
                    batsmanHolder.tvCol1.setText(playerBatsman.getsName());
                    batsmanHolder.tvCol2.setText(playerBatsman.getRuns());
                    batsmanHolder.tvCol3.setText(playerBatsman.getBallsFaced());
                    batsmanHolder.tvCol4.setText(playerBatsman.getFours());
                    batsmanHolder.tvCol5.setText(playerBatsman.getSixes());
                    // A new listener is set on each bind, so a recycled row opens the player it is
                    // now bound to.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens PlayerProfileAct with the name as title, with any "*" removed
                            // so "Name*" becomes "Name", and with the batsman id.
                            startActivity(new Intent(getContext(), PlayerProfileAct.class).putExtra("title", playerBatsman.getsName().replace("*", "")).putExtra("playerId", playerBatsman.getBatsmanId()));
                        }
                    });
                    break;
                }
                case ITEM_HEADER_BOWLER: {
                    final BowlerHeader headerHolder = (BowlerHeader) holder;
                    Bowler bowler = (Bowler) objectList.get(position);
                    headerHolder.tvCol1.setText(bowler.getTitle());
                    headerHolder.tvCol2.setText(bowler.getOver());
                    headerHolder.tvCol3.setText(bowler.getMaiden());
                    headerHolder.tvCol4.setText(bowler.getRun());
                    headerHolder.tvCol5.setText(bowler.getWicket());
                    break;
                }

                case ITEM_VIEW_BOWLER: {
                    final BowlerHolder bowlerHolder = (BowlerHolder) holder;
                    final garrolix.livecricketscore.ModelClasses.Bowler playerBowler = (garrolix.livecricketscore.ModelClasses.Bowler) objectList.get(position);
                    bowlerHolder.tvCol1.setText(playerBowler.getsName());
                    bowlerHolder.tvCol2.setText(playerBowler.getOvers());
                    bowlerHolder.tvCol3.setText(playerBowler.getMaiden());
                    bowlerHolder.tvCol4.setText(playerBowler.getRuns());
                    bowlerHolder.tvCol5.setText(playerBowler.getWkts());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same as the batsman click, but passes the bowler id.
                            startActivity(new Intent(getContext(), PlayerProfileAct.class).putExtra("title", playerBowler.getsName().replace("*", "")).putExtra("playerId", playerBowler.getBowlerId()));
                        }
                    });
                    break;
                }

                case ITEM_SUMMARY: {
                    SummaryHolder summHolder = (SummaryHolder) holder;
                    final Commentary com = (Commentary) objectList.get(position);
                    // The over number is prefixed with "OVER", and the team score is
                    // "score-wickets", so 120 and 3 give "120-3".
                    summHolder.tvOver.setText(String.format("OVER %s", com.getO_no()));
                    summHolder.tvRun.setText(String.format("%s-%s", com.getScore(), com.getWkts()));
                    summHolder.tvStrikerBatsman.setText(com.getBat_s_name());
                    // Batsmen read "runs(balls)", so 45 runs off 30 balls give "45(30)".
                    summHolder.tvStrikerRun.setText(String.format("%s(%s)", com.getBat_s_runs(), com.getBat_s_balls()));
                    summHolder.tvNonStrikerBatsman.setText(com.getBat_ns_name());
                    summHolder.tvNonStrikerRun.setText(String.format("%s(%s)", com.getBat_ns_runs(), com.getBat_ns_balls()));
                    summHolder.tvStrikerBowler.setText(com.getBowl_name());
                    // The over summary is followed by its run total in brackets, for example "X (7
                    // RUNS)" for a summary X and 7 runs.
                    summHolder.tvSummary.setText(String.format("%s (%s RUNS)", com.getO_summary(), com.getRuns()));
                    // Bowler figures read overs-maidens-runs-wickets, so 4, 0, 30 and 2 give
                    // "4-0-30-2".
                    summHolder.tvStrikerBowlerRun.setText(String.format("%s-%s-%s-%s", com.getBowl_overs(), com.getBowl_maidens(), com.getBowl_runs(), com.getBowl_wickets()));
                    break;
                }

                case ITEM_COMMENTARY: {

                    CommentaryHolder commHolder = (CommentaryHolder) holder;
                    Commentary com = (Commentary) objectList.get(position);
                    // The ball-number block is hidden when the value is null or empty and shown
                    // otherwise, because holders are reused between rows.
                    if (com.getBallno() != null && !com.getBallno().equalsIgnoreCase("")) {
                        commHolder.tvBall.setText(com.getBallno());
                        commHolder.llBallLayout.setVisibility(View.VISIBLE);
                    } else {
                        commHolder.llBallLayout.setVisibility(View.GONE);
                    }
                    if (com.getCommtxt() != null) {
                        // The comment text is parsed as HTML so that markup in it is rendered
                        // rather than shown as raw tags.
                        commHolder.tvComment.setText(Html.fromHtml(com.getCommtxt()));
                    }
                    // Made visible first because a reused holder may have had it hidden; four,
                    // six, wicket and fifty get icons, and any other event hides it.
                    commHolder.ivEvent.setVisibility(View.VISIBLE);
                    if (com.getEvent().equalsIgnoreCase("four")) {
                        commHolder.ivEvent.setImageResource(R.drawable.ic_shortcut_4);
                    } else if (com.getEvent().equalsIgnoreCase("six")) {
                        commHolder.ivEvent.setImageResource(R.drawable.ic_shortcut_6);
                    } else if (com.getEvent().equalsIgnoreCase("wicket")) {
                        commHolder.ivEvent.setImageResource(R.drawable.ic_shortcut_w);
                    } else if (com.getEvent().equalsIgnoreCase("fifty")) {
                        commHolder.ivEvent.setImageResource(R.drawable.ic_shortcut_50);
                    } else {
                        commHolder.ivEvent.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        }

        @Override
        public int getItemCount() {
            // One row per objectList entry, which includes the header rows added by updateUI.
            return objectList.size();
        }

        /**
         * Holder for item_over_summary rows; every field is found once here so binding does no
         * lookups.
         */
        class SummaryHolder extends RecyclerView.ViewHolder {
            TextView tvOver;
            TextView tvSummary;
            TextView tvTeam;
            TextView tvRun;
            TextView tvStrikerBatsman;
            TextView tvNonStrikerBatsman;
            TextView tvStrikerBowler;
            TextView tvStrikerRun;
            TextView tvNonStrikerRun;
            TextView tvStrikerBowlerRun;

            public SummaryHolder(View itemView) {
                super(itemView);
                tvOver = itemView.findViewById(R.id.tvOver);
                tvSummary = itemView.findViewById(R.id.tvSummary);
                tvTeam = itemView.findViewById(R.id.tvTeam);
                tvRun = itemView.findViewById(R.id.tvRun);
                tvStrikerBatsman = itemView.findViewById(R.id.tvStrikerBatsman);
                tvNonStrikerBatsman = itemView.findViewById(R.id.tvNonStrikerBatsman);
                tvStrikerBowler = itemView.findViewById(R.id.tvStrikerBowler);
                tvStrikerRun = itemView.findViewById(R.id.tvStrikerRun);
                tvNonStrikerRun = itemView.findViewById(R.id.tvNonStrikerRun);
                tvStrikerBowlerRun = itemView.findViewById(R.id.tvStrikerBowlerRun);

            }
        }

        /**
         * Holder for the partnership and overs-left box; the two LinearLayouts are shown or hidden
         * independently in onBindViewHolder.
         */
        class MoreHolder extends RecyclerView.ViewHolder {
            LinearLayout llPartnerShip;
            LinearLayout llOversLeft;
            TextView tvPartnerShipTitle;
            TextView tvPartnerShipData;
            TextView tvOversLeftTitle;
            TextView tvOversLeftData;

            public MoreHolder(View itemView) {
                super(itemView);
                llPartnerShip = itemView.findViewById(R.id.llPartnerShip);
                llOversLeft = itemView.findViewById(R.id.llOversLeft);
                tvPartnerShipTitle = itemView.findViewById(R.id.tvPartnerShipTitle);
                tvPartnerShipData = itemView.findViewById(R.id.tvPartnerShipData);
                tvOversLeftTitle = itemView.findViewById(R.id.tvOversLeftTitle);
                tvOversLeftData = itemView.findViewById(R.id.tvOversLeftData);
            }
        }

        /**
         * Holder for single commentary lines: ball number block, HTML text and event icon.
         */
        class CommentaryHolder extends RecyclerView.ViewHolder {
            TextView tvComment;
            TextView tvBall;
            ImageView ivEvent;
            LinearLayout llBallLayout;

            public CommentaryHolder(View itemView) {
                super(itemView);
                tvComment = itemView.findViewById(R.id.tvComments);
                tvBall = itemView.findViewById(R.id.tvBallNo);
                ivEvent = itemView.findViewById(R.id.ivEvent);
                llBallLayout = itemView.findViewById(R.id.llBallLayout);

            }
        }

        /**
         * Player rows and header rows use the same five tvCol views; what each column means comes
         * only from what onBindViewHolder writes into it.
         */
        class BowlerHolder extends RecyclerView.ViewHolder {
            TextView tvCol1;
            TextView tvCol2;
            TextView tvCol3;
            TextView tvCol4;
            TextView tvCol5;

            public BowlerHolder(View itemView) {
                super(itemView);
                tvCol1 = itemView.findViewById(R.id.tvCol1);
                tvCol2 = itemView.findViewById(R.id.tvCol2);
                tvCol3 = itemView.findViewById(R.id.tvCol3);
                tvCol4 = itemView.findViewById(R.id.tvCol4);
                tvCol5 = itemView.findViewById(R.id.tvCol5);
            }
        }

        /**
         * Same five columns as BowlerHolder, bound from a layout that onCreateViewHolder inflates
         * from the header resource.
         */
        class BowlerHeader extends RecyclerView.ViewHolder {
            TextView tvCol1;
            TextView tvCol2;
            TextView tvCol3;
            TextView tvCol4;
            TextView tvCol5;

            public BowlerHeader(View itemView) {
                super(itemView);
                tvCol1 = itemView.findViewById(R.id.tvCol1);
                tvCol2 = itemView.findViewById(R.id.tvCol2);
                tvCol3 = itemView.findViewById(R.id.tvCol3);
                tvCol4 = itemView.findViewById(R.id.tvCol4);
                tvCol5 = itemView.findViewById(R.id.tvCol5);
            }
        }

        /**
         * Batsman rows fill the columns with name, runs, balls faced, fours and sixes.
         */
        class BatsmenHolder extends RecyclerView.ViewHolder {
            TextView tvCol1;
            TextView tvCol2;
            TextView tvCol3;
            TextView tvCol4;
            TextView tvCol5;

            public BatsmenHolder(View itemView) {
                super(itemView);
                tvCol1 = itemView.findViewById(R.id.tvCol1);
                tvCol2 = itemView.findViewById(R.id.tvCol2);
                tvCol3 = itemView.findViewById(R.id.tvCol3);
                tvCol4 = itemView.findViewById(R.id.tvCol4);
                tvCol5 = itemView.findViewById(R.id.tvCol5);
            }
        }

        /**
         * Batsman header; its titles come from the Headers.Batsman object that updateUI adds.
         */
        class BatsmenHeader extends RecyclerView.ViewHolder {
            TextView tvCol1;
            TextView tvCol2;
            TextView tvCol3;
            TextView tvCol4;
            TextView tvCol5;

            public BatsmenHeader(View itemView) {
                super(itemView);
                tvCol1 = itemView.findViewById(R.id.tvCol1);
                tvCol2 = itemView.findViewById(R.id.tvCol2);
                tvCol3 = itemView.findViewById(R.id.tvCol3);
                tvCol4 = itemView.findViewById(R.id.tvCol4);
                tvCol5 = itemView.findViewById(R.id.tvCol5);
            }
        }

    }

    /**
     * Commentary-only adapter over commlines with two row kinds, summary and comment; it maps two
     * more events to icons than MatchDetailAdapter, "wide" and "noball".
     */
    class CommentaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Type ids for this adapter; a row is SUMMARY under the same rule as in
         * MatchDetailAdapter, empty text or the over-break event.
         */
        int COMMENTARY = 2;
        int SUMMARY = 1;

        @Override
        public int getItemViewType(int position) {
            if (commlines.get(position).getCommtxt().isEmpty() || commlines.get(position).getEvent().equalsIgnoreCase("over-break")) {
                return SUMMARY;
            }
            return COMMENTARY;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == SUMMARY) {
                return new SummaryHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_over_summary, parent, false));
            }
            return new CommentaryHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_commentary, parent, false));
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Reads from matchDetail's list while the count comes from commlines; onResponse
            // copies one into the other right after storing matchDetail, so positions line up
            // after each response.
            Commentary com = matchDetail.getCommlines().get(position);
            if (holder.getItemViewType() == SUMMARY) {
                SummaryHolder summHolder = (SummaryHolder) holder;
                summHolder.tvOver.setText(String.format("OVER %s", com.getO_no()));
                summHolder.tvRun.setText(String.format("%s-%s", com.getScore(), com.getWkts()));
                summHolder.tvStrikerBatsman.setText(com.getBat_s_name());
                summHolder.tvStrikerRun.setText(String.format("%s(%s)", com.getBat_s_runs(), com.getBat_s_balls()));
                summHolder.tvNonStrikerBatsman.setText(com.getBat_ns_name());
                summHolder.tvNonStrikerRun.setText(String.format("%s(%s)", com.getBat_ns_runs(), com.getBat_ns_balls()));
                summHolder.tvStrikerBowler.setText(com.getBowl_name());
                summHolder.tvSummary.setText(String.format("%s (%s RUNS)", com.getO_summary(), com.getRuns()));
                summHolder.tvStrikerBowlerRun.setText(String.format("%s-%s-%s-%s", com.getBowl_overs(), com.getBowl_maidens(), com.getBowl_runs(), com.getBowl_wickets()));

            } else {
                CommentaryHolder commentaryHolder = (CommentaryHolder) holder;
                if (com.getBallno() != null && !com.getBallno().equalsIgnoreCase("")) {

                    commentaryHolder.tvBall.setText(com.getBallno());
                    commentaryHolder.llBallLayout.setVisibility(View.VISIBLE);
                } else {
                    commentaryHolder.llBallLayout.setVisibility(View.GONE);

                }
                if (com.getCommtxt() != null) {
                    commentaryHolder.tvComment.setText(Html.fromHtml(com.getCommtxt()));
                }

                // Made visible before the checks because holders are reused; any event without an
                // icon hides it.
                commentaryHolder.ivEvent.setVisibility(View.VISIBLE);
                if (com.getEvent().equalsIgnoreCase("four")) {
                    commentaryHolder.ivEvent.setImageResource(R.drawable.ic_shortcut_4);
                } else if (com.getEvent().equalsIgnoreCase("six")) {
                    commentaryHolder.ivEvent.setImageResource(R.drawable.ic_shortcut_6);
                } else if (com.getEvent().equalsIgnoreCase("wide")) {
                    commentaryHolder.ivEvent.setImageResource(R.drawable.ic_shortcut_wd);
                } else if (com.getEvent().equalsIgnoreCase("wicket")) {
                    commentaryHolder.ivEvent.setImageResource(R.drawable.ic_shortcut_w);
                } else if (com.getEvent().equalsIgnoreCase("noball")) {
                    commentaryHolder.ivEvent.setImageResource(R.drawable.ic_shortcut_nb);
                } else if (com.getEvent().equalsIgnoreCase("fifty")){
                    commentaryHolder.ivEvent.setImageResource(R.drawable.ic_shortcut_50);
                }
                else {
                    commentaryHolder.ivEvent.setVisibility(View.GONE);
                }
            }

        }

        @Override
        public int getItemCount() {
            // Count follows commlines, which only onResponse refills.
            return commlines.size();
        }

        class CommentaryHolder extends RecyclerView.ViewHolder {
            TextView tvComment;
            TextView tvBall;
            ImageView ivEvent;
            LinearLayout llBallLayout;

            public CommentaryHolder(View itemView) {
                super(itemView);
                tvComment = itemView.findViewById(R.id.tvComments);
                tvBall = itemView.findViewById(R.id.tvBallNo);
                ivEvent = itemView.findViewById(R.id.ivEvent);
                llBallLayout = itemView.findViewById(R.id.llBallLayout);
            }
        }

        class SummaryHolder extends RecyclerView.ViewHolder {
            TextView tvOver;
            TextView tvSummary;
            TextView tvTeam;
            TextView tvRun;
            TextView tvStrikerBatsman;
            TextView tvNonStrikerBatsman;
            TextView tvStrikerBowler;
            TextView tvStrikerRun;
            TextView tvNonStrikerRun;
            TextView tvStrikerBowlerRun;

            public SummaryHolder(View itemView) {
                super(itemView);
                tvOver = itemView.findViewById(R.id.tvOver);
                tvSummary = itemView.findViewById(R.id.tvSummary);
                tvTeam = itemView.findViewById(R.id.tvTeam);
                tvRun = itemView.findViewById(R.id.tvRun);
                tvStrikerBatsman = itemView.findViewById(R.id.tvStrikerBatsman);
                tvNonStrikerBatsman = itemView.findViewById(R.id.tvNonStrikerBatsman);
                tvStrikerBowler = itemView.findViewById(R.id.tvStrikerBowler);
                tvStrikerRun = itemView.findViewById(R.id.tvStrikerRun);
                tvNonStrikerRun = itemView.findViewById(R.id.tvNonStrikerRun);
                tvStrikerBowlerRun = itemView.findViewById(R.id.tvStrikerBowlerRun);

            }
        }
    }

    /**
     * True when an active network exists and is connected or connecting; it calls getActivity, so
     * it needs the fragment attached. initViews uses it once to decide whether to request the
     * banner ad.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


}
