/*
 * Shows the details of one match, chosen by the "dataPath" argument, as an info list plus two team
 * tiles. onViewCreated binds the views and the adapter, then fetchInfo requests a MatchDetail
 * through AndroidNetworking. On success the response is stored and updateUI rebuilds the shared
 * infos list; on failure the sections are hidden and a message explains why. Pull-to-refresh
 * repeats fetchInfo. Tapping either team tile opens MatchSquadsAct with the Gson-serialized detail
 * and a position of 0 or 1.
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
import android.widget.LinearLayout;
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

import garrolix.livecricketscore.Classes.DConverter;
import garrolix.livecricketscore.MatchSquadsAct;
import garrolix.livecricketscore.ModelClasses.Info;
import garrolix.livecricketscore.ModelClasses.MatchDetail;
import garrolix.livecricketscore.R;
import garrolix.livecricketscore.Utility.Common;

public class AboutFrag extends Fragment {


    TextView tvTeam1,tvTeam2,tvMessage;
    RecyclerView rvInfo;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout llInfo,llSquads,llTeam1,llTeam2;
    /**
     * Passed to Common.getMatchDetails to build the request; it stays null when the fragment has
     * no arguments.
     */
    String dataPath;
    InfoAdapter infoAdapter;
    /**
     * Rows that back InfoAdapter. updateUI clears and refills this same instance, so the adapter
     * always reads the current list.
     */
    ArrayList<Info> infos = new ArrayList<>();
    /**
     * The last successful response; it is null until the first fetch succeeds, and the team tile
     * listeners serialize whatever it holds at tap time.
     */
    MatchDetail matchDetail;
    /**
     * A scratch reference reused by updateUI; each row gets a fresh Info before it is added, so no
     * two rows share one object.
     */
    Info info;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (getArguments()!=null)
        {
            dataPath = getArguments().getString("dataPath");
        }
        return inflater.inflate(R.layout.fragment_about,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews must run first: it assigns every view field used below and hides the info and
        // squad sections until data arrives.
        initViews(view);
        rvInfo.setLayoutManager(new LinearLayoutManager(getContext()));
        infoAdapter = new InfoAdapter();
        rvInfo.setAdapter(infoAdapter);

        // The first load starts at once; the refresh listener reuses the same call.
        fetchInfo();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchInfo();
            }
        });

        llTeam1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tile passes position 0 and the second passes 1, together with the same
                // serialized match detail.
                startActivity(new Intent(getContext(), MatchSquadsAct.class)
                        .putExtra("matchDetails",new Gson().toJson(matchDetail))
                        .putExtra("position",0));
            }
        });

        llTeam2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MatchSquadsAct.class)
                        .putExtra("matchDetails",new Gson().toJson(matchDetail))
                        .putExtra("position",1));
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void fetchInfo()
     {
         // Clears an earlier error message and starts the spinner, so a retry after a failure
         // begins from a clean screen.
         tvMessage.setVisibility(View.GONE);
         swipeRefreshLayout.setRefreshing(true);
         AndroidNetworking.get(Common.getMatchDetails(getContext(),dataPath)).build()
                 .getAsObject(MatchDetail.class, new ParsedRequestListener<MatchDetail>() {
                     @SuppressLint("WrongConstant")
                     @Override
                     public void onResponse(MatchDetail matchDetail) {
                         // The list container is made visible again; a failure hides only the
                         // info and squads, which updateUI shows.
                         swipeRefreshLayout.setVisibility(View.VISIBLE);
                         // The parameter shadows the field, so the field is set explicitly;
                         // updateUI reads the field, not the parameter.
                         AboutFrag.this.matchDetail = matchDetail;
                         updateUI();
                         swipeRefreshLayout.setRefreshing(false);
                     }

                     @SuppressLint("WrongConstant")
                     @Override
                     public void onError(ANError anError) {
                         anError.printStackTrace();
                         if (swipeRefreshLayout.isRefreshing())
                             swipeRefreshLayout.setRefreshing(false);
                         tvMessage.setVisibility(View.VISIBLE);
                         llInfo.setVisibility(View.GONE);
                         llSquads.setVisibility(View.GONE);
                         // The root cause is taken two levels down, as the cause's cause. If the
                         // first cause is null or has no cause of its own, rootCause is null and
                         // the generic message is shown.
                         Throwable rootCause = anError.getCause() != null ? anError.getCause().getCause() : null;
                         // ConnectException, SocketTimeoutException and UnknownHostException all
                         // extend IOException, so the first test alone decides this branch.
                         if (rootCause instanceof IOException ||
                                 rootCause instanceof ConnectException ||
                                 rootCause instanceof SocketTimeoutException ||
                                 rootCause instanceof UnknownHostException) {
                             tvMessage.setText("No internet connection");
                         }
                         else {
                             tvMessage.setText("Something went wrong! \nPlease try after some time");
                         }
                      }
                 });
     }

    @SuppressLint("WrongConstant")
    private void updateUI()
    {
        // Reverses the hiding done in initViews and in onError once data is available.
        llInfo.setVisibility(View.VISIBLE);
        llSquads.setVisibility(View.VISIBLE);

        // Both teams and the header are dereferenced without checks, so the response must contain
        // them.
        tvTeam1.setText(matchDetail.getTeam1().getName());
        tvTeam2.setText(matchDetail.getTeam2().getName());

        infos.clear();
        // The Match and Series rows are added only when their text is non-empty, so the row count
        // can change between fetches. Both values must be non-null, or isEmpty throws.
        if (!matchDetail.getHeader().getMnum().isEmpty())
        {
            info = new Info();
            info.setTitle("Match");
            info.setDescription(matchDetail.getHeader().getMnum());
            infos.add(info);
        }

        if (!matchDetail.getSrs().isEmpty())
        {
            info = new Info();
            info.setTitle("Series");
            info.setDescription(matchDetail.getSrs());
            infos.add(info);
        }

        info = new Info();
        info.setTitle("Date");
        // start_time is in seconds. Appending "000" as text multiplies it by 1000 for FormatDate,
        // so 1500000000 becomes 1500000000000.
        info.setDescription(DConverter.FormatDate("EEE, MMM dd",String.format("%s000",matchDetail.getHeader().getStart_time())));
        infos.add(info);

        info = new Info();
        info.setTitle("Time");
        // Same timestamp as the Date row, shown as a 12-hour clock with an AM/PM marker.
        info.setDescription(DConverter.FormatDate("hh:mm a",String.format("%s000",matchDetail.getHeader().getStart_time())));
        infos.add(info);

        // When the toss field is non-empty, the row shows it joined to the decision with a hyphen.
        if (!matchDetail.getHeader().getTW().isEmpty())
        {
            info = new Info();
            info.setTitle("Toss");
            info.setDescription(matchDetail.getHeader().getTW()+"-"+matchDetail.getHeader().getDecisn());
            infos.add(info);
        }

        info = new Info();
        info.setTitle("Venue");
        // Ground and city are joined by a comma with no space.
        info.setDescription(matchDetail.getHeader().getGrnd()+","+matchDetail.getHeader().getVcity());
        infos.add(info);


        // A full refresh, because optional rows may have appeared or disappeared since the last
        // bind.
        infoAdapter.notifyDataSetChanged();

    }

    @SuppressLint("WrongConstant")
    private void initViews(View view)
    {
        rvInfo = view.findViewById(R.id.rvInfo);
        tvMessage = view.findViewById(R.id.tvMessage);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        tvTeam1 = view.findViewById(R.id.tvTeam1);
        tvTeam2 = view.findViewById(R.id.tvTeam2);
        llTeam1 = view.findViewById(R.id.llTeam1);
        llTeam2 = view.findViewById(R.id.llTeam2);
        llSquads = view.findViewById(R.id.llSquads);
        llInfo =view.findViewById(R.id.llInfo);
        // Both sections stay hidden until updateUI shows them after a successful response.
        llInfo.setVisibility(View.GONE);
        llSquads.setVisibility(View.GONE);

    }

    /**
     * A single-view-type adapter over infos; each row binds one title and description pair from
     * the item_info layout.
     */
    class InfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_info,parent,false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            viewHolder.tvTitle.setText(infos.get(position).getTitle());
            viewHolder.tvDescription.setText(infos.get(position).getDescription());
        }

        @Override
        public int getItemCount() {
            return infos.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tvTitle,tvDescription;
            public MyViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tvTitle);
                tvDescription = itemView.findViewById(R.id.tvDescription);
            }
        }
    }

}
