/*
 * Shows one player's batting or bowling figures as a table with TEST, ODI, T20 and IPL columns,
 * built from a Player model fetched over the network. The fragment arguments pick the player and
 * which section to show. onViewCreated wires the views and adapter, then fetchPlayer requests the
 * profile, and pull-to-refresh repeats that request. A successful response rebuilds the shared
 * objectList as one header row plus one row per stat key, filling each cell from the matching
 * format's stats or with "0"; a failure shows a message instead. The inner adapter reads
 * objectList directly, so every change to that list is followed by a notify call.
 */
package garrolix.livecricketscore.Fragment;

import android.annotation.SuppressLint;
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
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import garrolix.livecricketscore.ModelClasses.Players.Player;
import garrolix.livecricketscore.ModelClasses.Players.recyclerview.PlayerPerformance;
import garrolix.livecricketscore.ModelClasses.Players.recyclerview.header.PlayerPerformanceHeader;
import garrolix.livecricketscore.R;
import garrolix.livecricketscore.Utility.Common;

/**
 * Holds the table rows and view references for as long as the view exists; initViews and
 * fetchPlayer fill the fields, not a constructor.
 */
public class PPerformanceFrag extends Fragment {
    public static final String LOG_FILE_PREFIX = "stats";
    /**
     * Rows shown by the adapter, in display order. Each entry is either a PlayerPerformanceHeader
     * or a PlayerPerformance, and getItemViewType and onBindViewHolder rely on that when casting.
     */
    List<Object> objectList = new ArrayList<>();
    PerformanceAdapter performanceAdapter;

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView tvMessage;

    /**
     * Selects the section: 1 builds the batting table, 2 the bowling table, and any other value
     * leaves the table empty with no message. It stays 1 only when no arguments are supplied.
     */
    int position = 1;
    String playerId;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Bundle.getInt returns 0 for a missing key, so arguments without "position" set position
        // to 0 and fetchPlayer then shows nothing. playerId is likewise null when its key is
        // absent.
        if (getArguments() != null) {
            playerId = getArguments().getString("playerId");
            position = getArguments().getInt("position");
        }

