/*
 * Home screen that shows up to three horizontal rows of promoted apps, built from a cached JSON
 * list that is fetched again from the server once the cached copy is six or more hours old, and
 * that surrounds navigation with ads. onCreate loads an AdMob interstitial, schedules a delayed
 * Facebook interstitial, loads a native ad, binds the rows and calls setAppInList. The app data
 * lives in static lists and in two preferences, "splash1_json" and "time_of_get_app_splash". The
 * fetch callback writes both preferences and then calls setAppInList again. The start button asks
 * for storage permissions on API 23 and above, then opens StartActivity.
 */
package garrolix.livecricketscore;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdRequest;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garrolix.livecricketscore.TokanData.CallAPI;
import garrolix.livecricketscore.TokanData.PreferencesUtils;
import garrolix.livecricketscore.adapter.AppList_Adapter_home;

public class HomeActivity extends AppCompatActivity {
    /**
     * Milliseconds between the current time and the stored fetch time, set by setAppInList.
     */
    private long diffMills = 0;
    private InterstitialAd interstitialAdFB;
    private NativeAd nativeAd;
    private PreferencesUtils pref;
    ImageView creation;
    private ImageView start;
    /**
     * Whole hours from diffMills, truncated toward zero, or 0 when the stored time cannot be
     * parsed.
     */
    private int totalHours;
    static SharedPreferences.Editor editor;
    private SharedPreferences sp;
    private String gm;
    private Uri uri;
    /**
     * Set to true once showMoreApps finds a non-empty "data" array.
     */
    private boolean dataAvailable = false;
    /**
     * Set by the fetch success callback. showMoreApps checks it so that an empty list after a
     * fetch does not start yet another fetch.
     */
    private boolean isAlreadyCall = false;




    public static ArrayList<String> mResults = new ArrayList();
    /**
     * The static lists outlive this activity instance. The unsuffixed group holds entries 0–4, the
     * "1" group entries 5–9 and the "2" group the rest. In each group the icon, name and url lists
     * stay aligned by index.
     */
    public static ArrayList<String> listIcon = new ArrayList();
    public static ArrayList<String> listName = new ArrayList();
    public static ArrayList<String> listUrl = new ArrayList();
    public RecyclerView app_list;
    public static ArrayList<String> listIcon1 = new ArrayList();
    public static ArrayList<String> listName1 = new ArrayList();
    public static ArrayList<String> listUrl1 = new ArrayList();
    public RecyclerView app_list1;
    public static ArrayList<String> listIcon2 = new ArrayList();
    public static ArrayList<String> listName2 = new ArrayList();
    public static ArrayList<String> listUrl2 = new ArrayList();
    public RecyclerView app_list2;
    LinearLayout nativeAdContainer,banner_layout;
    int i = 0;
    /**
     * Created once in onCreate and reloaded after each close, so callnext can show a fresh ad.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must be assigned before loadAdmobAd, which calls through this field.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // After one second the Facebook interstitial sequence starts, but only while
        // MainActivity.fb_main_show is set. FbInterstitialTask clears the flag afterward, so the
        // sequence runs once until MainActivity sets it again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if(MainActivity.fb_main_show) {
                    new FbInterstitialTask(HomeActivity.this).execute();
                }

            }

        }, 1000L);

        // mResults is static, so without this clear its entries would carry over from an earlier
        // instance.
        mResults.clear();
        pref = PreferencesUtils.getInstance(this);
        LinearLayout ll = findViewById(R.id.adsize);
        // The ad area stays visible only while a network is present.
        if(isOnline()){
            ll.setVisibility(View.VISIBLE);
        }else {
            ll.setVisibility(View.GONE);
        }
        loadFbNativeAd();
        // bind must run before setAppInList, whose adapters target the RecyclerViews it assigns,
        // and before the click listener below, which needs start.
        bind();
        setAppInList();

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 23 storage access is a runtime permission. Below that it is granted at
                // install, so the code navigates directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestStoragePermissions();
                } else {
                    callnext();
                }
            }
        });
    }

    public void requestStoragePermissions() {
        Dexter.withActivity(HomeActivity.this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // callnext runs only when both permissions are granted. Any denial leaves
                        // the user on this screen with nothing shown.
                        if (report.areAllPermissionsGranted()) {
                            callnext();
                        }
                    }

                    @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing the request lets the system permission dialog appear instead
                        // of a custom rationale.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * StartActivity is started first, then the AdMob interstitial is shown on top only if it has
     * finished loading. Otherwise only the navigation happens.
     */
    private void callnext() {
        startActivity(new Intent(HomeActivity.this, StartActivity.class));
        showAdmobInterstitial();
    }

