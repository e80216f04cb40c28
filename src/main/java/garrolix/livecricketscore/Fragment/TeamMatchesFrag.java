/*
 * Shows the matches of one team in one series as a pull-to-refresh list of cards, each of which
 * can open a match detail screen. The series and team ids come from the fragment arguments and
 * build the request URL; the JSON reply's "matches" value is parsed with Gson into the shared
 * matches list. The inner adapter renders that list, and the refresh listener and card click
 * handler read the same list. Views must be bound by initViews before fetchMatches runs, because
 * the request path writes to the refresh indicator and the message view right away.
 */
package garrolix.livecricketscore.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import garrolix.livecricketscore.Classes.DConverter;
import garrolix.livecricketscore.MatchDetailAct;
import garrolix.livecricketscore.ModelClasses.SeriesClass.MatchDetail;
import garrolix.livecricketscore.R;
import garrolix.livecricketscore.Utility.Common;
import garrolix.livecricketscore.Utility.Constant;

/**
 * Holds the loaded matches in one list that outlives any single request; the network callbacks,
 * the refresh handler, the adapter and the click handler all read or change it.
 */
public class TeamMatchesFrag extends Fragment {
    RecyclerView rvMatches;
    ProgressBar pbLoading;
    TextView tvMessage;
    SwipeRefreshLayout swipeRefreshLayout;
    MatchesAdapter matchesAdapter;
    LinearLayoutManager mLayoutManager;
    /**
     * Appended to by each successful fetch and emptied only by a pull-to-refresh, so it holds
     * exactly one reply's matches only when a refresh clears it first.
     */
    List<MatchDetail> matches;
    boolean mIsLoading = true;
    /**
     * Filled from the arguments in onCreateView and passed unchanged into the request URL on every
     * fetch, including refreshes.
     */
    String seriesId, teamId;

