package garrolix.livecricketscore;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garrolix.livecricketscore.TokanData.CallAPI;
import garrolix.livecricketscore.TokanData.PreferencesUtils;
import garrolix.livecricketscore.adapter.AppList_Adapter_back;
import garrolix.livecricketscore.adapter.AppList_Adapter_splash1;

/**
 * The launcher: a start button to HomeActivity, a row of promoted apps from the cached
 * "splash1_json" response, the privacy policy, the maker's page, an exit list on back and a rate
 * prompt once after coming back from HomeActivity.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set by the start button; HomeActivity runs its interstitial sequence while it is set and then
     * clears it.
     */
    public static boolean fb_main_show = false;

    /**
     * Set by HomeActivity on back; the rate prompt shows once and clears it.
     */
    public static boolean rate_us_dialog = false;

    private PreferencesUtils pref;
    private RecyclerView app_list;
    private Button btnStart, btnPrivacy, btnMoreApps;

    /**
     * The three lists run in parallel: index i of each holds the icon, name and link of the same
     * app. showMoreApps clears and refills all three together, so they never differ in length.
     */
    private ArrayList<String> listIcon = new ArrayList<>();
    private ArrayList<String> listName = new ArrayList<>();
    private ArrayList<String> listUrl = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pref = PreferencesUtils.getInstance(this);

        app_list = findViewById(R.id.rvApps);
        app_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        btnStart = findViewById(R.id.btnStart);
        btnPrivacy = findViewById(R.id.btnPrivacy);
        btnMoreApps = findViewById(R.id.btnMoreApps);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before HomeActivity starts, so the flag is already there when HomeActivity
                // checks it.
                fb_main_show = true;
                startActivity(new Intent(MainActivity.this, HomeActivity.class));
                // HomeActivity starts a new launcher on back, so this one does not stay behind it.
                finish();
            }
        });

        btnPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, WebActivity.class));
            }
        });

        btnMoreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(Glob.acc_link);
            }
        });

        // A cached response is shown as is and never refreshed here; only an empty cache starts a
        // fetch.
        if (TextUtils.isEmpty(pref.getPrefString("splash1_json"))) {
            callApiForApplist();
        } else {
            showMoreApps();
        }
    }

    /**
     * Reads the cached response as HomeActivity does: the links replace Glob's only when non-empty,
     * and every item of "data" goes into the one row.
     */
    private void showMoreApps() {
        try {
            JSONObject json = new JSONObject(pref.getPrefString("splash1_json"));
            if (!TextUtils.isEmpty(json.optString("ac_link"))) {
                Glob.acc_link = json.optString("ac_link");
            }
            if (!TextUtils.isEmpty(json.optString("privacy_link"))) {
                Glob.privacy_link = json.optString("privacy_link");
            }
            // getJSONArray throws when "data" is missing. The row then gets no adapter, while the
            // links set above stay replaced.
            JSONArray data = json.getJSONArray("data");
            listIcon.clear();
            listName.clear();
            listUrl.clear();
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                listName.add(obj.getString("application_name"));
                listUrl.add(obj.getString("application_link"));
                // The server sends only the icon's file name, and it is appended to the fixed
                // image base.
                listIcon.add("http://appstore-images.example/images/" + obj.getString("icon"));
            }
            app_list.setAdapter(new AppList_Adapter_splash1(this, listUrl, listIcon, listName));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the list on a worker thread, caches it under HomeActivity's keys with the fetch time,
     * and shows it on the main thread.
     */
    private void callApiForApplist() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If the call fails or is cancelled, nothing is cached or shown. The cache stays
                // empty, so the next onCreate fetches again.
                CallAPI.callGet("", "splash_5/" + Glob.appID, false, new CallAPI.ResultCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String responseString) {
                        pref.setPrefString("splash1_json", responseString);
                        // The pattern uses the device's default locale and time zone, the same key
                        // HomeActivity writes.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        pref.setPrefString("time_of_get_app_splash", sdf.format(Calendar.getInstance().getTime()));
                        // The callback runs off the main thread, and views may only be touched on
                        // it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showMoreApps();
                            }
                        });
                    }

                    @Override
                    public void onFailure(int statusCode, String cause) {

                    }

                    @Override
                    public void onCancelled() {

                    }
                });
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags are cleared before the prompt shows, because onResume runs on every return.
        // Without this, the prompt would show each time.
        if (rate_us_dialog && Glob.dialog) {
            rate_us_dialog = false;
            Glob.dialog = false;
            showRateDialog();
        }
    }

    private void showRateDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Rate Us")
                .setMessage("If you enjoy this app, please rate it.")
                .setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The market: scheme opens this package's store page. Without a store app,
                        // openLink shows a toast instead.
                        openLink("market://details?id=" + getPackageName());
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }

    /**
     * On back the promoted apps are offered once more in a dialog; only its exit button closes the
     * launcher.
     */
    @Override
    public void onBackPressed() {
        // The list is built fresh on each back press from the lists as they stand. Before a fetch
        // finishes it is empty, and the dialog shows only its title and buttons.
        RecyclerView exitList = new RecyclerView(this);
        exitList.setLayoutManager(new GridLayoutManager(this, 3));
        exitList.setAdapter(new AppList_Adapter_back(this, listUrl, listIcon, listName));
        new AlertDialog.Builder(this)
                .setTitle("Exit the app?")
                .setView(exitList)
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Opens a link in whatever app handles it. When no app does, a short toast appears in place of
     * the crash.
     */
    private void openLink(String link) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app can open this link", Toast.LENGTH_SHORT).show();
        }
    }
}