    /**
     * Shows a progress dialog, waits about five seconds in the background, then shows the Facebook
     * interstitial loaded in onResume if it is ready.
     */
    private class FbInterstitialTask extends AsyncTask<String, Void, String> {
        private Activity activity;
        private ProgressDialog pd;

        @Override
        protected String doInBackground(String... params) {
            // Five one-second sleeps make the wait. An interrupted sleep is swallowed and the loop
            // goes on with the next one.
            for(int i=0; i<5; i++) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    Thread.interrupted();
                }
            }
            pd.dismiss();
            return "Executed";
        }

        public FbInterstitialTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPostExecute(String result) {
            showFBInterstitial();
            // The flag is cleared after the show attempt whether or not an ad was ready, so the
            // delayed task in onCreate will not start again.
            MainActivity.fb_main_show = false;
        }

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(activity, "Please wait ","Ads is loading...");
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    private void bind() {
        start = findViewById(R.id.start);
        creation = findViewById(R.id.creation);
        app_list = findViewById(R.id.grid_More_Apps);
        // A span count of 1 with HORIZONTAL orientation makes each list a single scrolling row.
        app_list.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        app_list1 = findViewById(R.id.grid_More_Apps1);
        app_list1.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        app_list2 = findViewById(R.id.grid_More_Apps2);
        app_list2.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
    }

    private void setAppInList() {
        Calendar cal = Calendar.getInstance();
        // Same pattern as setTimeForApp, so the stored string parses back with one-second
        // precision.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currantTime = sdf.format(cal.getTime());
        String storedDate = pref.getPrefString("time_of_get_app_splash");
        try {
            Date d1 = sdf.parse(currantTime);
            Date d2 = sdf.parse(storedDate);
            //in milliseconds
            diffMills = d1.getTime() - d2.getTime();
            // Integer division truncates. For example, 7,200,000 ms gives 2 hours and 21,599,999
            // ms gives 5, which still counts as fresh.
            totalHours = (int) (diffMills / (60 * 60 * 1000));

        } catch (Exception e) {
            e.printStackTrace();
            totalHours = 0;
        }
        // From 0 to 5 hours the cache is used. Six or more hours, or a negative value when the
        // stored time is ahead of the clock, starts a fetch when online and falls back to the
        // cache when offline.
        if (totalHours >= 0 && totalHours < 6) {
            showMoreApps();
        } else {
            if (isOnline()) {
                callApiForApplist();
            }else {
                showMoreApps();
            }
        }
    }

    /**
     * Parses the cached JSON, copies the optional links into Glob and splits "data" into rows by
     * index: 0–4, 5–9 and 10 onward. For example, 12 entries give rows of 5, 5 and 2. With 7
     * entries the third row keeps whatever adapter it already had.
     */
    private void showMoreApps() {
        String appdata = pref.getPrefString("splash1_json");
        if (!TextUtils.isEmpty(appdata)) {
            try {
                JSONObject json = new JSONObject(appdata);
                // optString returns an empty string for a missing key, so the isEmpty test keeps
                // the existing Glob value in that case.
                if (json.optString("ac_link") != null && !TextUtils.isEmpty(json.optString("ac_link"))) {
                    Glob.acc_link = json.optString("ac_link");
                }

                if (json.optString("privacy_link") != null && !TextUtils.isEmpty(json.optString("privacy_link"))) {
                    Glob.privacy_link = json.optString("privacy_link");
                }
                // getJSONArray throws when "data" is missing. The catch below then leaves every
                // row as it was.
                JSONArray apps = json.getJSONArray("data");
                Log.e("TAG", "showMoreApps: " + apps.length());
                if (apps.length() != 0) {
                    dataAvailable = true;
                    // All nine lists are cleared before refilling so that a second pass, for
                    // example after a fetch, does not append duplicates. The clearing happens only
                    // when the new array is non-empty.
                    listIcon.clear();
                    listName.clear();
                    listUrl.clear();
                    listIcon1.clear();
                    listName1.clear();
                    listUrl1.clear();
                    listIcon2.clear();
                    listName2.clear();
                    listUrl2.clear();

                    for (int i = 0; i < 5 && i < apps.length(); i++) {
                        // getString throws if any of the three fields is missing, which stops all
                        // further parsing. Rows whose adapters were already set keep them.
                        JSONObject obj = apps.getJSONObject(i);
                        String name = obj.getString("application_name");
                        String link = obj.getString("application_link");
                        String icon = obj.getString("icon");
                        System.out.println("photo_name -" + name);
                        System.out.println("photo_link -" + link);
                        System.out.println("photo_icon -" + icon);
                        Log.e(" data ", "photo_name -" + name);
                        Log.e(" data ", "photo_link -" + link);
                        Log.e(" data ", "photo_icon -" + icon);
                        // The icon value is a file name, joined here to a fixed image base path.
                        listIcon.add("http://appstore-images.example/images/" + icon);
                        listName.add(name);
                        listUrl.add(link);
                    }

                    if (listIcon.size() != 0) {
                        final AppList_Adapter_home adp = new AppList_Adapter_home(this, listUrl, listIcon, listName);
                        // The adapter is posted with runOnUiThread because showMoreApps can be
                        // reached from the fetch callback started on a background thread. On the
                        // UI thread the runnable runs at once.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                app_list.setAdapter(adp);
                            }
                        });
                    }

                    // The second row is filled only when there are more than five entries.
                    if (5 < apps.length()) {
                        for (int i = 5; i < 10 && i < apps.length(); i++) {
                            JSONObject obj = apps.getJSONObject(i);
                            String name = obj.getString("application_name");
                            String link = obj.getString("application_link");
                            String icon = obj.getString("icon");
                            System.out.println("photo_name -" + name);
                            System.out.println("photo_link -" + link);
                            System.out.println("photo_icon -" + icon);
                            Log.e(" data ", "photo_name -" + name);
                            Log.e(" data ", "photo_link -" + link);
                            Log.e(" data ", "photo_icon -" + icon);
                            listIcon1.add("http://appstore-images.example/images/" + icon);
                            listName1.add(name);
                            listUrl1.add(link);
                        }

                        if (listIcon1.size() != 0) {
                            final AppList_Adapter_home adp = new AppList_Adapter_home(this, listUrl1, listIcon1, listName1);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    app_list1.setAdapter(adp);
                                }
                            });
                        }
                    }
                    if (10 < apps.length()) {
                        // The third row has no upper bound and takes every remaining entry.
                        for (int i = 10; i < apps.length(); i++) {
                            JSONObject obj = apps.getJSONObject(i);
                            String name = obj.getString("application_name");
                            String link = obj.getString("application_link");
                            String icon = obj.getString("icon");
                            System.out.println("photo_name -" + name);
                            System.out.println("photo_link -" + link);
                            System.out.println("photo_icon -" + icon);
                            Log.e(" data ", "photo_name -" + name);
                            Log.e(" data ", "photo_link -" + link);
                            Log.e(" data ", "photo_icon -" + icon);
                            listIcon2.add("http://appstore-images.example/images/" + icon);
                            listName2.add(name);
                            listUrl2.add(link);
                        }
                        if (listIcon2.size() != 0) {
                            final AppList_Adapter_home adp = new AppList_Adapter_home(this, listUrl2, listIcon2, listName2);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    app_list2.setAdapter(adp);
                                }
                            });
                        }
                    }
                } else {
                    // An empty array starts a fetch unless one has already succeeded in this
                    // instance. This stops a fetch, empty result, fetch cycle.
                    if (!isAlreadyCall) {
                        callApiForApplist();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // With no cached JSON at all, a fetch starts regardless of connectivity. The failure
            // and cancel callbacks do nothing, so the rows stay empty.
            callApiForApplist();
        }
    }

    private void callApiForApplist() {
        // The request runs on a new thread with the path "splash_5/" plus Glob.appID.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CallAPI.callGet("", "splash_5/" + Glob.appID, false, new CallAPI.ResultCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String responseString) {
                        // The response and the current time are stored before setAppInList runs
                        // again. totalHours is then 0, so showMoreApps reads the new response
                        // instead of fetching a second time.
                        isAlreadyCall = true;
                        System.out.println("Response-" + responseString);
                        System.out.println("Code-" + statusCode);
                        pref.setPrefString("splash1_json", responseString);
                        setTimeForApp();
                        setAppInList();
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

    /**
     * Records the fetch time in the format setAppInList parses.
     */
    void setTimeForApp() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currantTime = sdf.format(cal.getTime());
        pref.setPrefString("time_of_get_app_splash", currantTime);
    }

    private void loadFbNativeAd() {
        nativeAdContainer = findViewById(R.id.native_ad_container);
        banner_layout = findViewById(R.id.banner_layout);
        // When online, the banner area is hidden and the native container shown. When offline, the
        // reverse. The container gets content only in onAdLoaded, so after a load error it stays
        // visible but empty.
        if (isOnline()) {
            banner_layout.setVisibility(View.INVISIBLE);
            nativeAdContainer.setVisibility(View.VISIBLE);
            nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb));
            nativeAd.setAdListener(new NativeAdListener() {

                @Override
                public void onMediaDownloaded(Ad ad) {
                    Log.e("TAG", "Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("TAG", "Native ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    Log.d("TAG", "Native ad is loaded and ready to be displayed!");
                    // Inflate Native Ad into Container
                    nativeAdContainer = findViewById(R.id.native_ad_container);
                    LayoutInflater inflater = LayoutInflater.from(HomeActivity.this);
                    // The view is inflated with attachToRoot false and then added explicitly, so
                    // the cast to LinearLayout applies to the inflated root.
                    LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer, false);
                    nativeAdContainer.addView(adView);

                    // Add the AdChoices icon
                    LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(HomeActivity.this, nativeAd, true);
                    adChoicesContainer.addView(adChoicesView, 0);

                    // Create native UI using the ad metadata.
                    AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                    // Set the Text.
                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    nativeAdBody.setText(nativeAd.getAdBodyText());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    // INVISIBLE rather than GONE keeps the button's space in the layout.
                    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                    // Create a list of clickable views
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    // Register the Title and CTA button to listen for clicks.
                    nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d("TAG", "Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d("TAG", "Native ad impression logged!");
                }
            });
            nativeAd.loadAd();
        } else {
            banner_layout.setVisibility(View.VISIBLE);
            nativeAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true also while a connection is still being set up, not only when fully connected.
     */
    public boolean isOnline() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null) {
            return false;
        }
        return netInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Both flags are set before MainActivity starts so it can read them. finish ends this
        // instance instead of leaving it in the back stack.
        Glob.dialog = true;
        MainActivity.rate_us_dialog = true;
        startActivity(new Intent(HomeActivity.this, MainActivity.class));
        finish();
    }

    private com.google.android.gms.ads.InterstitialAd createAdmobFullAd() {
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            // An interstitial can be shown only once, so a new request starts as soon as the
            // current one closes.
            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }
        });
        return interstitialAd;
    }

    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Does nothing when the ad is not loaded yet. The caller has already navigated regardless.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null) {
            if (mInterstitialAdMob.isLoaded()) {
                mInterstitialAdMob.show();
            }
        }
    }


    private void loadFBInterstitialAd() {
        // The previous instance is destroyed before the field is replaced on each resume.
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Loading is asynchronous. showFBInterstitial shows the ad only if loading has finished by
        // the time FbInterstitialTask completes.
        interstitialAdFB.loadAd();
    }

    private void showFBInterstitial() {
        if (interstitialAdFB != null) {
            if (interstitialAdFB.isAdLoaded()) {
                interstitialAdFB.show();
            }
        }
    }

    /**
     * A new Facebook interstitial is created and loaded on every resume, so one may be ready when
     * FbInterstitialTask finishes. The previous instance is destroyed before it is replaced.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadFBInterstitialAd();
    }
}
