/*
 * Shows a list of navigation bar backgrounds read from a bundled JSON resource. It saves the
 * user's pick and a service on/off flag in preferences. onCreate builds the views, may show a
 * showcase hint on the service switch, and restores the switch from saved state. It then starts
 * GetNavBGTask, which parses the resource into bgList off the main thread and posts a code to
 * data_handler; the handler binds the adapter or shows the empty label, then hides the loading
 * animation. Item clicks return through NavBGClickListener, and each onResume decides whether the
 * bottom ad container is filled or hidden.
 */
package com.zenratia.customize.navbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.zenratia.customize.navbar.adapters.NavBGRecyclerAdapter;
import com.zenratia.customize.navbar.ads.Screen;
import com.zenratia.customize.navbar.classes.NavigationBgData;
import com.zenratia.customize.navbar.customviews.SwitchButton;
import com.wooplr.spotlight.utils.Utils;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own item click listener; it is registered on each new adapter that data_handler
 * builds.
 */
public class NavigationBGActivity extends AppCompatActivity implements NavBGRecyclerAdapter.NavBGClickListener {

    private String className = getClass().getName();
    public Activity nav_bg_activity;

    Toolbar toolbar;
    TextView toolbarTitle, noDataLabel, serviceLabel;
    ActionBar actionBar;
    RecyclerView recyclerView;
    NavBGRecyclerAdapter adapter;
    /**
     * Filled by GetNavBGTask's background step and read by data_handler and the click handler; the
     * same list object is passed to the adapter, so adapter positions index it directly.
     */
    ArrayList<NavigationBgData> bgList = new ArrayList<>();
    /**
     * Scratch reference for the entry being parsed; each loop pass assigns a new object before
     * adding it to bgList.
     */
    NavigationBgData currentData;

    RelativeLayout adLayout;
    AdRequest adRequest;

    LottieAnimationView animationView;
    SwitchButton serviceSwitch;

    /**
     * Both are loaded in GetSetPreferenceValues; animServiceOn holds the saved state the switch is
     * set to.
     */
    boolean serviceRunning, animServiceOn = false;

    GetNavBGTask loadTask;

    /**
     * Created during construction on the main thread, so its messages are handled on that thread,
     * which lets the background task hand over results that touch views. Code 0 means a JSON array
     * was read; code 99 means no usable array was found.
     */
    @SuppressLint("HandlerLeak")
    private Handler data_handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // An array with zero entries still sends code 0, so this test chooses between
                    // the list and the no-data label. A new adapter is made for each code 0
                    // received.
                    if (bgList.size() > 0) {
                        noDataLabel.setVisibility(View.GONE);

                        adapter = new NavBGRecyclerAdapter(NavigationBGActivity.this, bgList);
                        recyclerView.setAdapter(adapter);
                        adapter.setOnItemClickListener(NavigationBGActivity.this);

                    } else {
                        noDataLabel.setVisibility(View.VISIBLE);
                    }
                    DismissProgressBar();
                    break;

