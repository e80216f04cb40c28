/*
 * Searches players by a keyword from the arguments and lists each result with its name, team, team
 * flag and photo; tapping a row opens PlayerProfileAct. fetchPlayers runs when the view is created
 * and on every pull-to-refresh. Each successful response replaces the whole players list, and the
 * adapter reads that list. llIntro and tvMessage double as the panel for no results and for
 * errors.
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
import android.widget.LinearLayout;
import android.widget.TextView;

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

import garrolix.livecricketscore.ModelClasses.Players.ListPlayer;
import garrolix.livecricketscore.ModelClasses.Players.ListResult;
import garrolix.livecricketscore.PlayerProfileAct;
import garrolix.livecricketscore.R;
import garrolix.livecricketscore.Utility.Common;

public class SPlayerFrag extends Fragment {

    RecyclerView recyclerView;
    /**
     * onViewCreated replaces this instance, and only that replacement is attached to the
     * RecyclerView and notified.
     */
    SearchPlayerAdapter searchPlayerAdapter = new SearchPlayerAdapter();
    LinearLayout llIntro;
    TextView tvMessage;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Null when the fragment has no arguments. It is passed unchanged to the search URL and to the
     * no-result message.
     */
    String keyword;
    List<ListPlayer> players = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null)
            keyword = getArguments().getString("keyword");
        return inflater.inflate(R.layout.fragment_search_player, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        searchPlayerAdapter = new SearchPlayerAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds a vertical divider between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(searchPlayerAdapter);
        fetchPlayers();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchPlayers();
            }
        });
    }

    /**
     * Has no paging. Each call fetches the full result for the keyword, and the response replaces
     * the previous list.
     */
    private void fetchPlayers() {
        swipeRefreshLayout.setRefreshing(true);
        AndroidNetworking.get(Common.searchPlayer(getContext(), keyword))
                .build()
                .getAsObject(ListResult.class, new ParsedRequestListener<ListResult>() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onResponse(ListResult response) {
                        // Clearing before the status check means a failed or empty search shows no
                        // rows instead of old ones.
                        players.clear();
                        swipeRefreshLayout.setRefreshing(false);
                        // A false status and an empty or null result list both show the panel. For
                        // the keyword "abc" it reads No result found for 'abc'.
                        if (response.isStatus()) {
                            llIntro.setVisibility(View.GONE);
                            if (response.getResponseResults() != null && response.getResponseResults().size() > 0) {
                                players.addAll(response.getResponseResults());
                            } else {
                                llIntro.setVisibility(View.VISIBLE);
                                tvMessage.setText("No result found for '" + keyword + "'");
                            }
                        } else {
                            llIntro.setVisibility(View.VISIBLE);
                            tvMessage.setText("No result found for '" + keyword + "'");
                        }
                        searchPlayerAdapter.notifyDataSetChanged();

                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onError(ANError anError) {
                        swipeRefreshLayout.setRefreshing(false);
                        llIntro.setVisibility(View.VISIBLE);
                        // Looks two levels down the cause chain. It is null when there is no
                        // cause, and instanceof on null is false, so that case gets the generic
                        // message. ConnectException, SocketTimeoutException and
                        // UnknownHostException are all subclasses of IOException, so the first
                        // test alone already matches them.
                        Throwable rootCause = anError.getCause() != null ? anError.getCause().getCause() : null;
                        if (rootCause instanceof IOException || rootCause instanceof ConnectException
                                || rootCause instanceof SocketTimeoutException || rootCause instanceof UnknownHostException)
                            tvMessage.setText("No internet connection");
                        else
                            tvMessage.setText("Something went wrong! \nPlease try after some time");
                    }
                });
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.rvPopularPlayers);
        llIntro = view.findViewById(R.id.llIntro);
        tvMessage = view.findViewById(R.id.tvMessage);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
    }

    class SearchPlayerAdapter extends RecyclerView.Adapter<SearchPlayerAdapter.PlayerViewHolder> {

        @Override
        public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PlayerViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_player_list_result, parent, false));
        }

        @Override
        public void onBindViewHolder(PlayerViewHolder holder, int position) {
            ListPlayer player = players.get(position);
            holder.tvPlayer.setText(player.getFullName());
            holder.tvTeam.setText(player.getTeamName());
            // The flag is loaded by team id. The photo shows grey while it loads and stays grey if
            // it fails.
            Picasso.get().load(Common.getTeamFlag(getContext(), player.getTeamId())).into(holder.ivTeam);
            Picasso.get().load(Common.getProfileFace(getContext(), player.getId())).placeholder(R.color.grey_500).error(R.color.grey_500).into(holder.ivPlayer);
        }

        @Override
        public int getItemCount() {
            return players.size();
        }

        public class PlayerViewHolder extends RecyclerView.ViewHolder {

            TextView tvPlayer;
            CircleImageView ivPlayer;
            TextView tvTeam;
            ImageView ivTeam;

            public PlayerViewHolder(View itemView) {
                super(itemView);
                tvPlayer = itemView.findViewById(R.id.tvPlayer);
                ivPlayer = itemView.findViewById(R.id.ivPlayer);
                tvTeam = itemView.findViewById(R.id.tvTeam);
                ivTeam = itemView.findViewById(R.id.ivTeam);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition() is read at click time, so the extras come from the
                        // player now bound to this row: the full name as title, and the player id.
                        startActivity(new Intent(getContext(), PlayerProfileAct.class)
                                .putExtra("title", players.get(getAdapterPosition()).getFullName())
                                .putExtra("playerId", players.get(getAdapterPosition()).getId()));
                    }
                });
            }
        }
    }
}
