/*
 * Shows one series' matches as a paged list that supports pull-to-refresh. onViewCreated wires the
 * views and adapter, requests page 0, then attaches the refresh and scroll listeners. fetchMatches
 * asks for one page for seriesId and pageNo, and appends the parsed matches to the shared matches
 * list that the adapter reads. mIsLoading keeps the scroll listener from asking for another page
 * while a request is pending, or after an empty page or an error, until a refresh resets it.
 * Tapping a card that can be clicked opens MatchDetailAct with extras taken from that match.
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
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import garrolix.livecricketscore.Classes.DConverter;
import garrolix.livecricketscore.MatchDetailAct;
import garrolix.livecricketscore.ModelClasses.SeriesClass.Match;
import garrolix.livecricketscore.ModelClasses.SeriesClass.MatchDetail;
import garrolix.livecricketscore.R;
import garrolix.livecricketscore.Utility.Common;
import garrolix.livecricketscore.Utility.Constant;

public class SMatchesFrag extends Fragment {

    /**
     * Read from the "seriesId" argument and sent with every page request, so a refresh or a later
     * page stays in the same series.
     */
    String seriesId;
    ProgressBar pbLoading;
    TextView tvMessage;
    RecyclerView rvMatches;
    MatchesAdapter matchesAdapter;
    LinearLayoutManager mLayoutManager;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Starts true so scrolling can't ask for page 1 before page 0 answers. Only a non-empty page
     * sets it to false, so after an empty page or an error paging stops until a refresh.
     */
    boolean mIsLoading = true;

    List<MatchDetail> matches = new ArrayList<>();
    /**
     * Zero-based page index. Page 0 uses the swipe spinner and is the only page whose empty result
     * or error shows tvMessage.
     */
    int pageNo = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requires a "seriesId" argument. getArguments() isn't null-checked here.
        seriesId = getArguments().getString("seriesId");
        return inflater.inflate(R.layout.fragment_series_matches, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        matchesAdapter = new MatchesAdapter();
        mLayoutManager = new LinearLayoutManager(getContext());
        rvMatches.setLayoutManager(mLayoutManager);
        rvMatches.setAdapter(matchesAdapter);
        // The first request starts before the listeners exist. mIsLoading stays true until it
        // answers, so the scroll listener added next can't fire a second request early.
        fetchMatches();
        setListener();
    }

    private void setListener() {

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to page 0 and empties the list before fetching, so the rows are gone
                // while the first page reloads. Responses that arrive later for a different page
                // are dropped by the page check in onResponse.
                pageNo = 0;
                matches.clear();
                matchesAdapter.notifyDataSetChanged();
                fetchMatches();
            }
        });

        rvMatches.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!mIsLoading) {
                    // Fires when the last item is on screen. For example, first visible 15 plus 5
                    // children gives 20, which is at least an item count of 20, so the next page
                    // loads. fetchMatches sets mIsLoading at once, so later scroll events don't
                    // request it again.
                    if ((mLayoutManager.findFirstVisibleItemPosition() + mLayoutManager.getChildCount()) >=
                            mLayoutManager.getItemCount()) {
                        pageNo += 1;
                        fetchMatches();
                    }
                }
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void fetchMatches() {
        mIsLoading = true;
        // The first page shows the pull-down spinner. Later pages show the bottom progress bar
        // instead.
        if (pageNo == 0)
            swipeRefreshLayout.setRefreshing(true);
        else
            pbLoading.setVisibility(View.VISIBLE);

        AndroidNetworking.get(Common.getSeriesMatches(getContext(), seriesId, pageNo))
                .build()
                .getAsObject(Match.class, new ParsedRequestListener<Match>() {
                    // the page this request asks for; a refresh since then makes it stale
                    final int page = pageNo;

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onResponse(Match response) {
                        // Returning before mIsLoading or the list is touched stops an older page
                        // from being appended after a refresh has cleared matches.
                        if (page != pageNo)
                            return;
                        if (pbLoading.getVisibility() == View.VISIBLE)
                            pbLoading.setVisibility(View.GONE);

                        mIsLoading = false;
                        // An empty page sets mIsLoading back to true, which ends paging. Only on
                        // page 0 does it mean there are no matches at all, so only then is the
                        // message shown; on later pages it just marks the end of the list.
                        if (response.getMatches().size() == 0) {
                            mIsLoading = true;
                            if (pageNo == 0)
                                tvMessage.setVisibility(View.VISIBLE);
                            else
                                tvMessage.setVisibility(View.GONE);
                        } else {
                            tvMessage.setVisibility(View.GONE);
                            // Appending keeps the earlier pages, so a position in matches is also
                            // the adapter position.
                            matches.addAll(response.getMatches());
                        }
                        // Both branches reach this line, so the spinner stops whether or not the
                        // page had matches.
                        swipeRefreshLayout.setRefreshing(false);
                        matchesAdapter.notifyDataSetChanged();
                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onError(ANError anError) {
                        // An error also stops paging until the next refresh. tvMessage is shown
                        // only when the first page failed, but its text is still set below in
                        // every case.
                        mIsLoading = true;
                        if (pbLoading.getVisibility() == View.VISIBLE)
                            pbLoading.setVisibility(View.GONE);
                        if (pageNo == 0)
                            tvMessage.setVisibility(View.VISIBLE);
                        else
                            tvMessage.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        anError.printStackTrace();
                        //IOException
                        if (anError.getCause() != null && anError.getCause().getCause() instanceof IOException) {
                            tvMessage.setText("No internet connection");
                        } else {
                            tvMessage.setText("Something went wrong!. \nPlease try after some time");
                        }
                    }
                });
    }

    @SuppressLint("WrongConstant")
    private void initViews(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        pbLoading = view.findViewById(R.id.pbLoading);
        rvMatches = view.findViewById(R.id.rvMatches);
        tvMessage = view.findViewById(R.id.tvMessage);
        // Both stay hidden until a request shows one of them.
        pbLoading.setVisibility(View.GONE);
        tvMessage.setVisibility(View.GONE);
    }

    class MatchesAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MatchViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_series_match, parent, false));
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MatchViewHolder viewHolder = (MatchViewHolder) holder;
            // The position indexes matches directly, so the list must only change together with
            // notifyDataSetChanged.
            MatchDetail matchDetail = matches.get(position);

            //Team Flags
            Picasso.get().load(Common.getTeamFlag(getContext(), matchDetail.getTeam1().getId())).into(viewHolder.ivTeam1Flag);
            Picasso.get().load(Common.getTeamFlag(getContext(), matchDetail.getTeam2().getId())).into(viewHolder.ivTeam2Flag);

            //Date
            viewHolder.tvDate.setText(DConverter.FormatDate("EEE, MMM dd", String.format("%s000", matchDetail.getHeader().getStart_time())));
            //Match Desc
            viewHolder.tvDesc.setText(matchDetail.getHeader().getMatch_desc());

            //Teams name
            if (matchDetail.getHeader().getState().equalsIgnoreCase(Constant.PREVIEW)) {
                viewHolder.tvTeam1Name.setText(matchDetail.getTeam1().getName());
                viewHolder.tvTeam2Name.setText(matchDetail.getTeam2().getName());
            } else {
                viewHolder.tvTeam1Name.setText(matchDetail.getTeam1().getS_name());
                viewHolder.tvTeam2Name.setText(matchDetail.getTeam2().getS_name());
            }

            //Game status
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
                if (TextUtils.isEmpty(matchDetail.getHeader().getStatus()))
                    viewHolder.tvStatus.setText("Live");
                else
                    viewHolder.tvStatus.setText(String.format("%s", matchDetail.getHeader().getStatus()));
            }

            //Teams runs and score; a side with no innings shows none
            viewHolder.tvTeam1Run.setText("");
            // Holders are reused, so both run texts are cleared first. Otherwise a score from the
            // row previously bound here would stay.
            viewHolder.tvTeam2Run.setText("");
            if (matchDetail.getBat_team() != null) {
                // The batting team's score goes to the team 1 slot when its id matches team 1, and
                // to team 2 otherwise. One innings shows as is. Two innings are joined, so
                // ["150/3","200"] becomes "150/3 & 200". Any other size leaves the text empty.
                if (matchDetail.getBat_team().getId().equalsIgnoreCase(matchDetail.getTeam1().getId())) {
                    if (matchDetail.getBat_team().getScore().size() == 1)
                        viewHolder.tvTeam1Run.setText(matchDetail.getBat_team().getScore().get(0));
                    else if (matchDetail.getBat_team().getScore().size() == 2)
                        viewHolder.tvTeam1Run.setText(String.format("%s & %s", matchDetail.getBat_team().getScore().get(0), matchDetail.getBat_team().getScore().get(1)));
                } else {
                    if (matchDetail.getBat_team().getScore().size() == 1)
                        viewHolder.tvTeam2Run.setText(matchDetail.getBat_team().getScore().get(0));
                    else if (matchDetail.getBat_team().getScore().size() == 2)
                        viewHolder.tvTeam2Run.setText(String.format("%s & %s", matchDetail.getBat_team().getScore().get(0), matchDetail.getBat_team().getScore().get(1)));
                }
                viewHolder.llTeam2Runs.setVisibility(View.VISIBLE);
                viewHolder.llTeam1Runs.setVisibility(View.VISIBLE);
            } else {
                viewHolder.llTeam1Runs.setVisibility(View.GONE);
                viewHolder.llTeam2Runs.setVisibility(View.GONE);
            }

            // The bowling-team block runs after the batting-team block and sets the same
            // visibility. A null bowling team hides both run rows only when no batting team exists.
            if (matchDetail.getBow_team() != null) {
                // Uses the same id match and innings formatting as the batting block, so each
                // side's score lands in its own slot.
                if (matchDetail.getBow_team().getId().equalsIgnoreCase(matchDetail.getTeam1().getId())) {
                    if (matchDetail.getBow_team().getScore().size() == 1)
                        viewHolder.tvTeam1Run.setText(matchDetail.getBow_team().getScore().get(0));
                    else if (matchDetail.getBow_team().getScore().size() == 2)
                        viewHolder.tvTeam1Run.setText(String.format("%s & %s", matchDetail.getBow_team().getScore().get(0), matchDetail.getBow_team().getScore().get(1)));
                } else {
                    if (matchDetail.getBow_team().getScore().size() == 1)
                        viewHolder.tvTeam2Run.setText(matchDetail.getBow_team().getScore().get(0));
                    else if (matchDetail.getBow_team().getScore().size() == 2)
                        viewHolder.tvTeam2Run.setText(String.format("%s & %s", matchDetail.getBow_team().getScore().get(0), matchDetail.getBow_team().getScore().get(1)));
                }
                viewHolder.llTeam2Runs.setVisibility(View.VISIBLE);
                viewHolder.llTeam1Runs.setVisibility(View.VISIBLE);
            } else if (matchDetail.getBat_team() == null) {
                viewHolder.llTeam1Runs.setVisibility(View.GONE);
                viewHolder.llTeam2Runs.setVisibility(View.GONE);
            }

            //Venue
            viewHolder.tvVenue.setText(matchDetail.getVenue().getName());
            // Upcoming cards can't be clicked. Both branches set the flag because a recycled
            // holder keeps whatever the last match set.
            if (matchDetail.getHeader().getState().equalsIgnoreCase(Constant.UPCOMING)) {
                viewHolder.cardView.setClickable(false);
            } else {
                viewHolder.cardView.setClickable(true);
            }


        }

        @Override
        public int getItemCount() {
            // The count follows matches, so clearing it on refresh empties the list once the
            // adapter is notified.
            return matches.size();
        }

        class MatchViewHolder extends RecyclerView.ViewHolder {

            TextView tvSchedule, tvPointsTable, tvDate, tvVenue, tvStatus, tvDesc;
            TextView tvTeam1Name, tvTeam2Name, tvTeam1Run, tvTeam2Run;
            LinearLayout llTeam1Runs, llTeam2Runs;
            ImageView ivTeam1Flag, ivTeam2Flag;
            CardView cardView;
            /**
             * Each view is looked up once per holder and reused on every bind.
             */
            public MatchViewHolder(View itemView) {
                super(itemView);
                tvTeam1Name =  itemView.findViewById(R.id.tvTeam1Name);
                tvTeam2Name =  itemView.findViewById(R.id.tvTeam2Name);
                tvTeam1Run =  itemView.findViewById(R.id.tvTeam1Run);
                tvTeam2Run =  itemView.findViewById(R.id.tvTeam2Run);
                tvSchedule =  itemView.findViewById(R.id.tvSchedule);
                tvPointsTable =  itemView.findViewById(R.id.tvPointsTable);
                llTeam1Runs =  itemView.findViewById(R.id.llTeam1Runs);
                llTeam2Runs =  itemView.findViewById(R.id.llTeam2Runs);
                tvDate =  itemView.findViewById(R.id.tvDate);
                tvVenue =  itemView.findViewById(R.id.tvVenue);
                tvStatus =  itemView.findViewById(R.id.tvStatus);
                tvDesc =  itemView.findViewById(R.id.tvMatchDesc);
                ivTeam1Flag =  itemView.findViewById(R.id.ivTeam1Flag);
                ivTeam2Flag =  itemView.findViewById(R.id.ivTeam2Flag);
                cardView = itemView.findViewById(R.id.card_view);

                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(getContext(), " ipl match click", Toast.LENGTH_SHORT).show();
                        // getAdapterPosition() is read at click time, so the extras come from the
                        // item now bound to this holder, not the one bound when the listener was
                        // attached. It has none until the list is laid out again after a change.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;
                        // The extras pass the match's data path, its series id, the match
                        // description as title and the series name as subTitle, all from the match
                        // at the current position.
                        startActivity(new Intent(getContext(), MatchDetailAct.class)
                                .putExtra("dataPath", matches.get(getAdapterPosition()).getData_path())
                                .putExtra("seriesId", matches.get(getAdapterPosition()).getSeries_id())
                                .putExtra("title", matches.get(getAdapterPosition()).getHeader().getMatch_desc())
                                .putExtra("subTitle", matches.get(getAdapterPosition()).getSeries_name()));
                    }
                });
            }
        }
    }
}
