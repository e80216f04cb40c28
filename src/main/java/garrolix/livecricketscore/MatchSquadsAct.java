/*
 * Shows one team's squad from a match passed in through the intent, as a list of faces, names and
 * roles, and opens a player's profile on tap. onCreate parses the match, picks the team, looks up
 * each squad id in the match's player list and fills the shared players list. The inner adapter
 * reads that list for its count, its rows and its clicks. The list is complete before the adapter
 * is set, so the adapter is never told of changes.
 */
package garrolix.livecricketscore;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;
import garrolix.livecricketscore.ModelClasses.MatchDetail;
import garrolix.livecricketscore.ModelClasses.Player;
import garrolix.livecricketscore.Utility.Common;

/**
 * The squad of one team of a match: "matchDetails" is the MatchDetail as JSON and "position" picks
 * the team, 0 for team 1 and 1 for team 2. Each row opens the player's profile.
 */
public class MatchSquadsAct extends AppCompatActivity {

    /**
     * Filled once in onCreate, in squad order, which is the order the rows are shown in.
     */
    List<Player> players = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);

        MatchDetail matchDetail = new Gson().fromJson(getIntent().getStringExtra("matchDetails"), MatchDetail.class);
        // Any value other than 0 picks team 2, not only 1, and a missing extra falls back to 0 and
        // so to team 1.
        MatchDetail.Team team = getIntent().getIntExtra("position", 0) == 0 ? matchDetail.getTeam1() : matchDetail.getTeam2();

        setSupportActionBar(findViewById(R.id.toolbar));
        // The toolbar was just set as the action bar, so getSupportActionBar returns it here.
        getSupportActionBar().setTitle(team.getName());

        // The squad lists player ids; the match's players hold their names, found by id.
        for (String playerId : team.getSquad()) {
            // indexOf goes through Player.equals, which compares ids only, so a bare Player
            // holding the id finds the full entry.
            int index = matchDetail.getPlayers().indexOf(new Player(playerId));
            // Ids not in the match's player list give -1 and are skipped; for squad ids a, b and c
            // where b is absent, two rows are shown.
            if (index >= 0) {
                players.add(matchDetail.getPlayers().get(index));
            }
        }

        // The list is built in code and placed into the layout's container frame rather than
        // inflated from a layout.
        RecyclerView rvSquad = new RecyclerView(this);
        rvSquad.setLayoutManager(new LinearLayoutManager(this));
        rvSquad.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvSquad.setAdapter(new SquadAdapter());
        ((FrameLayout) findViewById(R.id.container)).addView(rvSquad);
    }

    class SquadAdapter extends RecyclerView.Adapter<SquadAdapter.MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_squad_player, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            holder.tvPlayer.setText(players.get(position).getfName());
            holder.tvRole.setText(players.get(position).getRole());

            // The same grey colour shows while the face loads and if it fails to load.
            Picasso.get()
                    .load(Common.getProfileFace(MatchSquadsAct.this, players.get(position).getId()))
                    .error(R.color.grey_500)
                    .placeholder(R.color.grey_500).into(holder.ivPlayer);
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

                // The listener is set once per holder rather than on each bind, so it must look
                // the player up when clicked.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition is read at click time because a holder is reused for
                        // different rows as the list scrolls.
                        startActivity(new Intent(MatchSquadsAct.this, PlayerProfileAct.class)
                                .putExtra("title", players.get(getAdapterPosition()).getfName())
                                .putExtra("playerId", players.get(getAdapterPosition()).getId()));
                    }
                });
            }
        }
    }
}
