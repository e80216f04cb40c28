/*
 * Shows a stats table for one format (test, t20 or odi) from a TypeStats object passed as JSON in
 * the arguments, with no network request. updateViews splits the comma-separated header into a
 * Header row. It uses the comma-separated feed header as JSON key names to pull six values from
 * each player record of the chosen format. To read those keys by name, each record is serialized
 * with Gson and parsed back as a JSONObject. The resulting mixed objects list feeds PlayerAdapter,
 * which picks a header or player layout by class. Tapping a player row opens PlayerProfileAct with
 * that player's name and id.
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

public class BBowlStatsFrag extends Fragment {

    RecyclerView recyclerView;
    /**
     * Deserialized from the "typeStats" argument. updateViews uses it without a null check, so the
     * arguments must supply it.
     */
    TypeStats typeStats;
    /**
     * Index 0 holds the Header and every later index a PlayerStats. PlayerAdapter chooses the
     * layout from the class stored at each position.
     */
    ArrayList<Object> objects= new ArrayList<>();
    /**
     * format selects which TypeStats list is rendered and is compared case-insensitively. It must
     * be non-null, or equalsIgnoreCase throws.
     */
    String seriesId , format;
    PlayerAdapter playerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (getArguments()!=null)
        {
            typeStats = new Gson().fromJson(getArguments().getString("typeStats"),TypeStats.class);
            seriesId = getArguments().getString("seriesId");
            format = getArguments().getString("format");
        }
        return inflater.inflate(R.layout.fragment_playerstats,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        playerAdapter = new PlayerAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(playerAdapter);

        // All data comes from the arguments, so the list is built once here.
        updateViews();

    }

    private void updateViews() {
        // Cleared first so that rebuilding never duplicates rows.
        objects.clear();

        // header needs at least six comma-separated labels, or indexing throws
        // ArrayIndexOutOfBoundsException. For example, "a,b,c,d,e,f" fills col1 to col6 in that
        // order.
        String[] header = typeStats.getHeader().split(",");
        // Holds the JSON key names for the six columns, in the same order as header; it also needs
        // at least six entries.
        String[] feedHeader = typeStats.getFeedHeader().split(",");

        Header h1 = new Header();
        h1.setCol1(header[0]);
        h1.setCol2(header[1]);
        h1.setCol3(header[2]);
        h1.setCol4(header[3]);
        h1.setCol5(header[4]);
        h1.setCol6(header[5]);
        objects.add(h1);

        // A format matching none of the three branches leaves only the header row in the list.
        if (format.equalsIgnoreCase("test")) {
            for (int i = 0; i < typeStats.getTest().size(); i++) {
                PlayerStats playerStats = new PlayerStats();
                try {
                    // The Gson round trip lets columns be read by the key names in feedHeader. For
                    // example, with feedHeader[2] = "x", column 3 becomes the record's "x" value.
                    JSONObject object = new JSONObject(new Gson().toJson(typeStats.getTest().get(i)));

                    // A missing key leaves that column unset instead of failing the whole row.
                    if (object.has(feedHeader[0])) {
                        playerStats.setCol1(object.getString(feedHeader[0]));
                    }

                    if (object.has(feedHeader[1])) {
                        playerStats.setCol2(object.getString(feedHeader[1]));
                    }

                    if (object.has(feedHeader[2])) {
                        playerStats.setCol3(object.getString(feedHeader[2]));
                    }

                    if (object.has(feedHeader[3])) {
                        playerStats.setCol4(object.getString(feedHeader[3]));
                    }

                    if (object.has(feedHeader[4])) {
                        playerStats.setCol5(object.getString(feedHeader[4]));
                    }

                    if (object.has(feedHeader[5])) {
                        playerStats.setCol6(object.getString(feedHeader[5]));
                    }

                    // Id is required. Without it getString throws JSONException, the catch logs
                    // the error, and the player is skipped because add comes after this line.
                    playerStats.setId(object.getString("Id"));

                    objects.add(playerStats);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        else if (format.equalsIgnoreCase("t20")) {
            // Applies the same per-record mapping as the test branch, over the T20 list.
            for (int i = 0; i < typeStats.getT20().size(); i++) {
                PlayerStats playerStats = new PlayerStats();
                try {
                    JSONObject object = new JSONObject(new Gson().toJson(typeStats.getT20().get(i)));

                    if (object.has(feedHeader[0])) {
                        playerStats.setCol1(object.getString(feedHeader[0]));
                    }

                    if (object.has(feedHeader[1])) {
                        playerStats.setCol2(object.getString(feedHeader[1]));
                    }

                    if (object.has(feedHeader[2])) {
                        playerStats.setCol3(object.getString(feedHeader[2]));
                    }

                    if (object.has(feedHeader[3])) {
                        playerStats.setCol4(object.getString(feedHeader[3]));
                    }

                    if (object.has(feedHeader[4])) {
                        playerStats.setCol5(object.getString(feedHeader[4]));
                    }

                    if (object.has(feedHeader[5])) {
                        playerStats.setCol6(object.getString(feedHeader[5]));
                    }

                    playerStats.setId(object.getString("Id"));

                    objects.add(playerStats);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        else if (format.equalsIgnoreCase("odi")) {
            // Applies the same per-record mapping as the test branch, over the ODI list.
            for (int i = 0; i < typeStats.getOdi().size(); i++) {
                PlayerStats playerStats = new PlayerStats();
                try {
                    JSONObject object = new JSONObject(new Gson().toJson(typeStats.getOdi().get(i)));

                    if (object.has(feedHeader[0])) {
                        playerStats.setCol1(object.getString(feedHeader[0]));
                    }

                    if (object.has(feedHeader[1])) {
                        playerStats.setCol2(object.getString(feedHeader[1]));
                    }

                    if (object.has(feedHeader[2])) {
                        playerStats.setCol3(object.getString(feedHeader[2]));
                    }

                    if (object.has(feedHeader[3])) {
                        playerStats.setCol4(object.getString(feedHeader[3]));
                    }

                    if (object.has(feedHeader[4])) {
                        playerStats.setCol5(object.getString(feedHeader[4]));
                    }

                    if (object.has(feedHeader[5])) {
                        playerStats.setCol6(object.getString(feedHeader[5]));
                    }

                    playerStats.setId(object.getString("Id"));

                    objects.add(playerStats);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // A full refresh, since the list was rebuilt from scratch.
        playerAdapter.notifyDataSetChanged();
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);

    }

    class PlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        /**
         * View-type codes returned by getItemViewType and checked in onCreateViewHolder and
         * onBindViewHolder.
         */
        int ITEM_HEADER =0, ITEM_VIEW =1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == ITEM_HEADER)
                return new HeaderHolder(LayoutInflater.from(getContext()).
                        inflate(R.layout.item_header_stats_best_bowling,parent,false));
            else
                return new PlayerHolder(LayoutInflater.from(getContext()).
                        inflate(R.layout.item_stats_best_bowling,parent,false));
        }

        @Override
        public int getItemViewType(int position) {
            // The type is decided by class, so any Header in objects gets the header layout
            // wherever it sits.
            if (objects.get(position) instanceof Header)
                return ITEM_HEADER;
            else
                return ITEM_VIEW;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (holder.getItemViewType()== ITEM_HEADER)
            {
                HeaderHolder headerHolder = (HeaderHolder) holder;
                final Header header = (Header) objects.get(position);
                // The header holder has no view for column 2, so only columns 1 and 3 to 6 are
                // bound here.
                headerHolder.tvCol1.setText(header.getCol1());
                headerHolder.tvCol3.setText(header.getCol3());
                headerHolder.tvCol4.setText(header.getCol4());
                headerHolder.tvCol5.setText(header.getCol5());
                headerHolder.tvCol6.setText(header.getCol6());
            }
            else {

                PlayerHolder playerHolder = (PlayerHolder) holder;
                final PlayerStats playerStats = (PlayerStats) objects.get(position);
                playerHolder.tvCol1.setText(playerStats.getCol1());
                // Column 2 is shown with a "vs:" prefix; the header row has no matching cell.
                playerHolder.tvCol2.setText("vs:"+playerStats.getCol2());
                playerHolder.tvCol3.setText(playerStats.getCol3());
                playerHolder.tvCol4.setText(playerStats.getCol4());
                playerHolder.tvCol5.setText(playerStats.getCol5());
                playerHolder.tvCol6.setText(playerStats.getCol6());

                // The listener is set again on every bind, so a recycled holder opens the player
                // now bound to it. The final local captures that row's stats.
                playerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The column 1 value becomes the screen title, and the Id read in
                        // updateViews becomes playerId.
                        startActivity(new Intent(getContext(),
                                PlayerProfileAct.class)
                                .putExtra("title",playerStats.getCol1())
                                .putExtra("playerId",playerStats.getId()));
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            return objects.size();
        }

        /**
         * Holds all six column views of the item_stats_best_bowling layout.
         */
        class PlayerHolder extends RecyclerView.ViewHolder {

            TextView tvCol1,tvCol2,tvCol3,tvCol4,tvCol5,tvCol6;
            public PlayerHolder(View itemView) {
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
         * Holds five column views, with no column 2, of the item_header_stats_best_bowling layout.
         */
        class HeaderHolder extends RecyclerView.ViewHolder {

            TextView tvCol1,tvCol3,tvCol4,tvCol5,tvCol6;
            public HeaderHolder(View itemView) {
                super(itemView);

                tvCol1 = itemView.findViewById(R.id.tvCol1);
                tvCol3 = itemView.findViewById(R.id.tvCol3);
                tvCol4 = itemView.findViewById(R.id.tvCol4);
                tvCol5 = itemView.findViewById(R.id.tvCol5);
                tvCol6 = itemView.findViewById(R.id.tvCol6);

            }
        }
    }

}
