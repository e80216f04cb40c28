/*
 * Shows a team's squad in a series as rows of photo, name and role, and opens a player profile on
 * tap. seriesId and teamId come from the required fragment arguments and together pick the request
 * URL. The reply is parsed into a list of Player. PlayersResponseListener refills the players list
 * that SquadAdapter reads for both binding and clicks. It also sets tvMessage to hidden, an
 * empty-data notice or an error text. Pull-to-refresh repeats the same request.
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
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import garrolix.livecricketscore.ModelClasses.Player;
import garrolix.livecricketscore.PlayerProfileAct;
import garrolix.livecricketscore.R;
import garrolix.livecricketscore.Utility.Common;

public class SquadFrag extends Fragment {

    private TextView tvMessage;
    RecyclerView rvSquad;
    /**
     * Owned by the fragment and changed in place by the response listener; the adapter and row
     * clicks index into it.
     */
    ArrayList<Player> players = new ArrayList<>();
    String seriesId, teamId;
    SquadAdapter squadAdapter;
    SwipeRefreshLayout swipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        seriesId = getArguments().getString("seriesId");
        teamId = getArguments().getString("teamId");
        return inflater.inflate(R.layout.fragment_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        rvSquad.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSquad.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        squadAdapter = new SquadAdapter();
        rvSquad.setAdapter(squadAdapter);

        // fetchPlayers needs only the views from initViews and the adapter, so it can start before
        // the refresh listener is attached.
        fetchPlayers();

        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
    }

    @SuppressLint("WrongConstant")
    private void fetchPlayers() {

        swipeRefreshLayout.setRefreshing(true);

        // Any earlier message is hidden as soon as a new request starts.
        tvMessage.setVisibility(View.GONE);
        AndroidNetworking.get(Common.getSeriesTeamSquad(getContext(), seriesId, teamId))
                .build()
                .getAsObjectList(Player.class, new PlayersResponseListener());
    }

    private void initViews(View view) {
        rvSquad = view.findViewById(R.id.rvSquad);
        tvMessage = view.findViewById(R.id.tvMessage);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
    }

    class SquadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_squad_player, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

            // The cast holds because onCreateViewHolder only ever builds MyViewHolder.
            MyViewHolder myViewHolder = (MyViewHolder) holder;

            myViewHolder.tvPlayer.setText(players.get(position).getF_name());
            myViewHolder.tvRole.setText(players.get(position).getRole());

            // The profile image URL comes from the player id; grey_500 shows while loading and
            // when the load fails.
            Picasso.get()
                    .load(Common.getProfileFace(getContext(),players.get(position).getId()))
                    .error(R.color.grey_500)
                    .placeholder(R.color.grey_500).into(myViewHolder.ivPlayer);
        }

        @Override
        public int getItemCount() {
            return players.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            CircleImageView ivPlayer;
            TextView tvPlayer, tvRole;

            public MyViewHolder(View itemView) {
                super(itemView);

                ivPlayer = itemView.findViewById(R.id.ivPlayer);
                tvPlayer = itemView.findViewById(R.id.tvPlayer);
                tvRole = itemView.findViewById(R.id.tvRole);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The profile screen gets the first name as its title, plus the player id,
                        // both from the row's current adapter position.
                        startActivity(new Intent(getContext(), PlayerProfileAct.class)
                                .putExtra("title", players.get(getAdapterPosition()).getF_name())
                                .putExtra("playerId", players.get(getAdapterPosition()).getId()));
                    }
                });
            }
        }
    }

    class PlayersResponseListener implements ParsedRequestListener<List<Player>> {

        @Override
        @SuppressLint("WrongConstant")
        public void onResponse(List<Player> playerList) {
            // Clearing before the size check means an empty reply also empties the shown list.
            players.clear();
            swipeRefreshLayout.setRefreshing(false);
            if (playerList.size() > 0) {
                tvMessage.setVisibility(View.GONE);
                players.addAll(playerList);
            } else {
                tvMessage.setVisibility(View.VISIBLE);
                // The empty case sets its own text because an earlier error may have left
                // different text in tvMessage.
                tvMessage.setText("No data found!");
            }
            squadAdapter.notifyDataSetChanged();
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onError(ANError anError) {
            // Unlike onResponse, this does not clear players, so rows from an earlier load stay
            // visible under the message.
            swipeRefreshLayout.setRefreshing(false);
            tvMessage.setVisibility(View.VISIBLE);
            // server error responses carry no cause
            Throwable cause = anError.getCause() != null ? anError.getCause().getCause() : null;
            // Only the cause of the cause is checked. ConnectException, SocketTimeoutException and
            // UnknownHostException are IOException subclasses, so every I/O failure gives the
            // offline text. Any other cause, or none, gives the generic text.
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
            // Refresh reuses fetchPlayers, so the spinner turns on and the message is hidden again
            // before the new request.
            fetchPlayers();
        }
    }
}
