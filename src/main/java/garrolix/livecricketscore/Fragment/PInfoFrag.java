/*
 * Shows one cricket player's profile as a scrolling list. The fragment reads a player id from its
 * arguments and fetches a Player object asynchronously. When the request succeeds, PlayerListener
 * rebuilds the shared objectList from the response as a flat sequence of typed row objects.
 * ProfileViewAdapter then picks a row layout from each object's class and binds it. A swipe on
 * SwipeRefreshLayout repeats the same fetch, and a failed request shows a message in tvMessage.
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
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import garrolix.livecricketscore.ModelClasses.Players.Player;
import garrolix.livecricketscore.ModelClasses.Players.PlayerInfo;
import garrolix.livecricketscore.ModelClasses.Players.Ranking;
import garrolix.livecricketscore.ModelClasses.Players.recyclerview.ProfileView;
import garrolix.livecricketscore.ModelClasses.Players.recyclerview.SingleTextView;
import garrolix.livecricketscore.ModelClasses.Players.recyclerview.TwoTextView;
import garrolix.livecricketscore.ModelClasses.Players.recyclerview.header.SingleTextHeader;
import garrolix.livecricketscore.R;
import garrolix.livecricketscore.Utility.Common;

/**
 * Holds the view references and the row list that the listener and adapter both use; the views are
 * only valid after onViewCreated has called initViews.
 */
public class PInfoFrag extends Fragment {
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView tvMessage;

    ProfileViewAdapter profileViewAdapter;
    /**
     * Single source of rows for the adapter, which renders it in order; only
     * PlayerListener.onResponse rewrites it, clearing it first so a refresh replaces rows instead
     * of appending.
     */
    List<Object> objectList = new ArrayList<>();

    /**
     * Comes from the "playerId" argument, is passed unchanged to Common.getPlayerProfile on each
     * fetch, and stays null when the fragment has no arguments.
     */
    String playerId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Read here rather than in onViewCreated so the id is set before the first fetchPlayer
        // call.
        if (getArguments() != null)
            playerId = getArguments().getString("playerId");

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_player_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be looked up before the adapter and layout manager are attached to
        // recyclerView below.
        initViews(view);
        profileViewAdapter = new ProfileViewAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(profileViewAdapter);

