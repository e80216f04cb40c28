/*
 * Lists news stories for a team, a series or the general feed, chosen from the arguments, with
 * pull-to-refresh; tapping a row opens the story's detail screen. onCreateView reads the seriesId
 * and teamId arguments, and onViewCreated wires the list, picks the URL and makes the first fetch.
 * fetchStories converts the response through Gson into the stories list. The inner adapter holds
 * that same list, so clearing or filling it changes what the adapter shows once it is notified.
 */
package garrolix.livecricketscore.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import garrolix.livecricketscore.Classes.DConverter;
import garrolix.livecricketscore.ModelClasses.Story;
import garrolix.livecricketscore.NewsDetailsAct;
import garrolix.livecricketscore.R;
import garrolix.livecricketscore.Utility.Common;

public class NewsFrag extends Fragment {

    View view;
    RecyclerView rvNews;
    SwipeRefreshLayout swNews;
    NewsAdapter newsAdapter;
    /**
     * url is chosen once in onViewCreated and reused by every refresh.
     */
    String seriesId, teamId, url;

    /**
     * Handed to NewsAdapter by reference, so the fragment and the adapter share this one list.
     */
    List<Story> stories = new ArrayList<>();
    TextView tvMessage;
    Toolbar toolbar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are optional; without them both ids stay null and the general news link is
        // used.
        if (getArguments() != null) {
            seriesId = getArguments().getString("seriesId");
            teamId = getArguments().getString("teamId");
        }
        return inflater.inflate(R.layout.fragment_news, container, false);



    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        rvNews.setLayoutManager(new LinearLayoutManager(getContext()));
        newsAdapter = new NewsAdapter(stories, (Activity) getContext());
        rvNews.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rvNews.setAdapter(newsAdapter);

        // A team id wins when both ids are present; with neither, the general news feed is loaded.
        if (teamId != null) {
            url = Common.getTeamNews(getContext(), teamId);
        } else if (seriesId != null) {
            url = Common.getSeriesNews(getContext(), seriesId);
        } else {
            url = Common.getNewsLink(getContext());
        }
        fetchStories();
        swNews.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchStories();
            }
        });
    }

    /**
     * Shows the spinner first, then requests the URL as a plain Object that the callbacks turn
     * into Story items.
     */
    private void fetchStories() {
        swNews.setRefreshing(true);
        AndroidNetworking.get(url).build().getAsObject(Object.class, new ParsedRequestListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(Object response) {
                // Old stories are dropped before parsing, and the adapter is told at once, so a
                // response without stories leaves no rows behind.
                stories.clear();
                newsAdapter.notifyDataSetChanged();
                swNews.setRefreshing(false);

                try {
                    // Turning the parsed object back into JSON text lets org.json check for the
                    // stories key and its length before Gson maps the array.
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(response));
                    if (jsonObject.has("stories")) {
                        if (jsonObject.getJSONArray("stories").length() > 0) {
                            // The array's JSON text is parsed again with a TypeToken so that Gson
                            // builds a List of Story rather than a list of maps.
                            stories.addAll(new Gson().fromJson(jsonObject.getString("stories"), new TypeToken<List<Story>>() {
                            }.getType()));
                            newsAdapter.notifyDataSetChanged();
                            tvMessage.setVisibility(View.GONE);
                        } else {
                            // An empty stories array gives the same message as a missing stories
                            // key.
                            tvMessage.setVisibility(View.VISIBLE);
                            tvMessage.setText("No news found!");
                        }
                    } else {
                        tvMessage.setVisibility(View.VISIBLE);
                        tvMessage.setText("No news found!");
                    }
                } catch (JSONException e) {
                    // Malformed JSON leaves the list empty, because it was cleared above, and
                    // shows the generic error text.
                    e.printStackTrace();
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("Something went wrong!. \nPlease try after some time");
                }
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onError(ANError e) {
                // On error the stories already loaded stay in the list, and the message is shown
                // above them in either case.
                tvMessage.setVisibility(View.VISIBLE);
                if(stories.size()==0){
                    tvMessage.setText("No news found");
                }
                // The network exception sits two levels down the error's cause chain; any other or
                // missing cause gives the generic message.
                Throwable cause = e.getCause() != null ? e.getCause().getCause() : null;
                if (cause instanceof IOException || cause instanceof ConnectException || cause instanceof SocketTimeoutException || cause instanceof UnknownHostException) {

                    tvMessage.setText("No internet connection");
                } else {

                    tvMessage.setText("Something went wrong!. \nPlease try after some time");
                }
                swNews.setRefreshing(false);

            }
        });
    }

    @SuppressLint("WrongConstant")
    private void initViews(View view) {
        rvNews = view.findViewById(R.id.rvNews);
        swNews = view.findViewById(R.id.swNews);
        tvMessage = view.findViewById(R.id.tvMessage);
        // The message starts hidden, and fetchStories hides it again after a later success.
        tvMessage.setVisibility(View.GONE);

    }

    /**
     * Renders the list passed to its constructor, which the fragment keeps clearing and filling,
     * and keeps the activity it is given.
     */
    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder> {
        List<Story> stories = new ArrayList<>();
        Activity activity;

        public NewsAdapter(List<Story> stories, Activity activity) {
            this.stories = stories;
            this.activity = activity;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            Story story = stories.get(position);
            holder.tvIntro.setText(story.getIntro());
            holder.tvHeadLine.setText(story.getHline());
            // The header date is parsed as a long and turned into relative time text by
            // DConverter; a date that is not numeric makes Long.parseLong throw
            // NumberFormatException.
            holder.tvDate.setText(DConverter.getTimeAgo(Long.parseLong(story.getHeader().getDate())));

            // The image path contains its size as widthxheight, and that text is swapped for
            // doubled values to request a larger image; for example, 300x200 in the path becomes
            // 600x400.
            if (story.getXimg() != null) {
                String ipath = story.getXimg().getIpath();
                int ihight = Integer.parseInt(story.getXimg().getIht());
                int iwidth = Integer.parseInt(story.getXimg().getIwth());
                String doubledSize = String.valueOf(iwidth * 2) + "x" + String.valueOf(ihight * 2);
                ipath = ipath.replace(String.valueOf(iwidth) + "x" + String.valueOf(ihight), doubledSize);

                // Grey is shown while the image loads and again if the load fails.
                Picasso.get().load(ipath).placeholder(R.color.grey_500).error(R.color.grey_500).into(holder.ivCover);

            } else {
                // A recycled row may still show, or be loading, another story's image.
                Picasso.get().load((String) null).placeholder(R.drawable.placeholder).into(holder.ivCover);
            }


        }

        @Override
        public int getItemCount() {
            return stories.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvDate, tvIntro, tvHeadLine;
            ImageView ivCover;

            /**
             * The whole row is the click target, so a tap anywhere on a story opens its details.
             */
            public MyViewHolder(View view) {
                super(view);
                tvDate = view.findViewById(R.id.tvDate);
                tvIntro = view.findViewById(R.id.tvIntro);
                tvHeadLine = view.findViewById(R.id.tvHeadLine);
                ivCover = view.findViewById(R.id.ivCover);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No position while the list has changed and is not laid out again.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The detail screen gets the headline as its title and the whole story
                        // serialised to JSON by Gson, to be read back on the other side.
                        startActivity(new Intent(getContext(), NewsDetailsAct.class)
                                .putExtra("title", stories.get(getAdapterPosition()).getHline())
                                .putExtra("story", new Gson().toJson(stories.get(getAdapterPosition()))));
                    }
                });


            }
        }
    }
}