    public TeamMatchesFrag() {
        // Created once per fragment instance, not per view, so the list and adapter keep pointing
        // at the same object.
        matches = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment must be created with an arguments bundle; getArguments() returning null
        // would throw here, while a missing key just yields a null id.
        seriesId=getArguments().getString("seriesId");
        teamId=getArguments().getString("teamId");
        // The inflated layout must contain the tvMessage, swipeRefreshLayout, pbLoading and
        // rvMatches ids that initViews looks up.
        return inflater.inflate(R.layout.fragment_series_matches, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before fetchMatches, which calls methods on swipeRefreshLayout and tvMessage
        // and would fail on null fields otherwise.
        initViews(view);
        matchesAdapter = new MatchesAdapter();
        mLayoutManager = new LinearLayoutManager(getContext());
        rvMatches.setLayoutManager(mLayoutManager);
        rvMatches.setAdapter(matchesAdapter);
        fetchMatches();
        setListener();
    }

    private void setListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing before fetching matters because onResponse uses addAll; without it a
                // refresh would append a second copy of every match.
                matches.clear();
                matchesAdapter.notifyDataSetChanged();
                fetchMatches();
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void fetchMatches() {
        // The pull-down spinner doubles as the loading indicator for the first load too, and an
        // earlier error message is hidden until this request fails.
        mIsLoading = true;
        swipeRefreshLayout.setRefreshing(true);
        tvMessage.setVisibility(View.GONE);

        AndroidNetworking.get(Common.getSeriesTeamMatches(getContext(), seriesId, teamId)).build().getAsJSONObject(new JSONObjectRequestListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getString throws JSONException when "matches" is absent, and Gson throws
                    // JsonSyntaxException on malformed data; both land in the catch below and
                    // leave the list as it was.
                    matches.addAll(new Gson().fromJson(response.getString("matches"), new TypeToken<List<MatchDetail>>() {
                    }.getType()));
                    // pbLoading is already hidden by initViews, so this check has effect only if
                    // the progress bar was shown somewhere else.
                    if (pbLoading.getVisibility() == View.VISIBLE)
                        pbLoading.setVisibility(View.GONE);
                    mIsLoading = true;
                    swipeRefreshLayout.setRefreshing(false);
                    matchesAdapter.notifyDataSetChanged();
                } catch (JSONException | JsonSyntaxException e) {
                    e.printStackTrace();
                    swipeRefreshLayout.setRefreshing(false);
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("Something went wrong! \nPlease try after some time");
                }
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onError(ANError anError) {
                // Any failure, network or HTTP, stops the spinner and shows a message; nothing is
                // retried automatically, so the user must pull to refresh.
                if (pbLoading.getVisibility() == View.VISIBLE)
                    pbLoading.setVisibility(View.GONE);

                swipeRefreshLayout.setRefreshing(false);
                tvMessage.setVisibility(View.VISIBLE);
                anError.printStackTrace();
                // Server-side errors carry no cause
                Throwable rootCause = anError.getCause() != null ? anError.getCause().getCause() : null;
                // ConnectException, SocketTimeoutException and UnknownHostException are all
                // subclasses of IOException, so the first test alone decides; only a cause two
                // levels down is checked, and one found only at the first level falls to the
                // generic message.
                if (rootCause instanceof IOException ||
                        rootCause instanceof ConnectException ||
                        rootCause instanceof SocketTimeoutException ||
                        rootCause instanceof UnknownHostException
                        )
                    tvMessage.setText("No internet connection");
                else
                    tvMessage.setText("Something went wrong! \nPlease try after some time");
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void initViews(View view) {
        tvMessage = view.findViewById(R.id.tvMessage);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        pbLoading = view.findViewById(R.id.pbLoading);
        rvMatches = view.findViewById(R.id.rvMatches);

        // Hidden from the start because loading is signalled through the swipe refresh indicator
        // instead.
        pbLoading.setVisibility(View.GONE);
    }

    class MatchesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with attachToRoot false lets RecyclerView attach the card itself.
            return new MatchViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_series_match, parent, false));
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MatchViewHolder viewHolder = (MatchViewHolder) holder;
            MatchDetail matchDetail = matches.get(position);

            // Flags are fetched by team id; Picasso replaces any earlier request on a recycled
            // ImageView, so a reused card does not end up with a stale flag.
            Picasso.get().load(Common.getTeamFlag(getContext(), matchDetail.getTeam1().getId())).into(viewHolder.ivTeam1Flag);
            Picasso.get().load(Common.getTeamFlag(getContext(), matchDetail.getTeam2().getId())).into(viewHolder.ivTeam2Flag);

            // Start time is in seconds; appending "000" turns it into milliseconds
            viewHolder.tvDate.setText(DConverter.FormatDate("EEE, MMM dd", String.format("%s000", matchDetail.getHeader().getStart_time())));
            viewHolder.tvDesc.setText(matchDetail.getHeader().getMatch_desc());

            // State matching ignores case; a preview match shows the full team names, every other
            // state the short names.
            if (matchDetail.getHeader().getState().equalsIgnoreCase(Constant.PREVIEW)) {
                viewHolder.tvTeam1Name.setText(matchDetail.getTeam1().getName());
                viewHolder.tvTeam2Name.setText(matchDetail.getTeam2().getName());
            } else {
                viewHolder.tvTeam1Name.setText(matchDetail.getTeam1().getS_name());
                viewHolder.tvTeam2Name.setText(matchDetail.getTeam2().getS_name());
            }

            // Status colour and text depend on state: preview or upcoming shows the formatted
            // start time in brown, complete shows the status text in blue, abandoned in black, and
            // any other state counts as live in red.
            if (matchDetail.getHeader().getState().equalsIgnoreCase(Constant.PREVIEW) || matchDetail.getHeader().getState().equalsIgnoreCase(Constant.UPCOMING)) {
                viewHolder.tvStatus.setTextColor(getResources().getColor(R.color.brown_500));
                viewHolder.tvStatus.setText(DConverter.FormatDate("EEE, dd MMM, hh:mm a", String.format("%s000", matchDetail.getHeader().getStart_time())));

            } else if (matchDetail.getHeader().getState().equalsIgnoreCase(Constant.COMPLETE)) {
                viewHolder.tvStatus.setTextColor(getResources().getColor(R.color.blue_500));
                viewHolder.tvStatus.setText(String.format("%s", matchDetail.getHeader().getStatus()));
            } else if (matchDetail.getHeader().getState().equalsIgnoreCase(Constant.ABANDON)) {
                viewHolder.tvStatus.setTextColor(getResources().getColor(R.color.black));
                viewHolder.tvStatus.setText(String.format("%s", matchDetail.getHeader().getStatus()));
            } else {
                viewHolder.tvStatus.setTextColor(getResources().getColor(R.color.red_500));

                // TextUtils.isEmpty is true for both null and an empty string, so a live match
                // with no status text reads "Live".
                if (TextUtils.isEmpty(matchDetail.getHeader().getStatus()))
                    viewHolder.tvStatus.setText("Live");
                else
                    viewHolder.tvStatus.setText(String.format("%s", matchDetail.getHeader().getStatus()));
            }

            // a side with no innings shows no score
            viewHolder.tvTeam1Run.setText("");
            viewHolder.tvTeam2Run.setText("");
            // The batting team's score list is shown in the row whose team id matches, team1
            // compared case-insensitively and any other id going to team2; one entry shows alone,
            // two show as "150/3 & 89/2" for ["150/3", "89/2"], and other sizes leave the row
            // blank.
            if (matchDetail.getBat_team() != null) {
                if (matchDetail.getBat_team().getId().equalsIgnoreCase(matchDetail.getTeam1().getId())) {
                    if (matchDetail.getBat_team().getScore().size() == 1) {
                        viewHolder.tvTeam1Run.setText(matchDetail.getBat_team().getScore().get(0));
                    } else if (matchDetail.getBat_team().getScore().size() == 2) {
                        viewHolder.tvTeam1Run.setText(String.format("%s & %s", matchDetail.getBat_team().getScore().get(0), matchDetail.getBat_team().getScore().get(1)));
                    }
                } else {
                    if (matchDetail.getBat_team().getScore().size() == 1) {
                        viewHolder.tvTeam2Run.setText(matchDetail.getBat_team().getScore().get(0));
                    } else if (matchDetail.getBat_team().getScore().size() == 2) {
                        viewHolder.tvTeam2Run.setText(String.format("%s & %s", matchDetail.getBat_team().getScore().get(0), matchDetail.getBat_team().getScore().get(1)));
                    }
                }
                viewHolder.llTeam2Runs.setVisibility(View.VISIBLE);
                viewHolder.llTeam1Runs.setVisibility(View.VISIBLE);
            } else {
                viewHolder.llTeam1Runs.setVisibility(View.GONE);
                viewHolder.llTeam2Runs.setVisibility(View.GONE);
            }

            // This block runs after the batting block and sets the same run rows; without a
            // bowling team the batting block's choice stays.
            if (matchDetail.getBow_team() != null) {
                // Same rule as the batting block, applied to the bowling team's scores, so a match
                // with both teams fills both rows.
                if (matchDetail.getBow_team().getId().equalsIgnoreCase(matchDetail.getTeam1().getId())) {
                    if (matchDetail.getBow_team().getScore().size() == 1) {
                        viewHolder.tvTeam1Run.setText(matchDetail.getBow_team().getScore().get(0));
                    } else if (matchDetail.getBow_team().getScore().size() == 2) {
                        viewHolder.tvTeam1Run.setText(String.format("%s & %s", matchDetail.getBow_team().getScore().get(0), matchDetail.getBow_team().getScore().get(1)));
                    }
                } else {
                    if (matchDetail.getBow_team().getScore().size() == 1) {
                        viewHolder.tvTeam2Run.setText(matchDetail.getBow_team().getScore().get(0));
                    } else if (matchDetail.getBow_team().getScore().size() == 2) {
                        viewHolder.tvTeam2Run.setText(String.format("%s & %s", matchDetail.getBow_team().getScore().get(0) , matchDetail.getBow_team().getScore().get(1)));
                    }
                }
                viewHolder.llTeam2Runs.setVisibility(View.VISIBLE);
                viewHolder.llTeam1Runs.setVisibility(View.VISIBLE);
            } else if (matchDetail.getBat_team() == null) {
                viewHolder.llTeam1Runs.setVisibility(View.GONE);
                viewHolder.llTeam2Runs.setVisibility(View.GONE);
            }


            // Every match must carry a venue object, as getVenue() is dereferenced without a
            // check.
            viewHolder.tvVenue.setText(matchDetail.getVenue().getName());

            // Both branches set the flag because holders are recycled; a card bound to an upcoming
            // match would otherwise stay unclickable when reused for a finished one.
            if (matchDetail.getHeader().getState().equalsIgnoreCase(Constant.UPCOMING))
                viewHolder.cardView.setClickable(false);
            else
                viewHolder.cardView.setClickable(true);
        }

