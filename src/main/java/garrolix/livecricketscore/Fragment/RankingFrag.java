/*
 * Shows cricket rankings in a list, as either player rankings (batting, bowling or all-rounder) or
 * team rankings, depending on the "selection" argument. One network request loads a RankFor
 * response holding every format; updateView then copies the chosen format's list into objectList,
 * which both nested adapters read as their only data. Radio buttons pick Test, ODI or T20 and
 * swipe-to-refresh re-renders the checked format. Both reuse the cached response when present and
 * request only while none has arrived.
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import garrolix.livecricketscore.ModelClasses.Headers.RankPlayer;
import garrolix.livecricketscore.ModelClasses.Headers.RankTeam;
import garrolix.livecricketscore.ModelClasses.RankingClass.PlayerRank;
import garrolix.livecricketscore.ModelClasses.RankingClass.RankFor;
import garrolix.livecricketscore.ModelClasses.RankingClass.TeamRank;
import garrolix.livecricketscore.PlayerProfileAct;
import garrolix.livecricketscore.R;
import garrolix.livecricketscore.Utility.Common;
import garrolix.livecricketscore.Utility.Constant;

/**
 * Fragment whose list content is chosen once per instance by position: 0 uses batting ranks, 1
 * bowling, 2 all-rounder and 3 team ranks.
 */
public class RankingFrag extends Fragment {

    TextView tvMessage;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    RadioGroup rgFormat;
    RadioButton rbOdi, rbTest, rbT20;

    /**
     * Backing list shared by PlayerAdapter and TeamRankingAdapter; it mixes one header object
     * (RankPlayer or RankTeam) with PlayerRank or TeamRank rows, and every rebuild clears it
     * first.
     */
    List<Object> objectList = new ArrayList<>();
    List<PlayerRank> playerRanks = new ArrayList<>();
    int position;
    PlayerAdapter playerAdapter;
    TeamRankingAdapter teamRankingAdapter;
    /**
     * Decides how a failed request is shown: while false the error goes into tvMessage in place of
     * the list, otherwise it appears as a Toast.
     */
    boolean contentLoaded = false;

    /**
     * Last successful response, holding all three formats; null until the first request succeeds,
     * and the listeners test it to choose between re-rendering and requesting.
     */
    RankFor rank;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needs an arguments Bundle; a missing "selection" key reads as 0 and so gives the batting
        // list.
        position = getArguments().getInt("selection");
        return inflater.inflate(R.layout.fragment_ranking, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // position 3 shows team ranking, the other positions show player ranking
        if (position == 3) {
            // Only one of the two adapters is created, so the other field stays null and
            // updateView must only touch the adapter that matches position.
            teamRankingAdapter = new TeamRankingAdapter();
            recyclerView.setAdapter(teamRankingAdapter);
        } else {
            playerAdapter = new PlayerAdapter();
            recyclerView.setAdapter(playerAdapter);
        }

        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // Test is the first format shown, matching the radio button checked in setListeners.
        fetchRanking(Constant.TEST);
        setListeners(view);
    }

    private void setListeners(View view) {
        // Test is checked before the listener is attached, so this call does not reach
        // onCheckedChanged; with rank still null it would otherwise start a second request.
        rbTest.setChecked(true);
        rgFormat.setOnCheckedChangeListener(new CheckedChangeListener());
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
    }

