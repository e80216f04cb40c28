/*
 * Shows a list of popular players fetched over the network, with a search box that hands a
 * submitted query to another screen. onViewCreated binds the views, makes the toolbar the action
 * bar, attaches the adapter to the RecyclerView and only then starts the fetch. The response
 * listener refills the shared players list and tells the adapter to redraw. The adapter and each
 * row's click handler read that same list, so it decides both what is drawn and which profile a
 * tap opens.
 */
package garrolix.livecricketscore.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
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

import java.util.ArrayList;
import java.util.List;

import garrolix.livecricketscore.ModelClasses.Players.ListPlayer;
import garrolix.livecricketscore.ModelClasses.Players.ListResult;
import garrolix.livecricketscore.PlayerProfileAct;
import garrolix.livecricketscore.R;
import garrolix.livecricketscore.TransporterAct;
import garrolix.livecricketscore.Utility.Common;

public class BPlayerFrag extends Fragment {


    /**
     * Hidden when the fetch fails or returns no popular players.
     */
    LinearLayout llIntro;

    SearchView searchView;
    Toolbar toolbar;
    RecyclerView recyclerView;

    /**
     * Cleared and refilled in place rather than replaced, so the adapter, which reads this field
     * directly, always sees the current contents.
     */
    List<ListPlayer> players = new ArrayList<>();

    PopularPlayersAdapter popularPlayersAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_browse_player, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        popularPlayersAdapter = new PopularPlayersAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(popularPlayersAdapter);
        // Started after the adapter is created, because the response handler calls
        // notifyDataSetChanged on popularPlayersAdapter.
        fetchPlayers();
        searchView.setOnQueryTextListener(new SearchQueryListener());
    }

    private void fetchPlayers() {
        // Sends a GET to the URL from Common.getPopularPlayer; the body is parsed into a
        // ListResult and handed to PopularPlayersListener on success or failure.
        AndroidNetworking.get(Common.getPopularPlayer(getContext())).build().getAsObject(ListResult.class, new PopularPlayersListener());
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.rvPopularPlayers);
        llIntro = view.findViewById(R.id.llIntro);
        searchView = view.findViewById(R.id.svPlayer);
        toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getContext()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getContext()).getSupportActionBar().setTitle("Browse Player");
    }

    class PopularPlayersListener implements ParsedRequestListener<ListResult> {

        @SuppressLint("WrongConstant")
        @Override
        public void onResponse(ListResult listResult) {

            // Clearing first makes each response replace the rows instead of appending: an earlier
            // 5 players followed by a response of 3 leaves 3 rows, not 8.
            players.clear();
            llIntro.setVisibility(View.VISIBLE);

            // The intro section is only shown when there are popular players to list
            if (listResult != null && listResult.getPopular() != null && listResult.getPopular().size() > 0) {
                players.addAll(listResult.getPopular());
            } else {
                llIntro.setVisibility(View.GONE);
            }

            // Called in both branches, so an empty or null result also removes rows shown by an
            // earlier response.
            popularPlayersAdapter.notifyDataSetChanged();
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onError(ANError anError) {
            // Only the intro is hidden; the players list is left as it was, so rows from an
            // earlier successful fetch stay on screen.
            llIntro.setVisibility(View.GONE);
        }
    }

    class PopularPlayersAdapter extends RecyclerView.Adapter<PopularPlayersAdapter.PlayerViewHolder> {

        @Override
        public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new PlayerViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_player_list_result, parent, false));
        }

        @Override
        public void onBindViewHolder(PlayerViewHolder holder, int position) {

            // Positions run from 0 to players.size() - 1 because getItemCount returns the list
            // size.
            ListPlayer player = players.get(position);
            holder.tvPlayer.setText(player.getFullName());
            holder.tvTeam.setText(player.getTeamName());

            Picasso.get().load(Common.getTeamFlag(getContext(), player.getTeamId())).into(holder.ivTeam);
            // The grey placeholder shows while loading and on error, so a recycled row does not
            // keep the previous player's face; the flag on the line above has no placeholder.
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

            public PlayerViewHolder(final View itemView) {
                super(itemView);

                tvPlayer = itemView.findViewById(R.id.tvPlayer);
                ivPlayer = itemView.findViewById(R.id.ivPlayer);
                tvTeam = itemView.findViewById(R.id.tvTeam);
                ivTeam = itemView.findViewById(R.id.ivTeam);

                // Set once per holder, and the position is read at click time rather than at bind
                // time, so it still matches the right player after the row is recycled.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // No position while the list has changed and is not laid out again.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The profile screen gets the player's full name as "title" and the player
                        // id as "playerId".
                        startActivity(new Intent(getContext(), PlayerProfileAct.class).putExtra("title", players.get(getAdapterPosition()).getFullName()).putExtra("playerId", players.get(getAdapterPosition()).getId()));
                    }
                });
            }
        }
    }

    class SearchQueryListener implements SearchView.OnQueryTextListener {

        @Override
        public boolean onQueryTextSubmit(String query) {

            // Returning true tells SearchView the submit was handled here, so it does no default
            // action of its own.
            startActivity(new Intent(getContext(), TransporterAct.class).putExtra("keyword", query));
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Returning false leaves typing to SearchView's default handling; nothing is fetched
            // or filtered while the user types.
            return false;
        }
    }
}
