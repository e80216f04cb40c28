/*
 * Shows one series' player statistics for a single format as a six-column table in a RecyclerView.
 * onCreateView reads a Gson-encoded TypeStats, a seriesId and a format from the fragment
 * arguments. onViewCreated binds the view, attaches a PlayerAdapter and then calls updateViews,
 * which fills the shared objects list with one Header row followed by one PlayerStats row per
 * entry of the chosen format. The adapter reads that same list and picks a layout by each
 * element's class; tapping a player row opens PlayerProfileAct for that row.
 */
package garrolix.livecricketscore.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import garrolix.livecricketscore.ModelClasses.Stastics.Header;
import garrolix.livecricketscore.ModelClasses.Stastics.PlayerStats;
import garrolix.livecricketscore.ModelClasses.Stastics.TypeStats;
import garrolix.livecricketscore.PlayerProfileAct;
import garrolix.livecricketscore.R;

public class PStatsFrag extends Fragment {
    /**
     * Column titles, comma-separated column keys and one entry list per format, rebuilt from the
     * "typeStats" argument.
     */
    TypeStats typeStats;
    String seriesId, format;
    RecyclerView recyclerView;
    /**
     * Rows in display order: index 0 is the Header and the rest are PlayerStats. updateViews
     * writes this list and PlayerAdapter reads it.
     */
    ArrayList<Object> objects = new ArrayList<>();
    PlayerAdapter playerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The caller must pass TypeStats as a JSON string under "typeStats", because Gson
            // rebuilds the object from that text.
            typeStats = new Gson().fromJson(getArguments().getString("typeStats"), TypeStats.class);
            seriesId = getArguments().getString("seriesId");
            format = getArguments().getString("format");
        }
        return inflater.inflate(R.layout.fragment_playerstats, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        // The adapter has to exist before updateViews runs, since updateViews ends by calling
        // notifyDataSetChanged on it.
        playerAdapter = new PlayerAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(playerAdapter);

        updateViews();
    }

    private void updateViews() {
        // Clearing first means a repeat call rebuilds the table instead of adding a second header
        // and duplicate rows.
        objects.clear();

        // The split must give at least six parts, because indexes 0 to 5 are read below.
        // String.split drops trailing empty parts, so "A,B,C,D,E," yields only five parts. Parts
        // after the sixth are ignored.
        String[] hdParts = typeStats.getHeader().split(",");
        // keys of the stats entries to show in each column
        String[] fpParts = typeStats.getFeedHeader().split(",");

        // The header row goes in first, so it sits at position 0 above every player row.
        Header header = new Header();
        header.setCol1(hdParts[0]);
        header.setCol2(hdParts[1]);
        header.setCol3(hdParts[2]);
        header.setCol4(hdParts[3]);
        header.setCol5(hdParts[4]);
        header.setCol6(hdParts[5]);
        objects.add(header);

        // The match ignores case, so "Test" and "TEST" both pick the test list. Any format other
        // than test, t20 or odi leaves only the header row.
        if (format.equalsIgnoreCase("test")) {

            for (int i = 0; i < typeStats.getTest().size(); i++) {
                PlayerStats playerStats = new PlayerStats();

                try {
                    // Serializing the entry back to JSON lets each column be looked up by the key
                    // names in fpParts, whatever fields the entry type has. For example, if
                    // fpParts[2] is "Runs", column 3 gets that entry's "Runs" value as text.
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(typeStats.getTest().get(i)));

                    // A key that is absent leaves that column unset, and the rest of the row is
                    // still filled.
                    if (jsonObject.has(fpParts[0]))
                        playerStats.setCol1(jsonObject.getString(fpParts[0]));
                    if (jsonObject.has(fpParts[1]))
                        playerStats.setCol2(jsonObject.getString(fpParts[1]));
                    if (jsonObject.has(fpParts[2]))
                        playerStats.setCol3(jsonObject.getString(fpParts[2]));
                    if (jsonObject.has(fpParts[3]))
                        playerStats.setCol4(jsonObject.getString(fpParts[3]));
                    if (jsonObject.has(fpParts[4]))
                        playerStats.setCol5(jsonObject.getString(fpParts[4]));
                    if (jsonObject.has(fpParts[5]))
                        playerStats.setCol6(jsonObject.getString(fpParts[5]));

                    // "Id" is required: if it is missing, getString throws, the catch below skips
                    // this entry, and the loop moves on to the next one.
                    playerStats.setId(jsonObject.getString("Id"));

                    objects.add(playerStats);
                } catch (JSONException e) {
                    // A failed entry is only logged, so the table simply has one row fewer.
                    e.printStackTrace();
                }
            }
        } else if (format.equalsIgnoreCase("t20")) {

            // Same per-entry mapping as the test branch, here over the T20 list.
            for (int i = 0; i < typeStats.getT20().size(); i++) {
                PlayerStats playerStats = new PlayerStats();

                try {
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(typeStats.getT20().get(i)));

                    if (jsonObject.has(fpParts[0]))
                        playerStats.setCol1(jsonObject.getString(fpParts[0]));
                    if (jsonObject.has(fpParts[1]))
                        playerStats.setCol2(jsonObject.getString(fpParts[1]));
                    if (jsonObject.has(fpParts[2]))
                        playerStats.setCol3(jsonObject.getString(fpParts[2]));
                    if (jsonObject.has(fpParts[3]))
                        playerStats.setCol4(jsonObject.getString(fpParts[3]));
                    if (jsonObject.has(fpParts[4]))
                        playerStats.setCol5(jsonObject.getString(fpParts[4]));
                    if (jsonObject.has(fpParts[5]))
                        playerStats.setCol6(jsonObject.getString(fpParts[5]));

                    playerStats.setId(jsonObject.getString("Id"));

                    objects.add(playerStats);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (format.equalsIgnoreCase("odi")) {

            // Same per-entry mapping again, here over the ODI list.
            for (int i = 0; i < typeStats.getOdi().size(); i++) {
                PlayerStats playerStats = new PlayerStats();

                try {
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(typeStats.getOdi().get(i)));

                    if (jsonObject.has(fpParts[0]))
                        playerStats.setCol1(jsonObject.getString(fpParts[0]));
                    if (jsonObject.has(fpParts[1]))
                        playerStats.setCol2(jsonObject.getString(fpParts[1]));
                    if (jsonObject.has(fpParts[2]))
                        playerStats.setCol3(jsonObject.getString(fpParts[2]));
                    if (jsonObject.has(fpParts[3]))
                        playerStats.setCol4(jsonObject.getString(fpParts[3]));
                    if (jsonObject.has(fpParts[4]))
                        playerStats.setCol5(jsonObject.getString(fpParts[4]));
                    if (jsonObject.has(fpParts[5]))
                        playerStats.setCol6(jsonObject.getString(fpParts[5]));

                    playerStats.setId(jsonObject.getString("Id"));

                    objects.add(playerStats);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // A single refresh runs after the whole list is rebuilt, so the RecyclerView never shows a
        // half-filled table.
        playerAdapter.notifyDataSetChanged();
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    /**
     * Has two view types. Position 0 uses the header layout and every other position uses the
     * player layout, both with six column TextViews.
     */
    class PlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int ITEM_HEADER = 0;
        int ITEM_VIEW = 1;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == ITEM_HEADER) {
                return new HeaderHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_header_stats, parent, false));
            }
            return new PlayerHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_stats, parent, false));
        }

        @Override
        public int getItemViewType(int position) {
            // Only Header gets the header type, and everything else is treated as a player row. So
            // objects must hold only Header and PlayerStats, or the cast in onBindViewHolder
            // fails.
            if (objects.get(position) instanceof Header) return ITEM_HEADER;
            return ITEM_VIEW;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The holder's type comes from getItemViewType for the same position, so the cast
            // matches the object stored there.
            if (holder.getItemViewType() == ITEM_HEADER) {
                HeaderHolder headerHolder = (HeaderHolder) holder;
                Header header = (Header) objects.get(position);

                headerHolder.tvCol1.setText(header.getCol1());
                headerHolder.tvCol2.setText(header.getCol2());
                headerHolder.tvCol3.setText(header.getCol3());
                headerHolder.tvCol4.setText(header.getCol4());
                headerHolder.tvCol5.setText(header.getCol5());
                headerHolder.tvCol6.setText(header.getCol6());

            } else {
                PlayerHolder playerHolder = (PlayerHolder) holder;
                PlayerStats playerStats = (PlayerStats) objects.get(position);

                playerHolder.tvCol1.setText(playerStats.getCol1());
                playerHolder.tvCol2.setText(playerStats.getCol2());
                playerHolder.tvCol3.setText(playerStats.getCol3());
                playerHolder.tvCol4.setText(playerStats.getCol4());
                playerHolder.tvCol5.setText(playerStats.getCol5());
                playerHolder.tvCol6.setText(playerStats.getCol6());

                // The listener is set again on every bind, so a recycled holder opens the player
                // bound to it now, not the one it first showed.
                playerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The title is column 1, whatever stat the first feed key names, and
                        // playerId is the row's "Id" value.
                        startActivity(new Intent(getContext(), PlayerProfileAct.class)
                                .putExtra("title", playerStats.getCol1())
                                .putExtra("playerId", playerStats.getId()));
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return objects.size();
        }

        /**
         * Looks up the six column views once, so binding does not search the layout again.
         */
        class PlayerHolder extends RecyclerView.ViewHolder {
            TextView tvCol1, tvCol2, tvCol3, tvCol4, tvCol5, tvCol6;

            public PlayerHolder(@NonNull View itemView) {
                super(itemView);
                tvCol1 = itemView.findViewById(R.id.tvCol1);
                tvCol2 = itemView.findViewById(R.id.tvCol2);
                tvCol3 = itemView.findViewById(R.id.tvCol3);
                tvCol4 = itemView.findViewById(R.id.tvCol4);
                tvCol5 = itemView.findViewById(R.id.tvCol5);
                tvCol6 = itemView.findViewById(R.id.tvCol6);
            }
        }

        /**
         * Uses the same six ids as PlayerHolder, but inside the header layout.
         */
        class HeaderHolder extends RecyclerView.ViewHolder {
            TextView tvCol1, tvCol2, tvCol3, tvCol4, tvCol5, tvCol6;

            public HeaderHolder(@NonNull View itemView) {
                super(itemView);
                tvCol1 = itemView.findViewById(R.id.tvCol1);
                tvCol2 = itemView.findViewById(R.id.tvCol2);
                tvCol3 = itemView.findViewById(R.id.tvCol3);
                tvCol4 = itemView.findViewById(R.id.tvCol4);
                tvCol5 = itemView.findViewById(R.id.tvCol5);
                tvCol6 = itemView.findViewById(R.id.tvCol6);
            }
        }
    }
}
