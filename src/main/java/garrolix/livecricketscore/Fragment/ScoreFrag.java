/*
 * Fetches one match's scorecard from an address built from dataPath, flattens its innings into a
 * single mixed list of header and row objects, and shows that list in a RecyclerView whose row
 * layout is picked from each item's class. onViewCreated binds the views, installs
 * pull-to-refresh, starts a first fetch and schedules a self-reposting runnable that refetches
 * every Constant.REFRESH_RATE until onDestroyView removes it. Each successful response clears and
 * rebuilds the shared objectList, which is the nested adapter's only data source, and only then
 * notifies the adapter. responseCount decides whether a failed fetch replaces the content or only
 * raises a toast.
 */
package garrolix.livecricketscore.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import garrolix.livecricketscore.ModelClasses.Headers.Batsman;
import garrolix.livecricketscore.ModelClasses.Headers.Bowler;
import garrolix.livecricketscore.ModelClasses.Headers.FallOfWicket;
import garrolix.livecricketscore.ModelClasses.Headers.Inning;
import garrolix.livecricketscore.ModelClasses.Headers.YetToBat;
import garrolix.livecricketscore.ModelClasses.InningDetail;
import garrolix.livecricketscore.ModelClasses.Player;
import garrolix.livecricketscore.ModelClasses.ScoreCard;
import garrolix.livecricketscore.PlayerProfileAct;
import garrolix.livecricketscore.R;
import garrolix.livecricketscore.Utility.Common;
import garrolix.livecricketscore.Utility.Constant;

public class ScoreFrag extends Fragment {

    /**
     * Latest parsed response. It is assigned before updateUI and getPlayerName run, since both
     * read it rather than taking the card as a parameter.
     */
    ScoreCard scoreCard;
    /**
     * Flat list of rows in display order. For each innings it holds an Inning header, then the
     * batting header and rows, extras, total, an optional next-batsman row, the bowling header and
     * rows, and the fall-of-wicket header and rows. getItemViewType maps each entry's class to a
     * row layout.
     */
    List<Object> objectList = new ArrayList<>();
    ScoreCardAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Read from the "dataPath" argument and handed to Common.getScoreCard to build the request
     * address; it stays null when the fragment has no arguments.
     */
    String dataPath;
    TextView tvMessage, tvStatus;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * responseCount counts successful responses only, and onError uses it to tell a first load
     * from a later refresh.
     */
    int inningsAdded = 0, responseCount = 0;
    /**
     * Created in onCreateView with no Looper argument, so it binds to the calling thread's Looper
     * and the refresh runnable runs on that same thread.
     */
    Handler handler;
    Runnable runnable;
    /**
     * Two panels shown opposite each other: llContent when innings exist, llMatchNotStarted when
     * the card has no header, has no innings, or the very first load fails.
     */
    LinearLayout llContent, llMatchNotStarted;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are optional; without them dataPath is left null.
        if (getArguments() != null) {
            dataPath = getArguments().getString("dataPath");
        }
        // Must exist before onViewCreated posts the runnable and before onDestroyView removes it.
        handler = new Handler();
        return inflater.inflate(R.layout.fragment_scorecard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound first, because setListener, the adapter setup and fetchScoreCard all
        // touch swipeRefreshLayout or the other view fields.
        initViews(view);
        setListener();
        adapter = new ScoreCardAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Immediate first load. autoRefreshMatch only builds the runnable, so it has to run before
        // postDelayed for the runnable field to be set when it is posted.
        fetchScoreCard();
        autoRefreshMatch();
        handler.postDelayed(runnable, Constant.REFRESH_RATE);
    }

    /**
     * Builds the periodic runnable without posting it. onViewCreated posts it the first time, and
     * after that it reposts itself.
     */
    private void autoRefreshMatch() {
        runnable = new Runnable() {
            @Override
            public void run() {
                // Shows the spinner for timer-driven refreshes as well as manual ones.
                swipeRefreshLayout.setRefreshing(true);
                fetchScoreCard();
                // The runnable reposts itself, so the loop keeps going until onDestroyView removes
                // it from the handler.
                handler.postDelayed(runnable, Constant.REFRESH_RATE);
            }
        };
    }

