/*
 * Loads a series points table from the network and shows it as a sectioned list. onViewCreated
 * sets up the adapter and starts fetchPointsTable, and swipe-to-refresh runs it again. A
 * successful response is flattened into objectList as group title rows, table header markers and
 * team rows. PointsTableAdapter maps each element's class to one of three layouts, and tapping a
 * team opens SeriesTeamAct. A network error or a response that cannot be parsed hides the list and
 * shows tvMessage instead.
 */
package garrolix.livecricketscore.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import garrolix.livecricketscore.ModelClasses.Headers.Group;
import garrolix.livecricketscore.ModelClasses.Headers.PointsTable;
import garrolix.livecricketscore.ModelClasses.PointsTableTeam;
import garrolix.livecricketscore.R;
import garrolix.livecricketscore.SeriesTeamAct;
import garrolix.livecricketscore.Utility.Common;

public class PointTableFrag extends Fragment {
    /**
     * Both come from the fragment arguments. seriesName is passed on when a team row is tapped.
     */
    String seriesId, seriesName;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView tvMessage;

    /**
     * A flat list in display order that mixes Group, PointsTable and PointsTableTeam objects. The
     * adapter tells them apart by class.
     */
    List<Object> objectList = new ArrayList<>();
    PointsTableAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            seriesId = getArguments().getString("seriesId");
            seriesName = getArguments().getString("seriesName");
        }
        return inflater.inflate(R.layout.fragment_pointstable, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        adapter = new PointsTableAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // The first load runs as soon as the views exist, and the refresh listener below repeats
        // the same call.
        fetchPointsTable();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchPointsTable();
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void fetchPointsTable() {
        // Hides any earlier message and shows the spinner until one of the callbacks stops it.
        tvMessage.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);
        // The request URL comes from Common.getPointsTable for this seriesId, and the JSON body
        // goes to onResponse.
        AndroidNetworking.get(Common.getPointsTable(getContext(), seriesId)).build().getAsJSONObject(new JSONObjectRequestListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(JSONObject response) {
                // The list is cleared only when a response arrives. After a network error the old
                // rows stay in objectList while the list view is hidden.
                objectList.clear();
                tvMessage.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);

                try {
                    // This local variable shadows the field of the same name. It holds the
                    // response's series name and is used only as the key of a single table.
                    String seriesName = response.getString("seriesName");

                    // "group" maps group names to arrays of team rows.
                    JSONObject grouopJson = response.getJSONObject("group");
                    // With considerGroup true, only "Group A" to "Group D" are read, in that fixed
                    // order, and any other key is ignored. Each group present adds a title, a
                    // header marker and then its teams. For example, A with 4 teams and B with 3
                    // gives 2+4+2+3 = 11 rows.
                    if (response.getBoolean("considerGroup")) {
                        if (grouopJson.has("Group A")) {
                            Group group = new Group();
                            group.setTitle("Group A");
                            objectList.add(group);
                            objectList.add(new PointsTable());
                            // getString returns the array's JSON text, and Gson parses that text
                            // into PointsTableTeam objects through the TypeToken.
                            objectList.addAll(new Gson().fromJson(grouopJson.getString("Group A"), new TypeToken<List<PointsTableTeam>>() {
                            }.getType()));
                        }

                        if (grouopJson.has("Group B")) {
                            Group group = new Group();
                            group.setTitle("Group B");

                            objectList.add(group);
                            objectList.add(new PointsTable());
                            objectList.addAll(new Gson().fromJson(grouopJson.getString("Group B"), new TypeToken<List<PointsTableTeam>>() {
                            }.getType()));
                        }
                        if (grouopJson.has("Group C")) {
                            Group group = new Group();
                            group.setTitle("Group C");

                            objectList.add(group);
                            objectList.add(new PointsTable());
                            objectList.addAll(new Gson().fromJson(grouopJson.getString("Group C"), new TypeToken<List<PointsTableTeam>>() {
                            }.getType()));
                        }
                        if (grouopJson.has("Group D")) {
                            Group group = new Group();
                            group.setTitle("Group D");

                            objectList.add(group);
                            objectList.add(new PointsTable());
                            objectList.addAll(new Gson().fromJson(grouopJson.getString("Group D"), new TypeToken<List<PointsTableTeam>>() {
                            }.getType()));
                        }
                    } else {
                        // a single table is keyed by the series name, falling back to "Teams"
                        if (grouopJson.has(seriesName)) {
                            // An ungrouped table gets a column header but no group title.
                            objectList.add(new PointsTable());
                            objectList.addAll(new Gson().fromJson(grouopJson.getString(seriesName), new TypeToken<List<PointsTableTeam>>() {
                            }.getType()));
                        } else {
                            objectList.add(new PointsTable());
                            // If "Teams" is also absent, getString throws and the catch shows the
                            // message view.
                            objectList.addAll(new Gson().fromJson(grouopJson.getString("Teams"), new TypeToken<List<PointsTableTeam>>() {
                            }.getType()));
                        }
                    }

                    // The adapter is notified only after every section has been added.
                    adapter.notifyDataSetChanged();

                } catch (JSONException jso) {
                    jso.printStackTrace();
                    // On a parse failure the list is hidden and the message view is shown instead.
                    recyclerView.setVisibility(View.GONE);
                    tvMessage.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onError(ANError anError) {
                recyclerView.setVisibility(View.GONE);
                tvMessage.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);

                // An IOException two levels down the cause chain is reported as no connection.
                // Every other failure, such as an error status from the server, gets the generic
                // message.
                if (anError.getCause() != null && anError.getCause().getCause() instanceof IOException) {
                    tvMessage.setText("No internet connection");
                } else {
                    tvMessage.setText("No points table found");
                }
            }
        });
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        tvMessage = view.findViewById(R.id.tvMessage);
    }

    class PointsTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The constants are final so they can serve as case labels in onBindViewHolder's switch.
         */
        final int ITEM_GROUP = 0, ITEM_HEADER = 1, ITEM_POINTS = 2;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == ITEM_GROUP) {
                return new GroupHeaderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_header_group, parent, false));
            } else if (viewType == ITEM_HEADER) {
                return new TableHeaderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_header_pointstable, parent, false));
            }
            return new PointsViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_pointstable, parent, false));
        }

        @Override
        public int getItemViewType(int position) {
            // Anything that is neither a Group nor a PointsTable is treated as a team row and cast
            // to PointsTableTeam when bound.
            if (objectList.get(position) instanceof Group) return ITEM_GROUP;
            else if (objectList.get(position) instanceof PointsTable) return ITEM_HEADER;
            return ITEM_POINTS;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            switch (holder.getItemViewType()) {
                case ITEM_GROUP:
                    GroupHeaderViewHolder groupHeaderViewHolder = (GroupHeaderViewHolder) holder;
                    Group group = (Group) objectList.get(position);
                    groupHeaderViewHolder.tvGroup.setText(group.getTitle());

                    break;

                // The column header layout is fixed, so nothing is bound for this row.
                case ITEM_HEADER:
                    TableHeaderViewHolder headerViewHolder = (TableHeaderViewHolder) holder;
                    PointsTable table = (PointsTable) objectList.get(position);
                    break;

                case ITEM_POINTS:
                    PointsViewHolder pointsViewHolder = (PointsViewHolder) holder;
                    PointsTableTeam pointsTableTeam = (PointsTableTeam) objectList.get(position);

                    pointsViewHolder.tvTeam.setText(pointsTableTeam.getTeamName());
                    pointsViewHolder.tvPlayed.setText(pointsTableTeam.getPlayed());
                    pointsViewHolder.tvWon.setText(pointsTableTeam.getWon());
                    pointsViewHolder.tvLost.setText(pointsTableTeam.getLost());
                    pointsViewHolder.tvPoints.setText(pointsTableTeam.getPointsscored());
                    pointsViewHolder.tvNrr.setText(pointsTableTeam.getRunrate());

                    // The listener is set again on each bind, so a recycled row opens the team
                    // currently shown in it.
                    pointsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The seriesName passed here is the field from the arguments, not the
                            // local read from the response.
                            startActivity(new Intent(getContext(), SeriesTeamAct.class)
                                    .putExtra("position", 0)
                                    .putExtra("seriesId", seriesId)
                                    .putExtra("seriesName", seriesName)
                                    .putExtra("teamName", pointsTableTeam.getTeamName())
                                    .putExtra("teamId", pointsTableTeam.getTeamId()));
                        }
                    });
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return objectList.size();
        }

        class PointsViewHolder extends RecyclerView.ViewHolder {
            TextView tvTeam, tvPlayed, tvWon, tvLost, tvPoints, tvNrr;

            public PointsViewHolder(@NonNull View itemView) {
                super(itemView);
                tvTeam = itemView.findViewById(R.id.tvTeam);
                tvPlayed = itemView.findViewById(R.id.tvPlayed);
                tvWon = itemView.findViewById(R.id.tvWon);
                tvLost = itemView.findViewById(R.id.tvLost);
                tvPoints = itemView.findViewById(R.id.tvPoints);
                tvNrr = itemView.findViewById(R.id.tvNrr);
            }
        }

        /**
         * Keeps no view references, since the header row's content is never changed.
         */
        class TableHeaderViewHolder extends RecyclerView.ViewHolder {
            public TableHeaderViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        /**
         * Holds only the title view, which shows the group name of a Group row.
         */
        class GroupHeaderViewHolder extends RecyclerView.ViewHolder {
            TextView tvGroup;

            public GroupHeaderViewHolder(@NonNull View itemView) {
                super(itemView);

                tvGroup = itemView.findViewById(R.id.tvGroup);
            }
        }
    }
}
