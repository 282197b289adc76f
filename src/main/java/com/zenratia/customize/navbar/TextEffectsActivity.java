/*
 * Lists the text animation effects, and when the user taps one it previews the effect on a sample
 * text line and saves its number under animate_text_animation_no_key. onCreate builds the layout,
 * the toolbar and the list view once. onResume rebuilds the shared static effects list from a
 * string array, pairing each name with AppClass.techniques_array by index, attaches a new adapter
 * and runs the ad check. A tap arrives at onItemClickListener, which stores the index through
 * StoredPreferencesValue and restarts an endless YoYo preview that onDestroy stops. The back
 * button, toolbar home and interstitial close paths all end in BackScreen, which finishes the
 * activity.
 */
package com.zenratia.customize.navbar;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zenratia.customize.navbar.adapters.TextEffectsRecyclerAdapter;
import com.zenratia.customize.navbar.ads.Screen;
import com.zenratia.customize.navbar.classes.TextEffectsData;
import com.wooplr.spotlight.utils.Utils;

import java.util.ArrayList;

public class TextEffectsActivity extends AppCompatActivity implements TextEffectsRecyclerAdapter.SingleClickListener {

    ActionBar actionBar;
    TextView effectsNameText;
    RecyclerView effectsList;
    TextEffectsRecyclerAdapter effectsAdapter;
    /**
     * Holds this instance, assigned in SetView.
     */
    public Activity text_effects_activity;
    /**
     * This list is static, so it is shared by every instance. It is cleared and refilled on each
     * resume, and the adapter is built on this same list object.
     */
    public static ArrayList<TextEffectsData> array_text_effects = new ArrayList<TextEffectsData>();
    String[] effectNames;
    Animation pushAnimation;
    TextEffectsData currentEffect;
    /**
     * Handle to the running preview animation; it stays null until the first tap.
     */
    private YoYo.YoYoString rope;
    TextView toolbarTitle;
    Techniques technique;
    // Start - Ads
    InterstitialAd interstitialAd;
    AdRequest interstitialAdRequest;
    RelativeLayout adContainer;
    AdRequest bannerAdRequest;
    // End - Ads
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetView();
    }

    /**
     * Must run before GetTextEffectsData because it assigns effectsList. onCreate calls it before
     * onResume runs, which keeps that order.
     */
    private void SetView() {
        setContentView(R.layout.activity_text_effects);

        text_effects_activity = this;
        // change status bar color - start
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Setting the status and navigation bar colours needs
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and API 21 or later, hence the version check.
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        }
        // change Status bar color - end
        setUpActionBar();
        pushAnimation = AnimationUtils.loadAnimation(this, R.anim.view_push);

        effectsNameText = findViewById(R.id.effects_txt_name);
        effectsList = findViewById(R.id.effects_rv_list);
        // Declares that adapter changes do not resize the RecyclerView itself, which spares a full
        // layout pass on updates.
        effectsList.setHasFixedSize(true);
        effectsList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.recycler_divider));
        effectsList.addItemDecoration(itemDecoration);
    }

    private void GetTextEffectsData() {
        // Clear Current Array List

        array_text_effects.clear();
        effectNames = getResources().getStringArray(R.array.text_effects_names);

        if (effectNames != null && effectNames.length > 0) {
            for (int index = 0; index < effectNames.length; index++) {
                String effectName = effectNames[index].trim();
                // Name i is paired with techniques_array[i], so the third name gets
                // techniques_array[2]. techniques_array must be at least as long as the names
                // array, or this line throws ArrayIndexOutOfBoundsException.
                Techniques techniques = AppClass.techniques_array[index];

                currentEffect = new TextEffectsData(index, effectName, techniques);
                array_text_effects.add(currentEffect);
            }
        }

        // With no names, no adapter is set and the list stays empty. Otherwise a fresh adapter and
        // click listener replace the previous ones on each resume.
        if (array_text_effects.size() > 0) {
            effectsAdapter = new TextEffectsRecyclerAdapter(this, array_text_effects);
            effectsList.setAdapter(effectsAdapter);
            effectsAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void setUpActionBar() {
        Toolbar actionbarToolbar = findViewById(R.id.toolbar_actionbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Text Effects");
        // setSupportActionBar must come before getSupportActionBar; without it the getter returns
        // null and the next line throws.
        setSupportActionBar(actionbarToolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // The superclass handler still runs after the home arrow has been handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and the ad branch below then decides how the
        // screen exits.
        super.onBackPressed();
        // ADS Process - Start
        FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        // Ads are always treated as removed, whatever the stored value
        boolean ppn_remove_ads = true;
        if (ppn_remove_ads) {
            BackScreen();
        } else {
            ShowInterstitialAd();
        }
        // ADS Process - End
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding here rather than in onCreate repeats the clear-and-refill each time the
        // screen returns to the foreground.
        GetTextEffectsData();
        // ADS Process - Start
        AdMobConsent();
        // ADS Process - End
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The preview repeats forever, so it is stopped with the screen.
        if (rope != null) { rope.stop(true); }
    }

    @Override
    public void onItemClickListener(int position, View view) {

        effectsAdapter.selectedItem();

        int effect_no = array_text_effects.get(position).getTextTechniqueNo();
        String textEffectName = array_text_effects.get(position).getTextEffectName();
        technique = array_text_effects.get(position).getEffectTechnique();

        // The tapped index is saved before the preview starts, through a synchronous commit on the
        // main thread.
        StoredPreferencesValue.setTextAnimationEffectNo(StoredPreferencesValue.animate_text_animation_no_key, effect_no, this);

        // The previous endless animation is stopped first; otherwise two animations would run on
        // the same TextView.
        if (rope != null) { rope.stop(true); }

        effectsNameText.setText(textEffectName);

        // Each cycle lasts 1200 ms and repeats until it is stopped, scaling and rotating about the
        // centre of the text view.
        rope = YoYo.with(technique).duration(1200).repeat(YoYo.INFINITE).pivot(
                YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT).playOn(effectsNameText);
    }

    /* ADS PROCESS - START */
    private void AdMobConsent() {
        FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        // Ads are always treated as removed, whatever the stored value
        boolean ppn_remove_ads = true;
        // When ads are off, or the device is offline, the ad container is hidden and nothing is
        // requested.
        if (ppn_remove_ads  ||  ! PPNClass.isOnline(this)) {
            HideViews();
            return;
        }

        // Check for EEA user - start
        boolean eu_set = FastSave.getInstance().getBoolean("EEA_USER", false);
        // An EEA user with no stored consent goes through PPNClass.DoConsentProcess. Everyone
        // else, including EEA users whose consent is already recorded, goes straight to
        // AdsProcess.
        if (eu_set) {
            // Check ADS Consent - Start
            boolean ads_consent_set = FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false);
            if (! ads_consent_set) {
                PPNClass.DoConsentProcess(this, text_effects_activity);
            } else {
                AdsProcess();
            }
            // Check ADS Consent - End
        } else {
            AdsProcess();
        }
        // Check for EEA user - End
    }
    private void AdsProcess() {
        boolean gp_user = FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false);

        // Both ads are loaded only when GOOGLE_PLAY_STORE_USER_ONLY is true; otherwise the
        // container is hidden.
        if (gp_user) {
            // ADS SHOW PROCESS
            LoadAdMobBannerAd();
            LoadInterstitialAd();
        } else {
            HideViews();
        }
    }
    private void HideViews() {
        adContainer = this.findViewById(R.id.ad_layout);
        adContainer.setVisibility(View.GONE);
    }
    private void LoadAdMobBannerAd() {
        // Any exception while building, loading or sizing the banner is printed and swallowed, so
        // the screen keeps working with the container as it was.
        try {
            Bundle extras = new Bundle();
            // The npa value of 1 is the AdMob extra for non-personalized ads. The bundle is
            // attached only when SHOW_NON_PERSONALIZE_ADS is set.
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false)) {
                bannerAdRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                bannerAdRequest = new AdRequest.Builder().build();
            }
            adContainer = this.findViewById(R.id.ad_layout);
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(PPNHelper.ad_mob_banner_id);
            mAdView.loadAd(bannerAdRequest);
            adContainer.addView(mAdView);
            //Adjusting ad view - start
            Screen ads_screen = new Screen(this);
            RelativeLayout.LayoutParams params;
            // Example: a height of 800 is not above 800 but is above 400, so the container gets
            // 50dp. A height of 400 or less gets 32dp.
            if (ads_screen.getHeight() > 800) {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.dpToPx(90));
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adContainer.setLayoutParams(params);
            } else if (ads_screen.getHeight() > 400) {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.dpToPx( 50));
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adContainer.setLayoutParams(params);
            } else if (ads_screen.getHeight() <= 400) {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.dpToPx( 32));
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adContainer.setLayoutParams(params);
            }
            //Adjusting ad view - end
        } catch (Exception ex) { ex.printStackTrace(); }
    }
    private void LoadInterstitialAd() {
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false)) {
                interstitialAdRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                interstitialAdRequest = new AdRequest.Builder().build();
            }
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(PPNHelper.ad_mob_interstitial_ad_id);
            interstitialAd.loadAd(interstitialAdRequest);
            // Closing a shown interstitial leads to BackScreen, so the screen exits after the ad.
            // A failed load does nothing here, because ShowInterstitialAd falls back to BackScreen
            // whenever the ad is not loaded.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    BackScreen();
                }
                @Override
                public void onAdFailedToLoad(int errorCode) {}
                @Override
                public void onAdOpened() { super.onAdOpened(); }
                @Override
                public void onAdLoaded() {}
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    private void ShowInterstitialAd() {
        // Shows the ad only when one has finished loading; a null or still-loading ad leads
        // directly to BackScreen instead.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            BackScreen();
        }
    }
    private void BackScreen() {

        // finish is called first and the AppClass exit transition afterwards, which is the point
        // at which Android applies a pending exit animation.
        finish();
        AppClass.overridePendingTransitionExit(this);
    }
    /* ADS PROCESS - END */
}