    /**
     * Starts one asynchronous GET and parses the body into ScoreCard. A manual pull and the timer
     * can overlap; every response clears and rebuilds objectList, so the response that arrives
     * last decides what is shown.
     */
    private void fetchScoreCard() {
        swipeRefreshLayout.setRefreshing(true);
        AndroidNetworking
                .get(Common.getScoreCard(getContext(), dataPath))
                .build()
                .getAsObject(ScoreCard.class, new ParsedRequestListener<ScoreCard>() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onResponse(ScoreCard scoreCard) {
                        // Counted before any content checks, so even a card with no header counts
                        // as a successful load and later network errors only toast.
                        responseCount++;
                        ScoreFrag.this.scoreCard = scoreCard;
                        swipeRefreshLayout.setRefreshing(false);
                        // Rows below are only ever appended. Without this clear, each refresh
                        // would add another full copy of the scorecard.
                        objectList.clear();
                        // No header means nothing to show. The list stays empty and the adapter is
                        // still notified at the end, so earlier rows disappear.
                        if (ScoreFrag.this.scoreCard.getHeader() == null) {
                            llContent.setVisibility(View.GONE);
                            llMatchNotStarted.setVisibility(View.VISIBLE);
                        } else {
                            // updateUI dereferences the header without checking it, which holds
                            // here because this branch runs only when the header is non-null.
                            updateUI();
                            if (scoreCard.getInnings() != null) {
                                llContent.setVisibility(View.VISIBLE);
                                llMatchNotStarted.setVisibility(View.GONE);
                                // The innings count arrives as a string and Integer.valueOf parses
                                // it; a non-numeric value throws NumberFormatException. For
                                // example, "3" runs the loop with i = 1, 2, 3 and reads the first,
                                // second and third innings.
                                for (int i = 1; i <= Integer.valueOf(scoreCard.getHeader().getNoOfIngs()); i++) {
                                    inningsAdded++;
                                    InningDetail inningDetail = new InningDetail();
                                    // Innings come as four named fields rather than a list, so
                                    // each position maps to its own getter. For any i above 4, the
                                    // empty InningDetail built above is used.
                                    if (i == 1) {
                                        inningDetail = scoreCard.getInnings().getFirst();
                                    } else if (i == 2) {
                                        inningDetail = scoreCard.getInnings().getSecond();
                                    } else if (i == 3) {
                                        inningDetail = scoreCard.getInnings().getThird();
                                    } else if (i == 4) {
                                        inningDetail = scoreCard.getInnings().getFourth();
                                    }
                                    Inning inning = new Inning();
                                    // Title is batting team plus innings description. The subtitle
                                    // joins runs, wickets and overs, so 245, 6 and 48.2 give "245
                                    // - 6 (48.2)".
                                    inning.setTitle(inningDetail.getBattingteam() + " " + inningDetail.getInnDesc());
                                    inning.setSubTitle(inningDetail.getRuns() + " - " + inningDetail.getWickets() + " (" + inningDetail.getOvers() + ")");
                                    objectList.add(inning);
                                    if (inningDetail.getBatsmen() != null) {
                                        // Header row object carrying fixed column labels, which
                                        // onBindViewHolder copies into the BATSMAN_HEADER layout.
                                        // A non-null but empty batsmen list still adds this
                                        // header.
                                        Batsman batsman = new Batsman();
                                        batsman.setTitle("Batsman");
                                        batsman.setRun("R");
                                        batsman.setBall("B");
                                        batsman.setFours("4s");
                                        batsman.setSixes("6s");
                                        batsman.setSr("SR");
                                        objectList.add(batsman);
                                        // Names are resolved from the card's players by id and
                                        // written into the model objects in place. addAll below
                                        // adds these same objects, so the names show. An id with
                                        // no matching player leaves an empty name.
                                        for (int j = 0; j < inningDetail.getBatsmen().size(); j++) {
                                            inningDetail.getBatsmen().get(j).setName(getPlayerName(inningDetail.getBatsmen().get(j).getBatsmanId()));
                                        }
                                        objectList.addAll(inningDetail.getBatsmen());
                                    }
                                    // Extras and total are added as their model objects.
                                    // getItemViewType recognises them by class as EXTRAS and
                                    // TOTAL.
                                    if (inningDetail.getExtras() != null) {
                                        objectList.add(inningDetail.getExtras());
                                    }
                                    if (inningDetail.getTotal() != null) {
                                        objectList.add(inningDetail.getTotal());
                                    }
                                    // The next-batsman row is added only when the string is
                                    // non-null and non-empty.
                                    if (inningDetail.getNextbatsman() != null &&
                                            !inningDetail.getNextbatsman().isEmpty() &&
                                            !inningDetail.getNextbatsman().equals("")) {
                                        YetToBat yetToBat = new YetToBat();
                                        yetToBat.setTitle("Next Batsman");
                                        yetToBat.setSubTitle(inningDetail.getNextbatsman());
                                        objectList.add(yetToBat);
                                    }
                                    if (inningDetail.getBowlers() != null) {
                                        // Bowling header labels, bound by BOWLER_HEADER. As with
                                        // batsmen, an empty non-null list still adds the header.
                                        Bowler bowler = new Bowler();
                                        bowler.setTitle("Bowler");
                                        bowler.setOver("O");
                                        bowler.setMaiden("M");
                                        bowler.setRun("R");
                                        bowler.setWicket("W");
                                        bowler.setEconomy("ER");
                                        objectList.add(bowler);
                                        for (int j = 0; j < inningDetail.getBowlers().size(); j++) {
                                            inningDetail.getBowlers().get(j).setName(getPlayerName(inningDetail.getBowlers().get(j).getBowlerId()));
                                        }
                                        objectList.addAll(inningDetail.getBowlers());
                                    }
                                    // Unlike batsmen and bowlers, this header is added only when
                                    // at least one wicket entry exists, so an innings with no
                                    // wickets shows no fall-of-wickets section.
                                    if (inningDetail.getFow() != null && inningDetail.getFow().size() > 0) {
                                        FallOfWicket fallOfWicket = new FallOfWicket();
                                        fallOfWicket.setTitle("Fall of Wickets");
                                        fallOfWicket.setScore("Score");
                                        fallOfWicket.setOver("Over");
                                        objectList.add(fallOfWicket);
                                        for (int j = 0; j < inningDetail.getFow().size(); j++) {
                                            // Each wicket row is named after the dismissed
                                            // batsman, found by out-batsman id in the same players
                                            // list.
                                            inningDetail.getFow().get(j).setName(getPlayerName(inningDetail.getFow().get(j).getOutBatsmanId()));
                                        }
                                        objectList.addAll(inningDetail.getFow());
                                    }
                                }
                            } else {
                                // A header without innings is treated the same as a missing
                                // header.
                                llContent.setVisibility(View.GONE);
                                llMatchNotStarted.setVisibility(View.VISIBLE);
                            }
                        }
                        // A single notify after the list is fully rebuilt. It runs on every
                        // branch, including the empty ones, so the RecyclerView never keeps stale
                        // rows.
                        adapter.notifyDataSetChanged();
                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onError(ANError anError) {
                        // The spinner is cleared for every failure, whether the fetch came from
                        // the timer, a pull or the first load.
                        swipeRefreshLayout.setRefreshing(false);
                        // responseCount counts successful responses, so the content is hidden only
                        // while nothing has loaded yet; after one good load, a failed refresh leaves
                        // the last scorecard on screen.
                        if (responseCount == 0) {
                            llContent.setVisibility(View.GONE);
                            llMatchNotStarted.setVisibility(View.VISIBLE);
                        }
                        // server error responses carry no cause
                        Throwable cause = anError.getCause() != null ? anError.getCause().getCause() : null;
                        // ConnectException, SocketTimeoutException and UnknownHostException all
                        // extend IOException, so any I/O cause at this depth takes this branch.
                        if (cause instanceof IOException ||
                                cause instanceof ConnectException ||
                                cause instanceof SocketTimeoutException ||
                                cause instanceof UnknownHostException) {
                            // Before any success the message goes into tvMessage on the visible
                            // panel. Afterwards a toast is shown instead, and only while the
                            // fragment still has a Context.
                            if (responseCount == 0) {
                                tvMessage.setText("No internet connection");
                            } else if (getContext() != null) {
                                Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Every other error, including one with no cause, writes this text
                            // whatever responseCount is. The content panel is hidden only when
                            // nothing has loaded yet.
                            tvMessage.setText("Scorecard not found");
                        }
                    }
                });
    }

    /**
     * Colours tvStatus by match state, then fills its text. Precondition: a non-null header, which
     * fetchScoreCard guarantees by calling this only in that branch; getAddnStatus must also be
     * non-null for isEmpty.
     */
    private void updateUI() {
        if (scoreCard.getHeader() != null && scoreCard.getHeader().getMchState() != null &&
                getContext() != null) {
            // States are compared case-insensitively against the constants. Any state matching
            // none of the three gets red.
            if (scoreCard.getHeader().getMchState().equalsIgnoreCase(Constant.PREVIEW)) {
                tvStatus.setTextColor(getResources().getColor(R.color.brown_500));
            } else if (scoreCard.getHeader().getMchState().equalsIgnoreCase(Constant.COMPLETE)) {
                tvStatus.setTextColor(getResources().getColor(R.color.blue_500));
            } else if (scoreCard.getHeader().getMchState().equalsIgnoreCase(Constant.ABANDON)) {
                tvStatus.setTextColor(getResources().getColor(R.color.black));
            } else {
                tvStatus.setTextColor(getResources().getColor(R.color.red_500));
            }
        }
        // With an empty additional status only the status is shown. With additional status "A" and
        // status "B" the text becomes "A - B".
        if (scoreCard.getHeader().getAddnStatus().isEmpty()) {
            tvStatus.setText(String.format("%s", scoreCard.getHeader().getStatus()));
        } else {
            tvStatus.setText(String.format("%s - %s", scoreCard.getHeader().getAddnStatus(), scoreCard.getHeader().getStatus()));
        }
    }

    /**
     * Looks up a display name by id through indexOf on the card's players, using a Player built
     * from the id. Whether two players match is decided by Player's equals. No match returns an
     * empty string, not null.
     */
    private String getPlayerName(String playerId) {
        int position = scoreCard.getPlayers().indexOf(new Player(playerId));
        if (position >= 0) {
            return scoreCard.getPlayers().get(position).getfName();
        } else {
            return "";
        }
    }

    /**
     * Pull-to-refresh runs the same fetch path as the timer and the first load.
     */
    private void setListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchScoreCard();
            }
        });
    }

    /**
     * Binds every view field from fragment_scorecard. It must run before any method that touches
     * these fields.
     */
    private void initViews(View view) {
        tvMessage = view.findViewById(R.id.tvMessage);
        recyclerView = view.findViewById(R.id.rvScoreCard);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        tvStatus = view.findViewById(R.id.tvStatus);
        llContent = view.findViewById(R.id.llContent);
        llMatchNotStarted = view.findViewById(R.id.llMatchNotStarted);
    }

    /**
     * Stops the refresh loop so no further requests are queued once the fragment's view is gone;
     * onViewCreated starts a new one with the next view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both fields stay null until a view has been set up.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            Log.e("DEBUG", "Scorecard destroyed");
        }
    }

    /**
     * Adapter over the fragment's objectList. It turns each entry's class into one of ten type
     * codes, inflates a matching layout per code, and binds the entry's fields into that layout's
     * holder.
     */
    class ScoreCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Type codes returned by getItemViewType and used as labels in both switches. They must
         * stay distinct.
         */
        final int INNING_HEADER = 1,
                BATSMAN_HEADER = 2,
                BATSMAN = 3,
                EXTRAS = 4,
                TOTAL = 5,
                YETTOBAT = 6,
                BOWLER_HEADER = 7,
                BOWLER = 8,
                FOW_HEADER = 9,
                FOW = 10;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // One layout and holder class per type code. The holder class chosen here is the one
            // onBindViewHolder casts to for the same code.
            switch (viewType) {
                case INNING_HEADER:
                    return new InningHeaderViewHolder(
                            LayoutInflater.from(getContext())
                                    .inflate(R.layout.item_header_inning, parent, false)
                    );
                case BATSMAN_HEADER:
                    return new BatsmanHeaderViewHolder(
                            LayoutInflater.from(getContext())
                                    .inflate(R.layout.item_header_batsman, parent, false)
                    );
                case BATSMAN:
                    return new BatsmanViewHolder(
                            LayoutInflater.from(getContext())
                                    .inflate(R.layout.item_batsman, parent, false)
                    );
                case EXTRAS:
                    return new ExtrasViewHolder(
                            LayoutInflater.from(getContext())
                                    .inflate(R.layout.item_extras, parent, false)
                    );
                case TOTAL:
                    return new TotalViewHolder(
                            LayoutInflater.from(getContext())
                                    .inflate(R.layout.item_total, parent, false)
                    );
                case YETTOBAT:
                    return new NextBatsmanViewHolder(
                            LayoutInflater.from(getContext())
                                    .inflate(R.layout.item_nextbatsman, parent, false)
                    );
                case BOWLER_HEADER:
                    return new BowlerHeaderViewHolder(
                            LayoutInflater.from(getContext())
                                    .inflate(R.layout.item_header_bowler, parent, false)
                    );
                case BOWLER:
                    return new BowlerViewHolder(
                            LayoutInflater.from(getContext())
                                    .inflate(R.layout.item_bowler, parent, false)
                    );
                case FOW_HEADER:
                    return new FOWHeaderViewHolder(
                            LayoutInflater.from(getContext())
                                    .inflate(R.layout.item_header_fow, parent, false)
                    );
                case FOW:
                    return new FOWViewHolder(
                            LayoutInflater.from(getContext())
                                    .inflate(R.layout.item_fow, parent, false)
                    );
            }
            return null;
        }

        @Override
        public int getItemViewType(int position) {
            // Header types from ModelClasses.Headers and row types nested in InningDetail share
            // simple names such as Batsman and Bowler, so each test names its exact class. An
            // entry of any other class falls through to the default, which returns 0.
            if (objectList.get(position) instanceof Inning) {
                return INNING_HEADER;
            } else if (objectList.get(position) instanceof Batsman) {
                return BATSMAN_HEADER;
            } else if (objectList.get(position) instanceof InningDetail.Batsman) {
                return BATSMAN;
            } else if (objectList.get(position) instanceof InningDetail.Extras) {
                return EXTRAS;
            } else if (objectList.get(position) instanceof InningDetail.Total) {
                return TOTAL;
            } else if (objectList.get(position) instanceof YetToBat) {
                return YETTOBAT;
            } else if (objectList.get(position) instanceof Bowler) {
                return BOWLER_HEADER;
            } else if (objectList.get(position) instanceof InningDetail.Bowler) {
                return BOWLER;
            } else if (objectList.get(position) instanceof FallOfWicket) {
                return FOW_HEADER;
            } else if (objectList.get(position) instanceof InningDetail.Fow) {
                return FOW;
            }
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The holder was created for the type code of the entry at this position, so each cast
            // below matches the object it reads.
            switch (holder.getItemViewType()) {
                case INNING_HEADER:
                    InningHeaderViewHolder inningHeaderViewHolder = (InningHeaderViewHolder) holder;
                    Inning inning = (Inning) objectList.get(position);
                    inningHeaderViewHolder.tvTitle.setText(inning.getTitle());
                    inningHeaderViewHolder.tvSubTitle.setText(inning.getSubTitle());
                    break;
                case BATSMAN_HEADER:
                    BatsmanHeaderViewHolder batsmanHeaderViewHolder = (BatsmanHeaderViewHolder) holder;
                    Batsman batsman = (Batsman) objectList.get(position);
                    batsmanHeaderViewHolder.tvTitle.setText(batsman.getTitle());
                    batsmanHeaderViewHolder.tvRun.setText(batsman.getRun());
                    batsmanHeaderViewHolder.tvBall.setText(batsman.getBall());
                    batsmanHeaderViewHolder.tv4s.setText(batsman.getFours());
                    batsmanHeaderViewHolder.tv6s.setText(batsman.getSixes());
                    batsmanHeaderViewHolder.tvSr.setText(batsman.getSr());
                    break;
                case BATSMAN:
                    BatsmanViewHolder batsmanViewHolder = (BatsmanViewHolder) holder;
                    final InningDetail.Batsman inningBatsman = (InningDetail.Batsman) objectList.get(position);
                    batsmanViewHolder.tvTitle.setText(inningBatsman.getName());
                    batsmanViewHolder.tvRun.setText(inningBatsman.getRun());
                    batsmanViewHolder.tvBall.setText(inningBatsman.getBall());
                    batsmanViewHolder.tv4s.setText(inningBatsman.getFour());
                    batsmanViewHolder.tv6s.setText(inningBatsman.getSix());
                    batsmanViewHolder.tvSr.setText(inningBatsman.getSr());
                    batsmanViewHolder.tvOutDesc.setText(inningBatsman.getOutdescription());
                    // The listener is set again on every bind, so a recycled holder opens the
                    // profile of the batsman it now shows, passing the name as "title" and the id
                    // as "playerId".
                    batsmanViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), PlayerProfileAct.class)
                                    .putExtra("title", inningBatsman.getName())
                                    .putExtra("playerId", inningBatsman.getBatsmanId())
                            );
                        }
                    });
                    break;
                case EXTRAS:
                    ExtrasViewHolder extrasViewHolder = (ExtrasViewHolder) holder;
                    InningDetail.Extras extras = (InningDetail.Extras) objectList.get(position);
                    // Extras use a fixed title. Byes 1, leg byes 2, wides 3, no balls 0 and
                    // penalty 0 give "b 1, lb 2, w 3, nb 0, p 0".
                    extrasViewHolder.tvTitle.setText("Extras");
                    extrasViewHolder.tvRun.setText(extras.getTotal());
                    extrasViewHolder.tvSubTitle.setText(String.format("b %s, lb %s, w %s, nb %s, p %s", extras.getByes(), extras.getLegByes(), extras.getWideBalls(), extras.getNoBalls(), extras.getPenalty()));
                    break;
                case TOTAL:
                    TotalViewHolder totalViewHolder = (TotalViewHolder) holder;
                    InningDetail.Total total = (InningDetail.Total) objectList.get(position);
                    // Runs 245, wickets 6 and overs 48.2 give "245-6 (48.2)"; the second line
                    // prefixes the run rate with "CRR".
                    totalViewHolder.tvRun.setText(String.format("%s-%s (%s)", total.getRuns(), total.getWickets(), total.getOvers()));
                    totalViewHolder.tvCrr.setText(String.format("CRR %s", total.getRurrate()));
                    break;
                case YETTOBAT:
                    NextBatsmanViewHolder nextBatsmanViewHolder = (NextBatsmanViewHolder) holder;
                    YetToBat yetToBat = (YetToBat) objectList.get(position);
                    nextBatsmanViewHolder.tvTitle.setText(yetToBat.getTitle());
                    nextBatsmanViewHolder.tvSubTitle.setText(yetToBat.getSubTitle());
                    break;
                case BOWLER_HEADER:
                    BowlerHeaderViewHolder bowlerHeaderViewHolder = (BowlerHeaderViewHolder) holder;
                    Bowler bowler = (Bowler) objectList.get(position);
                    bowlerHeaderViewHolder.tvTitle.setText(bowler.getTitle());
                    bowlerHeaderViewHolder.tvEr.setText(bowler.getEconomy());
                    bowlerHeaderViewHolder.tvWicket.setText(bowler.getWicket());
                    bowlerHeaderViewHolder.tvMaiden.setText(bowler.getMaiden());
                    bowlerHeaderViewHolder.tvOver.setText(bowler.getOver());
                    bowlerHeaderViewHolder.tvRun.setText(bowler.getRun());
                    break;
                case BOWLER:
                    BowlerViewHolder bowlerViewHolder = (BowlerViewHolder) holder;
                    final InningDetail.Bowler inningBowler = (InningDetail.Bowler) objectList.get(position);
                    bowlerViewHolder.tvTitle.setText(inningBowler.getName());
                    bowlerViewHolder.tvEr.setText(inningBowler.getSr());
                    bowlerViewHolder.tvWicket.setText(inningBowler.getWicket());
                    bowlerViewHolder.tvMaiden.setText(inningBowler.getMaiden());
                    bowlerViewHolder.tvOver.setText(inningBowler.getOver());
                    bowlerViewHolder.tvRun.setText(inningBowler.getRun());
                    // Rebound on every bind, like the batsman rows, so a recycled row opens the
                    // profile of the bowler now shown.
                    bowlerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), PlayerProfileAct.class)
                                    .putExtra("title", inningBowler.getName())
                                    .putExtra("playerId", inningBowler.getBowlerId())
                            );
                        }
                    });
                    break;
                case FOW_HEADER:
                    FOWHeaderViewHolder fowHeaderViewHolder = (FOWHeaderViewHolder) holder;
                    FallOfWicket fallOfWicket = (FallOfWicket) objectList.get(position);
                    fowHeaderViewHolder.tvOver.setText(fallOfWicket.getOver());
                    fowHeaderViewHolder.tvTitle.setText(fallOfWicket.getTitle());
                    fowHeaderViewHolder.tvScore.setText(fallOfWicket.getScore());
                    break;
                case FOW:
                    FOWViewHolder fowViewHolder = (FOWViewHolder) holder;
                    final InningDetail.Fow fow = (InningDetail.Fow) objectList.get(position);
                    fowViewHolder.tvOver.setText(fow.getOvernbr());
                    fowViewHolder.tvTitle.setText(fow.getName());
                    // Score is runs and wicket number, so 120 and 3 give "120-3". Tapping opens
                    // the dismissed batsman's profile.
                    fowViewHolder.tvScore.setText(String.format("%s-%s", fow.getRun(), fow.getWicketnbr()));
                    fowViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), PlayerProfileAct.class)
                                    .putExtra("title", fow.getName())
                                    .putExtra("playerId", fow.getOutBatsmanId())
                            );
                        }
                    });
                    break;
            }
        }

        /**
         * Tracks objectList directly, so the count changes only when notifyDataSetChanged follows
         * a rebuild.
         */
        @Override
        public int getItemCount() {
            return objectList.size();
        }

        /**
         * Each holder looks up its row's TextViews once, at creation, so binding only sets text.
         */
        class InningHeaderViewHolder extends RecyclerView.ViewHolder {
            TextView tvSubTitle, tvTitle;

            public InningHeaderViewHolder(View itemView) {
                super(itemView);
                tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
                tvTitle = itemView.findViewById(R.id.tvTitle);
            }
        }

        class BatsmanHeaderViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle, tvRun, tvBall, tv4s, tv6s, tvSr;

            public BatsmanHeaderViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tvTitle);
                tvRun = itemView.findViewById(R.id.tvRun);
                tvBall = itemView.findViewById(R.id.tvBall);
                tv4s = itemView.findViewById(R.id.tv4s);
                tv6s = itemView.findViewById(R.id.tv6s);
                tvSr = itemView.findViewById(R.id.tvSr);
            }
        }

        class BatsmanViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle, tvRun, tvBall, tv4s, tv6s, tvSr, tvOutDesc;

            public BatsmanViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tvTitle);
                tvRun = itemView.findViewById(R.id.tvRun);
                tvBall = itemView.findViewById(R.id.tvBall);
                tv4s = itemView.findViewById(R.id.tv4s);
                tv6s = itemView.findViewById(R.id.tv6s);
                tvSr = itemView.findViewById(R.id.tvSr);
                tvOutDesc = itemView.findViewById(R.id.tvOutDesc);
            }
        }

        class ExtrasViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle, tvRun, tvSubTitle;

            public ExtrasViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tvTitle);
                tvRun = itemView.findViewById(R.id.tvRun);
                tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
            }
        }

        class TotalViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle, tvRun, tvCrr;

            public TotalViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tvTitle);
                tvRun = itemView.findViewById(R.id.tvRun);
                tvCrr = itemView.findViewById(R.id.tvCrr);
            }
        }

        class NextBatsmanViewHolder extends RecyclerView.ViewHolder {
            TextView tvSubTitle, tvTitle;

            public NextBatsmanViewHolder(View itemView) {
                super(itemView);
                tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
                tvTitle = itemView.findViewById(R.id.tvTitle);
            }
        }

        class BowlerViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle, tvRun, tvWicket, tvOver, tvMaiden, tvEr;

            public BowlerViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tvTitle);
                tvRun = itemView.findViewById(R.id.tvRun);
                tvWicket = itemView.findViewById(R.id.tvWicket);
                tvOver = itemView.findViewById(R.id.tvOver);
                tvMaiden = itemView.findViewById(R.id.tvMaiden);
                tvEr = itemView.findViewById(R.id.tvEr);
            }
        }

        class BowlerHeaderViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle, tvRun, tvWicket, tvOver, tvMaiden, tvEr;

            public BowlerHeaderViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tvTitle);
                tvRun = itemView.findViewById(R.id.tvRun);
                tvWicket = itemView.findViewById(R.id.tvWicket);
                tvOver = itemView.findViewById(R.id.tvOver);
                tvMaiden = itemView.findViewById(R.id.tvMaiden);
                tvEr = itemView.findViewById(R.id.tvEr);
            }
        }

        class FOWHeaderViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle, tvScore, tvOver;

            public FOWHeaderViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tvTitle);
                tvScore = itemView.findViewById(R.id.tvScore);
                tvOver = itemView.findViewById(R.id.tvOver);
            }
        }

        class FOWViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle, tvScore, tvOver;

            public FOWViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tvTitle);
                tvScore = itemView.findViewById(R.id.tvScore);
                tvOver = itemView.findViewById(R.id.tvOver);
            }
        }
    }
}