                // Code 99 hides only the animation; the no-data label keeps the GONE state set in
                // SetView.
                case 99:
                    DismissProgressBar();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity; BackScreen then also calls finish and
        // applies the app's exit transition.
        super.onBackPressed();
        BackScreen();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetView();
    }

    private void SetView() {
        setContentView(R.layout.activity_navigation_bg_list);

        // Handle to this screen, passed to the consent flow in AdMobConsent.
        nav_bg_activity = this;

        // Status and navigation bar colors can only be set from Lollipop on, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for those colors to show.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));
            window.setNavigationBarColor(this.getResources().getColor(R.color.colorPrimary));
        }

        setUpActionBar();

        noDataLabel = findViewById(R.id.nav_bg_lbl_no_data);
        noDataLabel.setVisibility(View.GONE);

        animationView = findViewById(R.id.animation_view);
        // Stays hidden until the load task's onPreExecute shows it.
        animationView.setVisibility(View.GONE);

        serviceLabel = findViewById(R.id.nav_bg_txt_service);
        serviceLabel.setText("Navigation Background Service");

        serviceSwitch = findViewById(R.id.nav_bg_switch_service);

        recyclerView = findViewById(R.id.nav_bg_rv_list);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Runs after serviceSwitch is found because the showcase target is that view.
        SingleShowCaseView();

        // Sets the switch before its listener is attached below, so restoring the saved state
        // cannot write preferences back.
        GetSetPreferenceValues();

        // Started once per onCreate; its background step clears bgList first, so a rerun replaces
        // the list rather than appending to it.
        loadTask = new GetNavBGTask();
        loadTask.execute();

        serviceSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Turning this service on also stores the GIF service flag as off, so this screen
                // never leaves both on; turning it off leaves the GIF flag untouched.
                if (isChecked) {
                    serviceSwitch.setChecked(true);
                    StoredPreferencesValue.setNavBGServiceOnOff("nav_bg_anim_service", true, NavigationBGActivity.this);
                    StoredPreferencesValue.setGIFServiceOnOff("nav_gif_anim_service", false, NavigationBGActivity.this);
                } else {
                    serviceSwitch.setChecked(false);
                    StoredPreferencesValue.setNavBGServiceOnOff("nav_bg_anim_service", false, NavigationBGActivity.this);
                }
            }
        });
    }

    private void GetSetPreferenceValues() {
        serviceRunning = StoredPreferencesValue.getNavigationServiceOnOff("service_running", NavigationBGActivity.this);
        animServiceOn = StoredPreferencesValue.getNavBGServiceOnOff("nav_bg_anim_service", NavigationBGActivity.this);

        if (animServiceOn) {
            serviceSwitch.setChecked(true);
        } else {
            serviceSwitch.setChecked(false);
        }
    }

    private void SingleShowCaseView() {
        // The hint shows while this flag is false. The flag is set only when the target itself is
        // tapped, and cancelable(false) keeps outside taps from dismissing it, so until that tap
        // the hint appears again on later visits.
        boolean navBGShowCaseShow = ShowCasePreferencesValue.getNavBGShowCaseShow("navigation_bg_showcase", NavigationBGActivity.this);

        if (!navBGShowCaseShow) {
            TapTarget target = TapTarget.forView(serviceSwitch, getResources().getString(R.string.nav_bg_show_case_title), getResources().getString(R.string.nav_bg_show_case_desc)).
                    outerCircleColor(R.color.toolbar_color_dark)      // Specify a color for the outer circle
                    .outerCircleAlpha(0.70f)            // Specify the alpha amount for the outer circle
                    .targetCircleColor(R.color.white)   // Specify a color for the target circle
                    .titleTextSize(20)                  // Specify the size of the title text
                    .titleTextColor(R.color.white)      // Specify the color of the title text
                    .descriptionTextSize(14)            // Specify the size of the description text
                    .descriptionTextColor(R.color.white_light)  // Specify the color of the description text
                    .textColor(R.color.white)            // Specify a color for both the title and description text
                    .textTypeface(Typeface.SANS_SERIF)  // Specify a typeface for the text
                    .dimColor(R.color.black)            // Dim behind the view with the given color
                    .drawShadow(true)                   // Whether to draw a drop shadow or not
                    .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                    .tintTarget(false)                   // Whether to tint the target view's color
                    .transparentTarget(false)           // Specify whether the target is transparent (displays the content underneath)
                    .targetRadius(60);                  // Specify the target radius

            TapTargetView.showFor(this, target, new TapTargetView.Listener() {
                @Override
                public void onTargetClick(TapTargetView view) {
                    super.onTargetClick(view);
                    ShowCasePreferencesValue.setNavBGShowCaseShow("navigation_bg_showcase", true, NavigationBGActivity.this);
                }
            });
        }
    }

    private void setUpActionBar() {
        toolbar = findViewById(R.id.toolbar_actionbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Navigation Background");
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // The built-in title is hidden because toolbarTitle carries the text; the up arrow is
        // handled in onOptionsItemSelected.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Reports to the UI only through data_handler messages; its return value is always null.
     */
    public class GetNavBGTask extends AsyncTask<String, Void, String> {

        /**
         * Runs on the main thread before the background step and shows the loading animation that
         * both handler codes hide.
         */
        protected void onPreExecute() {
            ShowProgressBar();
        }

        protected String doInBackground(String... param) {
            try {
                bgList.clear();
                InputStream is = getResources().openRawResource(R.raw.navigation_bg);
                int size = is.available();

                byte[] buffer = new byte[size];

                is.read(buffer);

                is.close();

                String json = new String(buffer, "UTF-8");

                // A parse failure is logged and leaves obj null, which falls through to code 99.
                JSONObject obj = null;
                try {
                    obj = new JSONObject(json);
                } catch (Exception e) {
                    Log.e("JSON", e.toString());
                }

                // A null object, a missing data key, or a data value that is not an array each
                // send 99; only a readable array sends 0.
                if (obj != null) {
                    if (obj.has("data")) {
                        JSONArray jArray = obj.optJSONArray("data");

                        JSONObject currentObj;
                        bgList.clear();
                        if (jArray != null) {
                            for (int i = 0; i < jArray.length(); i++) {
                                currentObj = jArray.optJSONObject(i);
                                currentData = new NavigationBgData();

                                // optString returns an empty string for a missing key, so an
                                // absent name or URL is stored as an empty string after trim.
                                String bg_name = currentObj.optString("bg_name");
                                String bg_url = currentObj.optString("bg_url");

                                // bg_no is the entry's index in the JSON array; since bgList was
                                // cleared before the loop it also equals the list position, e.g.
                                // the third entry gets bg_no 2 and sits at index 2.
                                currentData.bg_no = i;
                                currentData.bg_name = bg_name.trim();
                                currentData.bg_url = bg_url.trim();

                                bgList.add(currentData);
                            }

                            // Sent only after the loop, so the handler sees the complete list.
                            data_handler.sendMessage(data_handler.obtainMessage(0));

                        } else {
                            data_handler.sendMessage(data_handler.obtainMessage(99));
                        }
                    } else {
                        data_handler.sendMessage(data_handler.obtainMessage(99));
                    }
                } else {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                }

            } catch (Exception e) {
                // An I/O or parsing exception outside the inner try is printed, and no message is
                // posted to the handler in that case.
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String result) {
            handleResult(result);
        }

        protected void handleResult(String result) {
        }
    }

    public void ShowProgressBar() {
        // Both progress methods do nothing when animationView is null.
        if (animationView != null)
            animationView.setVisibility(View.VISIBLE);
    }

    public void DismissProgressBar() {
        if (animationView != null)
            animationView.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow reports android.R.id.home; routing it to onBackPressed gives it
        // the same exit path as the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void BackScreen() {
        finish();
        // Closes the screen, then applies the app's shared exit transition through AppClass.
        AppClass.overridePendingTransitionExit(NavigationBGActivity.this);
    }

    @Override
    public void onItemClickListener(int position, View view) {
        // The adapter is told of the selection first, then the entry's index and URL are saved
        // under nav_bg_position and nav_bg_select_url. The position comes from the adapter built
        // on bgList, so it indexes the same list.
        adapter.selectedItem();

        int bg_no = bgList.get(position).bg_no;
        String bg_url = bgList.get(position).bg_url;

        StoredPreferencesValue.setNavBGPosition("nav_bg_position", bg_no, NavigationBGActivity.this);
        StoredPreferencesValue.setNavBGUrl("nav_bg_select_url", bg_url, NavigationBGActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the ad container is shown or hidden again each time the screen
        // returns to the front.
        AdMobConsent();
    }

    private void AdsProcess() {
        // A banner loads only when GOOGLE_PLAY_STORE_USER_ONLY is saved as true; otherwise,
        // including when the key is absent, the container is hidden.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
            LoadAdMobBannerAd();
        } else {
            HideViews();
        }
    }

    private void AdMobConsent() {
        // The stored flag is read, but ads are always treated as removed
        FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        final boolean isRemoveAds = true;

        // With isRemoveAds true this test fails, so the method goes to HideViews; the consent and
        // ad branches run only when that value is false and the device is online.
        if (!isRemoveAds && (PPNClass.isOnline(NavigationBGActivity.this))) {
            boolean isEEAUser = FastSave.getInstance().getBoolean("EEA_USER", false);

            boolean isConsentSet = FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false);

            // EEA users without a saved consent go through the consent flow instead of loading
            // ads; all other users go on to AdsProcess.
            if (isEEAUser && !isConsentSet) {
                PPNClass.DoConsentProcess(NavigationBGActivity.this, nav_bg_activity);
            } else {
                AdsProcess();
            }
        } else {
            HideViews();
        }
    }

    private void LoadAdMobBannerAd() {
        try {
            boolean showNonPersonalizedAds = FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false);

            if (showNonPersonalizedAds) {
                Bundle extras = new Bundle();
                // The npa extra set to "1" asks AdMob for non-personalized ads when
                // SHOW_NON_PERSONALIZE_ADS is saved as true.
                extras.putString("npa", "1");
                adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                adRequest = new AdRequest.Builder().build();
            }

            adLayout = findViewById(R.id.ad_layout);

            AdView adView = new AdView(this);
            // SMART_BANNER lets the ad size itself to the screen width.
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(PPNHelper.ad_mob_banner_id);
            adView.loadAd(adRequest);

            adLayout.addView(adView);

            Screen screen = new Screen(NavigationBGActivity.this);

            // The container height follows the screen height: above 800 gives 90dp, above 400
            // gives 50dp, and up to 400 gives 32dp. The container is always anchored to the bottom
            // of the parent.
            if (screen.getHeight() > 800) {
                // Example: a getHeight() of 600 fails the first test and passes the second, giving
                // a 50dp container. Each branch builds fresh params, so the width stays
                // WRAP_CONTENT.
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.dpToPx(90));
                param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adLayout.setLayoutParams(param);
            } else if (screen.getHeight() > 400) {
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.dpToPx(50));
                param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adLayout.setLayoutParams(param);
            } else if (screen.getHeight() <= 400) {
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.dpToPx(32));
                param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adLayout.setLayoutParams(param);
            }
        } catch (Exception ex) {
            // A failure while building the request or sizing the container is printed, and the
            // screen carries on without the remaining banner setup.
            ex.printStackTrace();
        }
    }

    private void HideViews() {
        // Looks up ad_layout itself because this can run before LoadAdMobBannerAd has ever set the
        // field.
        adLayout = findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.GONE);
    }
}