        @Override
        public int getItemCount() {
            // Reads the live list size, so any change to matches must be followed by a notify call
            // before the next layout.
            return matches.size();
        }

        /**
         * Looks up every child view once per holder so binding only sets values.
         */
        class MatchViewHolder extends RecyclerView.ViewHolder {
            TextView tvTeam1Name;
            TextView tvTeam2Name;
            TextView tvTeam1Run;
            TextView tvTeam2Run;
            TextView tvSchedule;
            TextView tvPointsTable;
            TextView tvDate;
            TextView tvVenue;
            TextView tvStatus;
            TextView tvDesc;
            ImageView ivTeam1Flag;
            ImageView ivTeam2Flag;
            LinearLayout llTeam1Runs;
            LinearLayout llTeam2Runs;
            CardView cardView;


            public MatchViewHolder(View itemView) {
                super(itemView);

                tvTeam1Name = itemView.findViewById(R.id.tvTeam1Name);
                tvTeam2Name = itemView.findViewById(R.id.tvTeam2Name);
                tvTeam1Run = itemView.findViewById(R.id.tvTeam1Run);
                tvTeam2Run = itemView.findViewById(R.id.tvTeam2Run);
                tvSchedule = itemView.findViewById(R.id.tvSchedule);
                tvPointsTable = itemView.findViewById(R.id.tvPointsTable);
                llTeam1Runs = itemView.findViewById(R.id.llTeam1Runs);
                llTeam2Runs = itemView.findViewById(R.id.llTeam2Runs);
                tvDate = itemView.findViewById(R.id.tvDate);
                tvVenue = itemView.findViewById(R.id.tvVenue);
                tvStatus = itemView.findViewById(R.id.tvStatus);
                tvDesc = itemView.findViewById(R.id.tvMatchDesc);
                ivTeam1Flag = itemView.findViewById(R.id.ivTeam1Flag);
                ivTeam2Flag = itemView.findViewById(R.id.ivTeam2Flag);
                cardView = itemView.findViewById(R.id.card_view);

                // The listener is attached once per holder, not on every bind, and relies on the
                // adapter position for which match it opens.
                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time, not bind time, so the row that opens
                        // is the one under the card now, even after the list changes; it has none
                        // until the list is laid out again.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;
                        // The detail screen gets the match's data path and its description as the
                        // title, both read from the list at the clicked position.
                        startActivity(new Intent(getContext(), MatchDetailAct.class)
                                .putExtra("dataPath", matches.get(getAdapterPosition()).getData_path())
                                .putExtra("title", matches.get(getAdapterPosition()).getHeader().getMatch_desc())
                        );
                    }
                });
            }


        }
    }
}