        // The view is inflated without attaching it to container, because the fragment manager
        // adds the returned view itself.
        return inflater.inflate(R.layout.fragment_player_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views must be looked up before the adapter and listener are attached, since these
        // fields are null until then.
        initViews(view);
        performanceAdapter = new PerformanceAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(performanceAdapter);

        // The first load runs once for each view creation. The adapter has to be set before this
        // call because onResponse notifies it.
        fetchPlayer();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe re-runs the whole request; onResponse rebuilds the rows from scratch
                // rather than merging them.
                fetchPlayer();
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void fetchPlayer() {
        // Hides any message left from an earlier error or empty result before the new request
        // starts.
        tvMessage.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);

        // One request per call; onResponse and onError are the only places that stop the refresh
        // spinner, so each of their exits must clear it. The batting/bowling null early returns
        // leave the spinner state as set just above, which already ran.
        AndroidNetworking.get(Common.getPlayerProfile(getContext(), playerId))
                .build()
                .getAsObject(Player.class, new ParsedRequestListener<Player>() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onResponse(Player response) {
                        swipeRefreshLayout.setRefreshing(false);

                        // The list is cleared before any branch, so a refresh that finds no
                        // records leaves the table empty rather than showing the previous player's
                        // rows; the adapter is told at once, as the early returns never notify it.
                        objectList.clear();
                        performanceAdapter.notifyDataSetChanged();
                        // A position other than 1 or 2 falls through both branches, leaving the
                        // cleared list and no message.
                        if (position == 1) {

                            // A null batting section counts as no record and is shown as text
                            // instead of a table; the list stays empty from the clear above.
                            if (response.getBatting() == null) {
                                tvMessage.setVisibility(View.VISIBLE);
                                tvMessage.setText("No records found");
                                return;
                            }

                            try {
                                // The first row is a fixed header, and its labels set the column
                                // order that every data row follows: title, TEST, ODI, T20, IPL.
                                PlayerPerformanceHeader performanceHeader = new PlayerPerformanceHeader();
                                performanceHeader.setCol1("Batting");
                                performanceHeader.setCol2("TEST");
                                performanceHeader.setCol3("ODI");
                                performanceHeader.setCol4("T20");
                                performanceHeader.setCol5("IPL");
                                objectList.add(performanceHeader);

                                // header holds the stat keys and title the display labels at the
                                // same indexes, so title must have at least as many entries as
                                // header. Each row pairs title.get(i) with the values stored under
                                // header.get(i).
                                List<String> header = response.getBatting().getHeader();
                                List<String> title = response.getBatting().getTitle();
                                // Stats values are looked up by header key through a JSON copy of the model
                                JSONObject jsonObject = new JSONObject(new Gson().toJson(response.getBatting()));

                                // When the JSON copy has no "stats" key, the else branch gives
                                // every row "0" in all four format columns; the row labels still
                                // come from title.
                                if (jsonObject.has("stats")) {

                                    JSONObject stats = jsonObject.getJSONObject("stats");

                                    // Example: header ["runs","avg"], title ["Runs","Average"] and
                                    // a test object {"runs":"120"} give the rows Runs|120|… and
                                    // Average|0|…, with absent keys filled as "0". One row is
                                    // added per header entry, so an empty header leaves only the
                                    // header row.
                                    for (int i = 0; i < header.size(); i++) {
                                        PlayerPerformance performance = new PlayerPerformance();
                                        performance.setCol1(title.get(i));

                                        // Each format column is checked at two levels. The model
                                        // getter guards against a null format object, and the JSON
                                        // has checks guard against a missing key, so any gap
                                        // becomes "0" instead of an exception.
                                        if (response.getBatting().getStats() == null || response.getBatting().getStats().getTest() == null) {
                                            performance.setCol2("0");
                                        } else {
                                            if (stats.has("test")) {
                                                JSONObject test = stats.getJSONObject("test");

                                                if (test.has(header.get(i))) {
                                                    // getString returns a numeric value in its text
                                                    // form, so numeric stats show as Gson wrote them
                                                    // into the copy.
                                                    performance.setCol2(test.getString(header.get(i)));
                                                } else {
                                                    performance.setCol2("0");
                                                }
                                            } else {
                                                performance.setCol2("0");
                                            }
                                        }

                                        // Same two-level lookup as the TEST column, reading the
                                        // "odi" object into column 3.
                                        if (response.getBatting().getStats() == null || response.getBatting().getStats().getOdi() == null) {
                                            performance.setCol3("0");
                                        } else {
                                            if (stats.has("odi")) {
                                                JSONObject odi = stats.getJSONObject("odi");

                                                if (odi.has(header.get(i))) {
                                                    performance.setCol3(odi.getString(header.get(i)));
                                                } else {
                                                    performance.setCol3("0");
                                                }
                                            } else {
                                                performance.setCol3("0");
                                            }
                                        }

                                        // Same lookup again, reading the "t20" object into column
                                        // 4.
                                        if (response.getBatting().getStats() == null || response.getBatting().getStats().getT20() == null) {
                                            performance.setCol4("0");
                                        } else {
                                            if (stats.has("t20")) {
                                                JSONObject t20 = stats.getJSONObject("t20");

                                                if (t20.has(header.get(i))) {
                                                    performance.setCol4(t20.getString(header.get(i)));
                                                } else {
                                                    performance.setCol4("0");
                                                }
                                            } else {
                                                performance.setCol4("0");
                                            }
                                        }

                                        // IPL values go to column 5, matching the header's last
                                        // label.
                                        if (response.getBatting().getStats() == null || response.getBatting().getStats().getIpl() == null) {
                                            performance.setCol5("0");
                                        } else {
                                            if (stats.has("ipl")) {
                                                JSONObject ipl = stats.getJSONObject("ipl");

                                                if (ipl.has(header.get(i))) {
                                                    performance.setCol5(ipl.getString(header.get(i)));
                                                } else {
                                                    performance.setCol5("0");
                                                }
                                            } else {
                                                performance.setCol5("0");
                                            }
                                        }

                                        objectList.add(performance);
                                        // Notifying after each row redraws the table as it grows.
                                        // Rows added before a JSONException therefore stay in the
                                        // list and are already shown.
                                        performanceAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // Fallback when there is no stats data: one row per header
                                    // entry, with every value "0".
                                    for (int i = 0; i < header.size(); i++) {
                                        PlayerPerformance performance = new PlayerPerformance();
                                        performance.setCol1(title.get(i));
                                        performance.setCol2("0");
                                        performance.setCol3("0");
                                        performance.setCol4("0");
                                        performance.setCol5("0");

                                        objectList.add(performance);
                                        performanceAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                // On a JSON failure, the header and any rows built so far stay in
                                // the list, the loop stops at the failing row, and no message is
                                // shown.
                                e.printStackTrace();
                            }
                        } else if (position == 2) {
                            // The bowling branch mirrors the batting branch step for step, reading
                            // getBowling() and labelling the header "Bowling". A change to one
                            // branch usually needs the same change in the other.
                            if (response.getBowling() == null) {
                                tvMessage.setVisibility(View.VISIBLE);
                                tvMessage.setText("No records found");
                                return;
                            }

                            try {
                                PlayerPerformanceHeader performanceHeader = new PlayerPerformanceHeader();
                                performanceHeader.setCol1("Bowling");
                                performanceHeader.setCol2("TEST");
                                performanceHeader.setCol3("ODI");
                                performanceHeader.setCol4("T20");
                                performanceHeader.setCol5("IPL");
                                objectList.add(performanceHeader);

                                List<String> header = response.getBowling().getHeader();
                                List<String> title = response.getBowling().getTitle();
                                // The per-format lookups below read their keys from this JSON copy
                                // of the bowling model.
                                JSONObject jsonObject = new JSONObject(new Gson().toJson(response.getBowling()));

                                if (jsonObject.has("stats")) {

                                    JSONObject stats = jsonObject.getJSONObject("stats");

                                    for (int i = 0; i < header.size(); i++) {
                                        PlayerPerformance performance = new PlayerPerformance();
                                        performance.setCol1(title.get(i));

                                        // Same guard as in the batting branch: a null stats or
                                        // test object in the model gives "0" before any JSON
                                        // lookup runs.
                                        if (response.getBowling().getStats() == null || response.getBowling().getStats().getTest() == null) {
                                            performance.setCol2("0");
                                        } else {
                                            if (stats.has("test")) {
                                                JSONObject test = stats.getJSONObject("test");

                                                if (test.has(header.get(i))) {
                                                    performance.setCol2(test.getString(header.get(i)));
                                                } else {
                                                    performance.setCol2("0");
                                                }
                                            } else {
                                                performance.setCol2("0");
                                            }
                                        }

                                        if (response.getBowling().getStats() == null || response.getBowling().getStats().getOdi() == null) {
                                            performance.setCol3("0");
                                        } else {
                                            if (stats.has("odi")) {
                                                JSONObject odi = stats.getJSONObject("odi");

                                                if (odi.has(header.get(i))) {
                                                    performance.setCol3(odi.getString(header.get(i)));
                                                } else {
                                                    performance.setCol3("0");
                                                }
                                            } else {
                                                performance.setCol3("0");
                                            }
                                        }

                                        if (response.getBowling().getStats() == null || response.getBowling().getStats().getT20() == null) {
                                            performance.setCol4("0");
                                        } else {
                                            if (stats.has("t20")) {
                                                JSONObject t20 = stats.getJSONObject("t20");

                                                if (t20.has(header.get(i))) {
                                                    performance.setCol4(t20.getString(header.get(i)));
                                                } else {
                                                    performance.setCol4("0");
                                                }
                                            } else {
                                                performance.setCol4("0");
                                            }
                                        }

                                        if (response.getBowling().getStats() == null || response.getBowling().getStats().getIpl() == null) {
                                            performance.setCol5("0");
                                        } else {
                                            if (stats.has("ipl")) {
                                                JSONObject ipl = stats.getJSONObject("ipl");

                                                if (ipl.has(header.get(i))) {
                                                    performance.setCol5(ipl.getString(header.get(i)));
                                                } else {
                                                    performance.setCol5("0");
                                                }
                                            } else {
                                                performance.setCol5("0");
                                            }
                                        }

                                        objectList.add(performance);
                                        performanceAdapter.notifyDataSetChanged();
                                    }

                                } else {
                                    // With no "stats" key, every bowling row is filled with zeros,
                                    // one row per header entry.
                                    for (int i = 0; i < header.size(); i++) {
                                        PlayerPerformance performance = new PlayerPerformance();
                                        performance.setCol1(title.get(i));
                                        performance.setCol2("0");
                                        performance.setCol3("0");
                                        performance.setCol4("0");
                                        performance.setCol5("0");

                                        objectList.add(performance);
                                        performanceAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                // As with batting, rows already added before the failure stay
                                // visible and no message is shown.
                                e.printStackTrace();
                            }
                        }
                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onError(ANError anError) {
                        // The message is shown but objectList is left unchanged, so rows from an
                        // earlier successful load stay visible beneath it.
                        tvMessage.setVisibility(View.VISIBLE);

                        // The cause is read two levels down, as the cause of the error's cause. If
                        // the first level is null, the check fails and "No records found" is
                        // shown. ConnectException, SocketTimeoutException and UnknownHostException
                        // are all IOException subtypes, so any I/O failure at that level gives the
                        // connection message.
                        Throwable cause = anError.getCause() != null ? anError.getCause().getCause() : null;
                        if ((cause instanceof IOException) ||
                                cause instanceof ConnectException ||
                                cause instanceof SocketTimeoutException ||
                                cause instanceof UnknownHostException) {
                            tvMessage.setText("No internet connection");
                        } else {
                            tvMessage.setText("No records found");
                        }

                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Binds the three view fields from the inflated fragment_player_profile layout. It must run
     * before fetchPlayer touches tvMessage or the refresh layout.
     */
    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        tvMessage = view.findViewById(R.id.tvMessage);
    }

    /**
     * Renders the enclosing fragment's objectList directly, keeping no list of its own, so
     * getItemCount follows whatever fetchPlayer has added so far.
     */
    class PerformanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View type codes returned by getItemViewType and checked in onCreateViewHolder and
         * onBindViewHolder.
         */
        final int HEADER = 0;
        final int VIEW = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both layouts are wrapped in the same holder, so each layout must provide the
            // tvTitle, tvTest, tvOdi, tvT20 and tvIpl ids.
            if (viewType == HEADER) {
                return new PerformanceViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_profile_header_performance, parent, false));
            } else {
                return new PerformanceViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_profile_performance, parent, false));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The type depends on the row object's class: a PlayerPerformanceHeader gives HEADER
            // and anything else gives VIEW, which onBindViewHolder then casts to
            // PlayerPerformance.
            return (objectList.get(position) instanceof PlayerPerformanceHeader) ? HEADER : VIEW;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Both branches copy col1 to col5 into the same five text views in order; only the row
            // class and layout differ.
            if (holder.getItemViewType() == HEADER) {
                PlayerPerformanceHeader performanceHeader = (PlayerPerformanceHeader) objectList.get(position);

                PerformanceViewHolder performanceViewHolder = (PerformanceViewHolder) holder;
                performanceViewHolder.tvTitle.setText(performanceHeader.getCol1());
                performanceViewHolder.tvTest.setText(performanceHeader.getCol2());
                performanceViewHolder.tvOdi.setText(performanceHeader.getCol3());
                performanceViewHolder.tvT20.setText(performanceHeader.getCol4());
                performanceViewHolder.tvIpl.setText(performanceHeader.getCol5());

            } else if (holder.getItemViewType() == VIEW) {
                PlayerPerformance performance = (PlayerPerformance) objectList.get(position);

                PerformanceViewHolder performanceViewHolder = (PerformanceViewHolder) holder;
                performanceViewHolder.tvTitle.setText(performance.getCol1());
                performanceViewHolder.tvTest.setText(performance.getCol2());
                performanceViewHolder.tvOdi.setText(performance.getCol3());
                performanceViewHolder.tvT20.setText(performance.getCol4());
                performanceViewHolder.tvIpl.setText(performance.getCol5());
            }
        }

        @Override
        public int getItemCount() {
            return objectList.size();
        }

        /**
         * Looks up the five cell views once per inflated row, so binding can set their text
         * without repeating the lookups.
         */
        class PerformanceViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle, tvTest, tvOdi, tvT20, tvIpl;

            public PerformanceViewHolder(View view) {
                super(view);

                tvTitle = view.findViewById(R.id.tvTitle);
                tvTest = view.findViewById(R.id.tvTest);
                tvOdi = view.findViewById(R.id.tvOdi);
                tvT20 = view.findViewById(R.id.tvT20);
                tvIpl = view.findViewById(R.id.tvIpl);
            }
        }
    }
}