        // The adapter is attached first, so the list exists empty while the first request is in
        // flight and is filled when the response arrives.
        fetchPlayer();

        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
    }


    @SuppressLint("WrongConstant")
    private void fetchPlayer() {
        tvMessage.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);
        // The request runs asynchronously and parses the body into Player; results arrive only
        // through PlayerListener, so this method returns before any rows change.
        AndroidNetworking.get(Common.getPlayerProfile(getContext(), playerId)).build().getAsObject(Player.class, new PlayerListener());
    }


    /**
     * Lets the pull-to-refresh gesture reuse the same path as the initial load.
     */
    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            fetchPlayer();
        }
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        tvMessage = view.findViewById(R.id.tvMessage);
    }


    /**
     * Converts a parsed Player into rows or an error message; both callbacks stop the refresh
     * spinner.
     */
    class PlayerListener implements ParsedRequestListener<Player> {
        @Override
        public void onResponse(Player response) {
            swipeRefreshLayout.setRefreshing(false);
            // Clearing before rebuilding keeps the list from growing on each refresh; the single
            // notifyDataSetChanged at the end redraws everything at once.
            objectList.clear();

            PlayerInfo info = response.getInfo();
            // The cover row always comes first, and the adapter binds its id to the face image and
            // its cover name to the cover image.
            ProfileView profileView = new ProfileView();
            profileView.setId(info.getId());
            profileView.setName(info.getName());
            profileView.setNationality(info.getNationality());
            profileView.setCoverImageName(info.getCoverImageName());
            objectList.add(profileView);

            SingleTextHeader header = new SingleTextHeader();
            header.setTitle("PERSONAL INFORMATION");
            objectList.add(header);

            // Optional rows are added only when the source value is present, so a player with no
            // birth place or role simply has fewer rows under this header.
            if (info.getDoB() != null) {
                TwoTextView doB = new TwoTextView();
                doB.setTitle("Born");
                doB.setSubTitle(info.getDoB());
                objectList.add(doB);
            }

            // TextUtils.isEmpty is true for both null and "", so both kinds of missing value skip
            // the row.
            if (info.getBirth_place() != null && !TextUtils.isEmpty(info.getBirth_place())) {
                TwoTextView birthPlace = new TwoTextView();
                birthPlace.setTitle("Birth Place");
                birthPlace.setSubTitle(info.getBirth_place());
                objectList.add(birthPlace);
            }

            if (info.getRole() != null && !TextUtils.isEmpty(info.getRole())) {
                TwoTextView role = new TwoTextView();
                role.setTitle("Role");
                role.setSubTitle(info.getRole());
                objectList.add(role);
            }

            // The style object may be absent; batting and bowling are then checked separately, so
            // a player can get one, both or neither style row.
            if (info.getStyle() != null) {
                if (info.getStyle().getBat() != null && !TextUtils.isEmpty(info.getStyle().getBat())) {
                    TwoTextView textView = new TwoTextView();
                    textView.setTitle("Batting Style");
                    textView.setSubTitle(info.getStyle().getBat());
                    objectList.add(textView);
                }
                if (info.getStyle().getBowl() != null && !TextUtils.isEmpty(info.getStyle().getBowl())) {
                    TwoTextView textView = new TwoTextView();
                    textView.setTitle("Bowling Style");
                    textView.setSubTitle(info.getStyle().getBowl());
                    objectList.add(textView);
                }
            }


            // The whole Ranking object becomes one row after its header; the adapter renders all
            // nine values from it in a single item.
            if (response.getRankings() != null) {
                SingleTextHeader singleTextHeader = new SingleTextHeader();
                singleTextHeader.setTitle("ICC RANKING");
                objectList.add(singleTextHeader);

                objectList.add(response.getRankings());
            }


            if (response.getInfo().getTeams() != null) {
                SingleTextHeader singleTextHeader = new SingleTextHeader();
                singleTextHeader.setTitle("TEAMS");
                objectList.add(singleTextHeader);


                SingleTextView singleTextView = new SingleTextView();
                StringBuilder teams = new StringBuilder();

                // Joins team names with a bare comma and no trailing separator: ["India",
                // "Mumbai"] becomes "India,Mumbai", and an empty list gives an empty text row
                // under the header.
                for (int i = 0; i < response.getInfo().getTeams().size(); i++) {
                    teams.append(response.getInfo().getTeams().get(i));
                    if (i != response.getInfo().getTeams().size() - 1) {
                        teams.append(",");
                    }
                }

                // The joined names go into a SingleTextView, so the adapter renders them through
                // Html.fromHtml just like the bio.
                singleTextView.setTitle(teams.toString());
                objectList.add(singleTextView);
            }

            // Bios that mention Cricbuzz are not shown
            if (response.getBio() != null && !TextUtils.isEmpty(response.getBio()) && !response.getBio().contains("Cricbuzz")) {
                SingleTextHeader singleTextHeader = new SingleTextHeader();
                singleTextHeader.setTitle("PROFILE");
                objectList.add(singleTextHeader);

                SingleTextView singleTextView = new SingleTextView();
                singleTextView.setTitle(response.getBio());
                objectList.add(singleTextView);
            }

            // Called once after the list is fully rebuilt, so the RecyclerView never sees a partly
            // built list.
            profileViewAdapter.notifyDataSetChanged();
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onError(ANError anError) {
            anError.printStackTrace();
            tvMessage.setText("No data to display");
            tvMessage.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
            // Looks two levels down the cause chain, since the network exception is expected as
            // the cause of the error's cause; if the first cause is null, rootCause is null and
            // the generic message stays.
            Throwable rootCause = anError.getCause() != null ? anError.getCause().getCause() : null;
            // ConnectException, SocketTimeoutException and UnknownHostException are all
            // IOException subclasses, so any IOException at that depth gives the connection
            // message.
            if (rootCause instanceof IOException || rootCause instanceof ConnectException || rootCause instanceof SocketTimeoutException || rootCause instanceof UnknownHostException) {
                tvMessage.setText("No internet connection");
            }
        }
    }





    /**
     * Renders the mixed objectList; the class of each object picks one of five view types, and
     * each type has its own layout and holder.
     */
    class ProfileViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        /**
         * View-type ids returned by getItemViewType and matched in both switch statements; each
         * value must be unique.
         */
        final int ITEM_HEADER  = 0;
        final int ITEM_COVER   = 1;
        final int ITEM_INFO    = 2;
        final int ITEM_SINGLE_TEXT   = 3;
        final int ITEM_RANKING  = 4;


        @Override
        public int getItemViewType(int position) {

            // The view type depends only on the object's runtime class. Order of checks does not
            // matter because the row classes are distinct.
            Object object = objectList.get(position);

            if (object instanceof ProfileView)
                return ITEM_COVER;
            if (object instanceof SingleTextHeader)
                return ITEM_HEADER;
            if (object instanceof TwoTextView)
                return ITEM_INFO;
            if (object instanceof SingleTextView)
                return ITEM_SINGLE_TEXT;
            if (object instanceof Ranking)
                return ITEM_RANKING;

            return super.getItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each type inflates its own item layout with attachToRoot false, which the
            // RecyclerView requires since it attaches holders itself.
            switch (viewType) {
                case ITEM_COVER:
                    return new CoverHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_profile_header, parent, false));
                case ITEM_INFO:
                    return new DoubleTextViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_profile_personal_info, parent, false));
                case ITEM_HEADER:
                    return new SingleHeaderHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_profile_header_simple_text, parent, false));
                case ITEM_SINGLE_TEXT:
                    return new SingleTextViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_profile_simple_text, parent, false));
                case ITEM_RANKING:
                    return new RankingHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_profile_ranking, parent, false));
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // Switches on the holder's type, which was set from the same object class in
            // getItemViewType, so the casts of the list element and holder below match.
            switch (holder.getItemViewType()) {
                case ITEM_COVER:
                    ProfileView profileView = (ProfileView) objectList.get(position);
                    CoverHolder coverHolder = (CoverHolder) holder;
                    coverHolder.tvPlayer.setText(profileView.getName());
                    coverHolder.tvNationality.setText(profileView.getNationality());
                    // Face and cover load asynchronously; the grey colour is shown while loading
                    // and kept if loading fails.
                    Picasso.get().load(Common.getProfileFace(getContext(), profileView.getId())).placeholder(R.color.grey_500).error(R.color.grey_500).into(coverHolder.ivPlayer);
                    Picasso.get().load(Common.getProfileCover(getContext(), profileView.getCoverImageName())).placeholder(R.color.grey_500).error(R.color.grey_500).into(coverHolder.ivCover);
                    break;
                case ITEM_INFO:
                    TwoTextView textView = (TwoTextView) objectList.get(position);
                    DoubleTextViewHolder doubleTextViewHolder = (DoubleTextViewHolder) holder;
                    doubleTextViewHolder.tvTitle.setText(textView.getTitle());
                    doubleTextViewHolder.tvSubTitle.setText(textView.getSubTitle());
                    break;
                case ITEM_HEADER:
                    SingleTextHeader singleTextHeader = (SingleTextHeader) objectList.get(position);
                    SingleHeaderHolder singleHeaderHolder = (SingleHeaderHolder) holder;
                    singleHeaderHolder.tvTitle.setText(singleTextHeader.getTitle());

                    // Holders are recycled between headers, so gravity is set in both branches;
                    // otherwise a reused "ICC RANKING" holder would keep centred text on another
                    // header.
                    if (singleTextHeader.getTitle().equalsIgnoreCase("icc ranking"))
                        singleHeaderHolder.tvTitle.setGravity(Gravity.CENTER);
                    else
                        singleHeaderHolder.tvTitle.setGravity(Gravity.START);
                    break;
                case ITEM_SINGLE_TEXT:
                    SingleTextView singleTextView = (SingleTextView) objectList.get(position);
                    SingleTextViewHolder singleTextViewHolder = (SingleTextViewHolder) holder;

                    // Title text is parsed as HTML, so markup in bios or team names is rendered
                    // rather than shown as literal tags.
                    singleTextViewHolder.tvTitle.setText(Html.fromHtml(singleTextView.getTitle()));
                    break;
                case ITEM_RANKING:
                    Ranking ranking = (Ranking) objectList.get(position);
                    RankingHolder rankingHolder = (RankingHolder) holder;

                    // Each of the nine cells shows the current rank for one discipline and format,
                    // with "--" when that value is null or empty, e.g. no T20 bowling rank shows
                    // "--".
                    rankingHolder.tvBatOdi.setText(TextUtils.isEmpty(ranking.getBatting().getOdi().getCurrent()) ? "--" : ranking.getBatting().getOdi().getCurrent());
                    rankingHolder.tvBatTest.setText(TextUtils.isEmpty(ranking.getBatting().getTest().getCurrent()) ? "--" : ranking.getBatting().getTest().getCurrent());
                    rankingHolder.tvBatT20.setText(TextUtils.isEmpty(ranking.getBatting().getT20().getCurrent()) ? "--" : ranking.getBatting().getT20().getCurrent());


                    rankingHolder.tvBowlOdi.setText(TextUtils.isEmpty(ranking.getBowling().getOdi().getCurrent()) ? "--" : ranking.getBowling().getOdi().getCurrent());
                    rankingHolder.tvBowlTest.setText(TextUtils.isEmpty(ranking.getBowling().getTest().getCurrent()) ? "--" : ranking.getBowling().getTest().getCurrent());
                    rankingHolder.tvBowlT20.setText(TextUtils.isEmpty(ranking.getBowling().getT20().getCurrent()) ? "--" : ranking.getBowling().getT20().getCurrent());


                    rankingHolder.tvAllRoundOdi.setText(TextUtils.isEmpty(ranking.getAllround().getOdi().getCurrent()) ? "--" : ranking.getAllround().getOdi().getCurrent());
                    rankingHolder.tvAllRoundTest.setText(TextUtils.isEmpty(ranking.getAllround().getTest().getCurrent()) ? "--" : ranking.getAllround().getTest().getCurrent());
                    rankingHolder.tvAllRoundT20.setText(TextUtils.isEmpty(ranking.getAllround().getT20().getCurrent()) ? "--" : ranking.getAllround().getT20().getCurrent());

                    break;
            }
        }

        @Override
        public int getItemCount() {
            // Count follows objectList directly, so the adapter is empty until the first
            // successful response.
            return objectList.size();
        }

        /**
         * Caches the cover row's views; ivPlayer is a CircleImageView, which displays the face
         * image as a circle.
         */
        class CoverHolder extends RecyclerView.ViewHolder {

            TextView tvPlayer, tvNationality;
            ImageView ivCover;
            CircleImageView ivPlayer;

            public CoverHolder(@NonNull View itemView) {
                super(itemView);
                tvPlayer = itemView.findViewById(R.id.tvPlayer);
                tvNationality = itemView.findViewById(R.id.tvNationality);
                ivCover = itemView.findViewById(R.id.ivCover);
                ivPlayer = itemView.findViewById(R.id.ivPlayer);
            }
        }

        /**
         * Title and value views for one personal-information row, such as "Born" and its date.
         */
        class DoubleTextViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle, tvSubTitle;

            public DoubleTextViewHolder(@NonNull View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tvTitle);
                tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
            }
        }

        /**
         * Header holder; its gravity is reset on each bind because holders are shared across
         * headers.
         */
        class SingleHeaderHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;

            public SingleHeaderHolder(@NonNull View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tvTitle);
            }
        }

        /**
         * Holder for free-text rows such as the team list and bio.
         */
        class SingleTextViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;

            public SingleTextViewHolder(@NonNull View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tvTitle);
            }
        }

        /**
         * Holds one TextView for each combination of discipline (batting, bowling, all-round) and
         * format (ODI, Test, T20), nine in all, looked up once per holder.
         */
        class RankingHolder extends RecyclerView.ViewHolder {
            TextView tvBatOdi, tvBatTest, tvBatT20, tvBowlOdi, tvBowlTest, tvBowlT20, tvAllRoundOdi, tvAllRoundTest, tvAllRoundT20;

            public RankingHolder(@NonNull View itemView) {
                super(itemView);
                tvBatOdi = itemView.findViewById(R.id.tvBatOdi);
                tvBatTest = itemView.findViewById(R.id.tvBatTest);
                tvBatT20 = itemView.findViewById(R.id.tvBatT20);

                tvBowlOdi = itemView.findViewById(R.id.tvBowlOdi);
                tvBowlTest = itemView.findViewById(R.id.tvBowlTest);
                tvBowlT20 = itemView.findViewById(R.id.tvBowlT20);

                tvAllRoundOdi = itemView.findViewById(R.id.tvAllRoundOdi);
                tvAllRoundTest = itemView.findViewById(R.id.tvAllRoundTest);
                tvAllRoundT20 = itemView.findViewById(R.id.tvAllRoundT20);
            }
        }


    }


}