    @SuppressLint("WrongConstant")
    private void fetchRanking(final int format) {
        // Hides any earlier message and empties the list at once, so stale rows disappear while
        // the spinner runs.
        tvMessage.setVisibility(View.GONE);
        objectList.clear();
        if (playerAdapter != null) {
            playerAdapter.notifyDataSetChanged();
        }
        if (teamRankingAdapter != null) {
            teamRankingAdapter.notifyDataSetChanged();
        }
        swipeRefreshLayout.setRefreshing(true);
        // The URL depends only on team versus player, not on format, because one response carries
        // Test, ODI and T20 together; format is only used when the result is rendered.
        AndroidNetworking.get(Common.getRanking(getContext(), position == 3 ? "team" : "player"))
                .build()
                .getAsObject(RankFor.class, new ParsedRequestListener<RankFor>() {
                    @Override
                    public void onResponse(RankFor response) {
                        tvMessage.setVisibility(View.GONE);
                        objectList.clear();
                        swipeRefreshLayout.setRefreshing(false);
                        // Caching the whole response lets later format switches and refreshes be
                        // served by updateView without a request.
                        rank = response;
                        updateView(format);
                    }

                    @Override
                    public void onError(ANError anError) {
                        anError.printStackTrace();
                        swipeRefreshLayout.setRefreshing(false);
                        objectList.clear();
                        // Takes the cause's cause, two levels below the ANError, and stays null
                        // when the first level is absent, so such errors fall to the generic
                        // message.
                        Throwable cause = anError.getCause() != null ? anError.getCause().getCause() : null;
                        // ConnectException, SocketTimeoutException and UnknownHostException all
                        // extend IOException, so any I/O cause at that depth gets the connection
                        // message.
                        if (cause instanceof IOException || cause instanceof ConnectException || cause instanceof SocketTimeoutException || cause instanceof UnknownHostException) {
                            if (!contentLoaded) {
                                tvMessage.setVisibility(View.VISIBLE);
                                tvMessage.setText("No internet connection");
                            } else {
                                Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (!contentLoaded) {
                                tvMessage.setVisibility(View.VISIBLE);
                                tvMessage.setText("Something went wrong! \nPlease try after some time");
                            } else {
                                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    @SuppressLint("WrongConstant")
    private void updateView(int format) {
        // Cleared first because every branch below only appends.
        objectList.clear();
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // Each position reads a different section of the format: for position 1 with ODI,
        // rank.getODI().getBowling().getPlayerCurrentRanks() is copied; a null list leaves
        // objectList empty.
        if (position == 0) {
            if (format == Constant.ODI) {
                if (rank.getODI().getBatting().getPlayerCurrentRanks() != null) {
                    objectList.addAll(rank.getODI().getBatting().getPlayerCurrentRanks());
                }
            }
            if (format == Constant.TEST) {
                if (rank.getTEST().getBatting().getPlayerCurrentRanks() != null) {
                    objectList.addAll(rank.getTEST().getBatting().getPlayerCurrentRanks());
                }
            }
            if (format == Constant.T20) {
                if (rank.getT20().getBatting().getPlayerCurrentRanks() != null) {
                    objectList.addAll(rank.getT20().getBatting().getPlayerCurrentRanks());
                }
            }
            playerAdapter.notifyDataSetChanged();
        } else if (position == 1) {
            if (format == Constant.ODI) {
                if (rank.getODI().getBowling().getPlayerCurrentRanks() != null) {
                    objectList.addAll(rank.getODI().getBowling().getPlayerCurrentRanks());
                }
            }
            if (format == Constant.TEST) {
                if (rank.getTEST().getBowling().getPlayerCurrentRanks() != null) {
                    objectList.addAll(rank.getTEST().getBowling().getPlayerCurrentRanks());
                }
            }
            if (format == Constant.T20) {
                if (rank.getT20().getBowling().getPlayerCurrentRanks() != null) {
                    objectList.addAll(rank.getT20().getBowling().getPlayerCurrentRanks());
                }
            }
            playerAdapter.notifyDataSetChanged();
        } else if (position == 2) {
            if (format == Constant.ODI) {
                if (rank.getODI().getAllrounder().getPlayerCurrentRanks() != null) {
                    objectList.addAll(rank.getODI().getAllrounder().getPlayerCurrentRanks());
                }
            }
            if (format == Constant.TEST) {
                if (rank.getTEST().getAllrounder().getPlayerCurrentRanks() != null) {
                    objectList.addAll(rank.getTEST().getAllrounder().getPlayerCurrentRanks());
                }
            }
            if (format == Constant.T20) {
                if (rank.getT20().getAllrounder().getPlayerCurrentRanks() != null) {
                    objectList.addAll(rank.getT20().getAllrounder().getPlayerCurrentRanks());
                }
            }
            playerAdapter.notifyDataSetChanged();
        } else if (position == 3) {
            // The team header is put at index 0 before the rows, so getItemViewType returns
            // ITEM_HEADER for it and ITEM_TEAM for every TeamRank after it.
            objectList.add(new RankTeam());
            if (format == Constant.ODI) {
                if (rank.getODI().getTeamCurrentRanks() != null) {
                    objectList.addAll(rank.getODI().getTeamCurrentRanks());
                }
            }
            if (format == Constant.T20) {
                if (rank.getT20().getTeamCurrentRanks() != null) {
                    objectList.addAll(rank.getT20().getTeamCurrentRanks());
                }
            }
            if (format == Constant.TEST) {
                if (rank.getTEST().getTeamCurrentRanks() != null) {
                    objectList.addAll(rank.getTEST().getTeamCurrentRanks());
                }
            }
            teamRankingAdapter.notifyDataSetChanged();
        }

        if (position == 3) {
            // With the RankTeam header already added in the branch above, objectList holds at
            // least one item when this count is read.
            if (teamRankingAdapter.getItemCount() == 0) {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("No ranking found at this moment");
            } else {
                tvMessage.setVisibility(View.GONE);
            }
        } else {
            // For players the count is read before any header exists, so zero here means the
            // chosen list was null or empty.
            if (playerAdapter.getItemCount() == 0) {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("No ranking found at this moment");
            } else {
                // The player header goes in at index 0 only when rows exist; with 10 ranks the
                // list becomes 11 items, the header first and the players at 1 to 10.
                objectList.add(0, new RankPlayer());
                tvMessage.setVisibility(View.GONE);
            }
        }
    }

    private void initViews(View view) {
        tvMessage = view.findViewById(R.id.tvMessage);
        recyclerView = view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        rgFormat = view.findViewById(R.id.rgFormat);
        rbOdi = view.findViewById(R.id.rbOdi);
        rbTest = view.findViewById(R.id.rbTest);
        rbT20 = view.findViewById(R.id.rbT20);
    }

    /**
     * Switches the shown format: with a cached response it re-renders locally, otherwise it starts
     * a request for that format.
     */
    class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.rbTest) {
                if (rank != null) {
                    updateView(Constant.TEST);
                } else {
                    fetchRanking(Constant.TEST);
                }
            } else if (checkedId == R.id.rbOdi) {
                if (rank != null) {
                    updateView(Constant.ODI);
                } else {
                    fetchRanking(Constant.ODI);
                }
            } else if (checkedId == R.id.rbT20) {
                if (rank != null) {
                    updateView(Constant.T20);
                } else {
                    fetchRanking(Constant.T20);
                }
            }
        }
    }

    /**
     * Swipe handler that reads the checked format; once rank is set it rebuilds the list from the
     * cache and does not request again.
     */
    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Any id other than the three buttons, such as -1 when none is checked, matches no
            // branch and does nothing.
            int id = rgFormat.getCheckedRadioButtonId();
            if (id == R.id.rbTest) {
                if (rank != null) {
                    updateView(Constant.TEST);
                } else {
                    fetchRanking(Constant.TEST);
                }
            } else if (id == R.id.rbOdi) {
                if (rank != null) {
                    updateView(Constant.ODI);
                } else {
                    fetchRanking(Constant.ODI);
                }
            } else if (id == R.id.rbT20) {
                if (rank != null) {
                    updateView(Constant.T20);
                } else {
                    fetchRanking(Constant.T20);
                }
            }
        }
    }

    /**
     * Adapter for player lists; index 0 holds the column header and each later index a PlayerRank
     * taken from objectList.
     */
    class PlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final int ITEM_HEADER = 0;
        final int ITEM_PLAYER = 1;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == ITEM_PLAYER) {
                return new PlayerViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_rank_player, parent, false));
            } else {
                return new PlayerHeaderHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_rank_player_header, parent, false));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Any object that is not a PlayerRank, in practice the RankPlayer added in updateView,
            // is drawn with the header layout.
            return objectList.get(position) instanceof PlayerRank ? ITEM_PLAYER : ITEM_HEADER;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Header rows have no data to bind, so only ITEM_PLAYER rows read from objectList.
            switch (holder.getItemViewType()) {
                case ITEM_HEADER:
                    break;
                case ITEM_PLAYER:
                    PlayerViewHolder playerViewHolder = (PlayerViewHolder) holder;
                    final PlayerRank playerRank = (PlayerRank) objectList.get(position);
                    playerViewHolder.tvPlayer.setText(playerRank.getName());
                    playerViewHolder.tvTeam.setText(playerRank.getCountry());
                    playerViewHolder.tvPoints.setText(playerRank.getCurrentRating());
                    playerViewHolder.tvRank.setText(playerRank.getCurrentRank());

                    // Trend is matched without regard to case, so "UP" and "up" both give the
                    // green arrow.
                    if (playerRank.getTrend().equalsIgnoreCase("up")) {
                        playerViewHolder.ivTrend.setVisibility(View.VISIBLE);
                        playerViewHolder.ivTrend.setImageResource(R.drawable.ic_key_arrow_up_green_24dp);
                    } else if (playerRank.getTrend().equalsIgnoreCase("down")) {
                        playerViewHolder.ivTrend.setVisibility(View.VISIBLE);
                        playerViewHolder.ivTrend.setImageResource(R.drawable.ic_key_arrow_down_red_24dp);
                    } else {
                        // INVISIBLE rather than GONE keeps the icon's space in the row when the
                        // trend is neither up nor down.
                        playerViewHolder.ivTrend.setVisibility(View.INVISIBLE);
                    }
                    // Loads the face picture for the player's id; the grey colour shows while
                    // loading and stays if loading fails.
                    Picasso.get().load(Common.getProfileFace(getContext(), playerRank.getId())).placeholder(R.color.grey_500).error(R.color.grey_500).into(playerViewHolder.ivPlayer);
                    // playerRank is final so this listener can capture it; the profile screen gets
                    // the name as "title" and the id as "playerId".
                    playerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getContext(), PlayerProfileAct.class)
                                    .putExtra("title", playerRank.getName())
                                    .putExtra("playerId", playerRank.getId()));
                        }
                    });
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return objectList.size();
        }

        /**
         * Caches the player row's views once, so binding does no findViewById lookups.
         */
        class PlayerViewHolder extends RecyclerView.ViewHolder {

            TextView tvPlayer, tvRank, tvPoints, tvTeam;
            CircleImageView ivPlayer;
            ImageView ivTrend;

            public PlayerViewHolder(View itemView) {
                super(itemView);
                tvPlayer = itemView.findViewById(R.id.tvPlayer);
                tvRank = itemView.findViewById(R.id.tvRank);
                tvPoints = itemView.findViewById(R.id.tvPoints);
                tvTeam = itemView.findViewById(R.id.tvTeam);
                ivPlayer = itemView.findViewById(R.id.ivPlayer);
                ivTrend = itemView.findViewById(R.id.ivTrend);
            }
        }

        /**
         * The header needs no bound views, so the holder only wraps the inflated layout.
         */
        class PlayerHeaderHolder extends RecyclerView.ViewHolder {

            public PlayerHeaderHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Adapter for team lists, using the same objectList with a RankTeam header at index 0 followed
     * by TeamRank rows.
     */
    class TeamRankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final int ITEM_HEADER = 0;
        final int ITEM_TEAM = 1;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == ITEM_TEAM) {
                return new TeamViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_rank_team, parent, false));
            } else {
                return new TeamHeaderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_rank_team_header, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            switch (holder.getItemViewType()) {
                case ITEM_HEADER:
                    break;
                case ITEM_TEAM:
                    // The cast holds because getItemViewType returns ITEM_TEAM only for TeamRank
                    // entries.
                    TeamRank teamRank = (TeamRank) objectList.get(position);
                    TeamViewHolder teamViewHolder = (TeamViewHolder) holder;
                    // %s puts the value's string form after the "Matches: " label.
                    teamViewHolder.tvMatch.setText(String.format("Matches: %s", teamRank.getMatches()));
                    teamViewHolder.tvRatings.setText(teamRank.getCurrentRating());
                    teamViewHolder.tvPoints.setText(teamRank.getCurrentPoints());
                    teamViewHolder.tvTeam.setText(teamRank.getName());
                    teamViewHolder.tvRank.setText(teamRank.getCurrentRank());

                    // Team flags follow the player-face pattern: grey while loading and on error.
                    Picasso.get().load(Common.getTeamFlag(getContext(), teamRank.getId())).placeholder(R.color.grey_500).error(R.color.grey_500).into(teamViewHolder.ivTeam);
                    break;

            }
        }

        @Override
        public int getItemViewType(int position) {
            // Picks the type from the object's class, as the player adapter does, so the RankTeam
            // entry becomes the header.
            return objectList.get(position) instanceof TeamRank ? ITEM_TEAM : ITEM_HEADER;
        }

        @Override
        public int getItemCount() {
            return objectList.size();
        }

        /**
         * Holds the team row's text views and flag image; tvMatch is bound to the layout's
         * tvMatches id.
         */
        class TeamViewHolder extends RecyclerView.ViewHolder {

            TextView tvTeam, tvMatch, tvRatings, tvPoints, tvRank;
            ImageView ivTeam;

            public TeamViewHolder(View itemView) {
                super(itemView);
                tvTeam = itemView.findViewById(R.id.tvTeam);
                tvMatch = itemView.findViewById(R.id.tvMatches);
                tvRatings = itemView.findViewById(R.id.tvRatings);
                tvPoints = itemView.findViewById(R.id.tvPoints);
                tvRank = itemView.findViewById(R.id.tvRank);
                ivTeam = itemView.findViewById(R.id.ivTeam);
            }
        }

        /**
         * Plain holder for the team header row, which shows only static layout content.
         */
        class TeamHeaderViewHolder extends RecyclerView.ViewHolder {

            public TeamHeaderViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
