/*
 * Lists navigation-bar GIF backgrounds from a bundled JSON resource and saves the user's choice
 * and the GIF service switch in preferences. onCreate runs SetView, which colors the system bars,
 * sets up the toolbar, may show a one-time showcase on the switch, syncs the switch from
 * preferences and then starts GetNavGIFTask. The task parses the raw resource off the main thread
 * into the shared gifList and posts code 0 or 99 to data_handler. On the main thread, data_handler
 * either binds the adapter or shows the empty label, and hides the progress animation. onResume
 * runs the ad path, and tapping an item saves its number and URL.
 */
package com.zenratia.customize.navbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.appizona.yehiahd.fastsave.FastSave;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zenratia.customize.navbar.adapters.NavGIFRecyclerAdapter;
import com.zenratia.customize.navbar.ads.Screen;
import com.zenratia.customize.navbar.classes.NavigationGIFData;
import com.zenratia.customize.navbar.customviews.SwitchButton;
import com.wooplr.spotlight.utils.Utils;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the adapter's click listener, so list taps arrive in onItemClickListener.
 */
public class NavigationGIFActivity extends AppCompatActivity implements NavGIFRecyclerAdapter.GIFClickListener{

    public Activity nav_gif_activity;
    RelativeLayout adLayout;
    AdRequest adRequest;

    ActionBar actionBar;
    TextView toolbarTitle;

    String className = this.getClass().getName();
    boolean navServiceOn = false,gifServiceOn;

    TextView serviceText, noDataLabel;
    SwitchButton serviceSwitch;
    RecyclerView recyclerView;
    NavGIFRecyclerAdapter gifAdapter;
    GetNavGIFTask gifTask;
    /**
     * Filled by GetNavGIFTask on a background thread, then read on the main thread by data_handler
     * and onItemClickListener after the task has posted its message.
     */
    ArrayList<NavigationGIFData> gifList = new ArrayList<>();
    /**
     * Holds the entry most recently built during parsing; each loop pass replaces it with a new
     * object.
     */
    NavigationGIFData currentData;
    LottieAnimationView progressView;

    @SuppressLint("HandlerLeak")
    private Handler data_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 0 means parsing finished; code 99 means the JSON could not be parsed or had no
            // "data" array.
            switch (msg.what) {
                case 0:
                    // An adapter is created only for a non-empty list; with zero entries the
                    // no-data label is shown instead and the list stays empty.
                    if (gifList.size() > 0) {
                        noDataLabel.setVisibility(View.GONE);
                        gifAdapter = new NavGIFRecyclerAdapter(NavigationGIFActivity.this, gifList);
                        recyclerView.setAdapter(gifAdapter);
                        gifAdapter.setOnItemClickListener(NavigationGIFActivity.this);
                    }
                    else{
                        noDataLabel.setVisibility(View.VISIBLE);
                    }
                    DismissProgressBar();
                    break;

                // Failure only stops the progress animation; the no-data label keeps the GONE
                // state set in SetView.
                case 99:
                    DismissProgressBar();
                    break;
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the ad layout state is re-evaluated each time the screen
        // returns.
        AdMobConsent();
    }

