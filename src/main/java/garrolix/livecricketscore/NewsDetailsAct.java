/*
 * Shows a news story in two steps. It first fills the headline and cover image from the story in
 * the intent, then requests the full text by the story's id and fills the description when the
 * reply arrives. The inner listener runs after onCreate returns and writes into views bound there,
 * so those views must be found before the request starts. A failure in parsing the reply or in the
 * request itself puts a message in the description instead of the text.
 */
package garrolix.livecricketscore;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import garrolix.livecricketscore.ModelClasses.Story;
import garrolix.livecricketscore.Utility.Common;

/**
 * One news story ("story", a Story as JSON): its headline and cover image, then its full text,
 * fetched by the story's id. The response's "content" holds the text as HTML.
 */
public class NewsDetailsAct extends AppCompatActivity {

    TextView tvHeadLine, tvDescription;
    ImageView ivCover;

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);

        setSupportActionBar(findViewById(R.id.toolbar));
        // getSupportActionBar is non-null only because the line above installed the toolbar;
        // swapping the two lines would throw.
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));

        tvHeadLine = findViewById(R.id.tvHeadLine);
        ivCover = findViewById(R.id.ivCover);
        tvDescription = findViewById(R.id.tvDescription);

        // If the "story" extra is missing, fromJson returns null and the next line throws.
        Story story = new Gson().fromJson(getIntent().getStringExtra("story"), Story.class);
        tvHeadLine.setText(story.getHline());

        // ximg is null for a story without a cover image.
        if (story.getXimg() != null) {
            Picasso.get().load(story.getXimg().getIpath()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(ivCover);
        } else {
            ivCover.setVisibility(View.GONE);
        }

        // The request is asynchronous, and its result arrives later in DetailResponseListener on
        // the main thread.
        AndroidNetworking.get(Common.getNewsDetail(this, story.getId())).build()
                .getAsJSONObject(new DetailResponseListener());
    }

    class DetailResponseListener implements JSONObjectRequestListener {

        @Override
        public void onResponse(JSONObject response) {
            try {
                // Html.fromHtml turns the HTML into styled text; a reply without "content" throws
                // JSONException and lands in the catch.
                tvDescription.setText(Html.fromHtml(response.getString("content")));
            } catch (JSONException e) {
                e.printStackTrace();
                tvDescription.setText("Something went wrong! \nPlease try after some time");
            }
        }

        @Override
        public void onError(ANError anError) {
            // server error responses carry no cause
            Throwable cause = anError.getCause() != null ? anError.getCause().getCause() : null;
            // The cause is taken two levels down, and a network exception there means the server
            // could not be reached; any other case, including a null cause, gets the generic
            // message.
            if (cause instanceof IOException ||
                    cause instanceof ConnectException ||
                    cause instanceof SocketTimeoutException ||
                    cause instanceof UnknownHostException) {
                tvDescription.setText("No internet connection");
            } else {
                tvDescription.setText("Something went wrong! \nPlease try after some time");
            }
        }
    }
}
