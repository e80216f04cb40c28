/*
 * Lists the teams of a series with captain and flag, and opens a team screen when a row is tapped.
 * The series id and name come from fragment arguments, which must be present because onCreateView
 * reads them without a null check. fetchTeams requests the teams for seriesId, and the reply is
 * parsed into a Teams object. TeamsResponseListener refills the shared teams list and notifies
 * teamsAdapter, which binds rows from that list and reads it again on click. Pull-to-refresh calls
 * fetchTeams again.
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
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import garrolix.livecricketscore.ModelClasses.SeriesClass.Teams;
import garrolix.livecricketscore.R;
import garrolix.livecricketscore.SeriesTeamAct;
import garrolix.livecricketscore.Utility.Common;

public class STeamsFrag extends Fragment {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    TeamsAdapter teamsAdapter;
    String seriesId, seriesName;
    TextView tvMessage;
    /**
     * Shared by the adapter and the response listener; it is only cleared and refilled, never
     * replaced.
     */
    List<Teams.Team> teams = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        seriesId = getArguments().getString("seriesId");
        seriesName = getArguments().getString("seriesName");
        return inflater.inflate(R.layout.fragment_series_teams, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        teamsAdapter = new TeamsAdapter();


        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(teamsAdapter);


        fetchTeams();
        setListener();
    }


    private void setListener() {
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
    }

    @SuppressLint("WrongConstant")
    private void fetchTeams() {

        swipeRefreshLayout.setRefreshing(true);
        // Hides any earlier empty or error message before each request, refreshes included.
        tvMessage.setVisibility(View.GONE);

        AndroidNetworking.get(Common.getSeriesTeams(getContext(), seriesId))
                .build()
                .getAsObject(Teams.class, new TeamsResponseListener());
    }

    private void initViews(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swTeams);
        recyclerView = view.findViewById(R.id.rvTeams);
        tvMessage = view.findViewById(R.id.tvMessage);
    }

    class TeamsAdapter extends RecyclerView.Adapter<TeamsAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_teams, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            Teams.Team team = teams.get(position);

            holder.tvCaptain.setText(team.getCaptain());
            holder.tvTeam.setText(team.getName());

            // The flag URL comes from Common.getTeamFlag with the team id. The grey colour fills
            // the image while it loads and stays if the load fails.
            Picasso.get()
                    .load(Common.getTeamFlag(getContext(), team.getId()))
                    .placeholder(R.color.grey_300)
                    .error(R.color.grey_300).into(holder.ivTeam);
        }

        @Override
        public int getItemCount() {
            return teams.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView ivTeam;
            TextView tvTeam, tvCaptain;

            public MyViewHolder(View itemView) {
                super(itemView);

                ivTeam = itemView.findViewById(R.id.ivTeam);
                tvTeam = itemView.findViewById(R.id.tvTeam);
                tvCaptain = itemView.findViewById(R.id.tvCaptain);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // SeriesTeamAct gets a fixed position of 1 plus the series details. Team
                        // name and id come from the row's current adapter position.
                        startActivity(new Intent(getContext(), SeriesTeamAct.class)
                                .putExtra("position", 1)
                                .putExtra("seriesId", seriesId)
                                .putExtra("seriesName", seriesName)
                                .putExtra("teamName", teams.get(getAdapterPosition())
                                        .getName())
                                .putExtra("teamId", teams.get(getAdapterPosition())
                                        .getId()));
                    }
                });
            }
        }
    }

    class TeamsResponseListener implements ParsedRequestListener<Teams> {

        @Override
        @SuppressLint("WrongConstant")
        public void onResponse(Teams response) {

            teams.clear();

            // The check skips setRefreshing(false) when the spinner is already off.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }

            // A null or empty team list leaves teams empty and shows tvMessage with whatever text
            // it already holds, since this branch sets no text.
            if (response.getTeams() != null && response.getTeams().size() > 0) {
                teams.addAll(response.getTeams());
            } else {
                tvMessage.setVisibility(View.VISIBLE);
            }

            // Notified in both branches so the cleared list is redrawn even when nothing was
            // added.
            teamsAdapter.notifyDataSetChanged();
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onError(ANError anError) {
            // Rows are cleared only while the spinner is running; if it was already off, the
            // previous teams stay listed behind the message.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
                teams.clear();
                teamsAdapter.notifyDataSetChanged();
            }
            tvMessage.setVisibility(View.VISIBLE);

            // server error responses carry no cause
            Throwable cause = anError.getCause() != null ? anError.getCause().getCause() : null;
            // The cause two levels down decides the text. The last three types all extend
            // IOException, so any I/O failure shows the offline text, and a null cause shows the
            // generic one.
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
            // Each pull starts a fresh request through fetchTeams, which also hides the message
            // again.
            fetchTeams();
        }
    }
}