    private void SetView(){
        setContentView(R.layout.activity_navigation_bg_list);
        // This reference is passed to the consent process as the activity to work with.
        nav_gif_activity = NavigationGIFActivity.this;

        // Status and navigation bar colors need API 21, and the flag is required for those colors
        // to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        }

        setUpActionBar();

        noDataLabel = findViewById(R.id.nav_bg_lbl_no_data);
        // Hidden until data_handler decides whether the list is empty.
        noDataLabel.setVisibility(View.GONE);

        progressView = findViewById(R.id.animation_view);
        progressView.setVisibility(View.GONE);

        serviceText = findViewById(R.id.nav_bg_txt_service);
        serviceText.setText("Navigation GIF Service");
        serviceSwitch = findViewById(R.id.nav_bg_switch_service);
        recyclerView = findViewById(R.id.nav_bg_rv_list);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Must follow the serviceSwitch lookup, because the showcase targets that view.
        SingleShowCaseView();

        // Sets the switch before the listener is attached below, so this initial state change
        // cannot write back to preferences.
        GetSetPreferenceValues();

        // Started after recyclerView and the labels are assigned, because data_handler uses them
        // when the task reports.
        gifTask = new GetNavGIFTask();
        gifTask.execute();

        serviceSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Turning GIF on also turns the background service flag off, so the two are not
                // left on together; turning GIF off leaves the background flag as it is.
                if(isChecked){
                    serviceSwitch.setChecked(true);
                    StoredPreferencesValue.setGIFServiceOnOff("nav_gif_anim_service", true, NavigationGIFActivity.this);
                    StoredPreferencesValue.setNavBGServiceOnOff("nav_bg_anim_service", false, NavigationGIFActivity.this);
                }
                else{
                    serviceSwitch.setChecked(false);
                    StoredPreferencesValue.setGIFServiceOnOff("nav_gif_anim_service", false, NavigationGIFActivity.this);
                }
            }
        });

    }

    private void GetSetPreferenceValues(){
        navServiceOn = StoredPreferencesValue.getNavigationServiceOnOff("service_running", NavigationGIFActivity.this);

        gifServiceOn = StoredPreferencesValue.getGIFServiceOnOff("nav_gif_anim_service", NavigationGIFActivity.this);
        if(gifServiceOn){
            serviceSwitch.setChecked(true);
        }
        else{
            serviceSwitch.setChecked(false);
        }
    }

    private void HideViews(){
        // Looked up on each call, because this can run before LoadAdMobBannerAd has assigned
        // adLayout.
        adLayout = findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.GONE);
    }

    private void BackScreen(){
        finish();
        // Finishes first, then applies the app's exit transition.
        AppClass.overridePendingTransitionExit(NavigationGIFActivity.this);
    }

    private void AdMobConsent(){
        FastSave.getInstance().getBoolean("REMOVE_ADS", false);

        // Ads are always treated as removed here
        boolean bReturn = true;

        // Being offline also hides the ad layout.
        if(bReturn == true || !PPNClass.isOnline(NavigationGIFActivity.this)){
            HideViews();
        }
        else {
            // Get Current Consent Status
            if (FastSave.getInstance().getBoolean("EEA_USER", false) &&
                    !FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                // EEA users with no stored consent go to the consent process, which receives
                // nav_gif_activity as set in SetView.
                PPNClass.DoConsentProcess(NavigationGIFActivity.this, nav_gif_activity);
            } else {
                AdsProcess();
            }
        }
    }

    private void AdsProcess(){
        // Defaults to false, so a banner loads only when this flag was stored as true.
        boolean playStoreUserOnly = FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false);

        if (playStoreUserOnly) {
            LoadAdMobBannerAd();
        } else {
            HideViews();
        }
    }

    private void LoadAdMobBannerAd(){
        try{
            Bundle extras = new Bundle();
            // The "npa" = "1" extra asks AdMob for non-personalized ads; it is attached only when
            // SHOW_NON_PERSONALIZE_ADS is set.
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                adRequest = new AdRequest.Builder().build();
            }

            adLayout = findViewById(R.id.ad_layout);
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(PPNHelper.ad_mob_banner_id);
            adView.loadAd(adRequest);
            // The banner is added before the container is sized, so the height rules below resize
            // the layout that already holds it.
            adLayout.addView(adView);

            Screen screen = new Screen(this);

            // Screen height picks the banner area: above 800 gives 90dp, above 400 gives 50dp, and
            // up to 400 gives 32dp.
            if (screen.getHeight() > 800) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.dpToPx(90));
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adLayout.setLayoutParams(params);
            } else if (screen.getHeight() > 400) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.dpToPx(50));
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adLayout.setLayoutParams(params);
            } else if (screen.getHeight() <= 400) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.dpToPx(32));
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adLayout.setLayoutParams(params);
            }


        } catch (Exception ex) {
            // Any failure while building the banner is only printed; the layout keeps whatever
            // state it had reached.
            ex.printStackTrace();
        }
    }

    private void SingleShowCaseView() {
        // Reads false until the user has tapped the showcase target, so the tour appears on each
        // visit until then.
        boolean nav_gif_single_view = ShowCasePreferencesValue.getNavGIFShowCaseShow("navigation_gif_showcase", NavigationGIFActivity.this);

        if (!nav_gif_single_view) {
            TapTargetView.showFor(this,                 // `this` is an Activity
                    TapTarget.forView(serviceSwitch, getResources().getString(R.string.nav_gif_show_case_title),
                            getResources().getString(R.string.nav_gif_show_case_desc))
                            .outerCircleColor(R.color.toolbar_color_dark)
                            .outerCircleAlpha(.70f)
                            .targetCircleColor(R.color.white)
                            .titleTextSize(20)
                            .titleTextColor(R.color.white)
                            .descriptionTextSize(14)
                            .descriptionTextColor(R.color.white_light)
                            .textColor(R.color.white)
                            .textTypeface(Typeface.SANS_SERIF)
                            .dimColor(R.color.black)
                            .drawShadow(true)
                            .cancelable(false)
                            .tintTarget(false)
                            .transparentTarget(false)
                            .targetRadius(60),

                    new TapTargetView.Listener() {
                        @Override
                        public void onTargetClick(TapTargetView view) {
                            super.onTargetClick(view);
                            // Only a tap on the target records the showcase as seen;
                            // cancelable(false) keeps outside taps from dismissing it.
                            ShowCasePreferencesValue.setNavGIFShowCaseShow("navigation_gif_showcase", true, NavigationGIFActivity.this);

                        }
                    });
        }
    }

    private void setUpActionBar(){
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Background GIF");
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // The default title is hidden in favor of toolbarTitle, and the up arrow is handled as
        // android.R.id.home in onOptionsItemSelected.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public void DismissProgressBar(){
        // The null check covers calls made before SetView has assigned progressView.
        if(progressView != null){
            progressView.setVisibility(View.GONE);
        }
    }

    public void ShowProgressBar(){
        if(progressView != null){
            progressView.setVisibility(View.VISIBLE);
        }
    }

    public class GetNavGIFTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the animation is visible while
            // parsing.
            ShowProgressBar();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // Cleared at the start so a repeated run does not add entries twice.
                gifList.clear();
                InputStream is = getResources().openRawResource(R.raw.gif_bg);
                // The whole raw resource is read in one call into a buffer sized by available().
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();

                String json = new String(buffer, "UTF-8");
                // A parse failure is logged and leaves data null, which leads to code 99.
                JSONObject data = null;
                try {
                    data = new JSONObject(json);
                } catch (Exception e) {
                    Log.e("JSON", e.toString());
                }

                if(data == null){
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                }
                else{
                    // A JSON object without a "data" key also reports code 99.
                    if (data.has("data")) {
                        JSONArray result = data.optJSONArray("data");
                        gifList.clear();

                        if (result == null) {
                            data_handler.sendMessage(data_handler.obtainMessage(99));
                        }

                        // Each element's bg_name and bg_url are trimmed, and gif_no is the
                        // element's index; for example, the third entry gets gif_no 2.
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject object = result.optJSONObject(i);
                            currentData = new NavigationGIFData();

                            String gif_name = object.optString("bg_name");
                            String gif_url = object.optString("bg_url");

                            currentData.gif_no = i;
                            currentData.gif_name = gif_name.trim();
                            currentData.gif_url = gif_url.trim();

                            gifList.add(currentData);
                        }
                        // Posted only after the loop ends, so data_handler sees the complete list.
                        data_handler.sendMessage(data_handler.obtainMessage(0));
                    } else {
                        data_handler.sendMessage(data_handler.obtainMessage(99));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is always null, so onPostExecute passes null to onResultReceived.
            return null;
        }

        /**
         * Its body is empty, so finishing the task has no effect beyond the messages already sent.
         */
        protected void onResultReceived(String result) {
        }

        @Override
        protected void onPostExecute(String result) {
            onResultReceived(result);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        // Inflates blank_menu and then defers to the superclass for the return value.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, BackScreen finishes the activity and applies the exit
        // transition.
        BackScreen();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The toolbar up arrow follows the same path as the hardware back button.
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClickListener(int position, View v) {
        // gifAdapter is set here, because taps come only from the adapter that data_handler
        // created.
        gifAdapter.selectedItem();

        // gif_no equals the parse index, so position 4 stores gif_no 4 unless the list order
        // changes.
        int gif_no = gifList.get(position).gif_no;
        String gif_url = gifList.get(position).gif_url;

        // The number and URL are saved under separate keys, both taken from the same list entry.
        StoredPreferencesValue.setGIFPosition("nav_gif_position", gif_no, NavigationGIFActivity.this);
        StoredPreferencesValue.setGIFUrl("nav_gif_select_url", gif_url, NavigationGIFActivity.this);
    }
}
