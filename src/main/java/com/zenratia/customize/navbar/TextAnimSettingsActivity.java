package com.zenratia.customize.navbar;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.appizona.yehiahd.fastsave.FastSave;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zenratia.customize.navbar.ads.Screen;
import com.zenratia.customize.navbar.customviews.SwitchButton;
import com.wooplr.spotlight.utils.Utils;

public class TextAnimSettingsActivity extends AppCompatActivity {

    /**
     * Handle to this instance, assigned in SetView. It is passed as the Activity for
     * the consent process and for the enter transitions when opening the notes and effects
     * screens.
     */
    public Activity text_anim_settings_activity = null;

    RelativeLayout adLayout;

    //ads
    AdRequest adRequest;

    //actionbar
    ActionBar actionBar;
    TextView titleText;

    //controls
    SwitchButton serviceSwitch, marqueeSwitch, effectsSwitch;
    RelativeLayout notesLayout;
    RelativeLayout textColorLayout;
    ImageView textColorImage;
    SeekBar textSizeSeekBar;
    TextView textSizeText;
    CardView cardSpeed, cardSlideDuration, cardTextPosition;
    SeekBar speedSeekBar, slideDurationSeekBar;
    TextView speedText, slideDurationText;
    RadioButton leftRadio, centerRadio, rightRadio;

    RelativeLayout effectsLayout;

    CardView textColorCard, textSizeCard;
    CardView animationsCard;

    //preferences
    boolean serviceRunning = false;
    int textPosition = 0;

    //variables
    int textColor = 0;
    int textSize = 12;
    int selectedTextSize = 12;
    int textSpeed = 1000;
    int slideDuration = 100000;
    int selectedSpeed = 1000;
    int selectedSlideDuration = 100000;
    boolean textAnimationOn = false;
    boolean textMarqueeOn = false;
    boolean textEffectsOn = false;

    /**
     * Decides on every resume whether the banner area is hidden, sent to the consent flow or
     * filled with an ad.
     */
    private void AdMobConsent() {
        FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        // Ads are always hidden; the stored REMOVE_ADS flag is read but not applied.
        boolean removeAds = true;
        if (!removeAds) {
            if (PPNClass.isOnline(this)) {
                boolean user_in_eea = FastSave.getInstance().getBoolean("EEA_USER", false);
                boolean ads_consent_set = FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false);
                // The consent process runs only for EEA users whose consent is not yet recorded.
                // Everyone else goes straight to the ad check.
                if (user_in_eea && !ads_consent_set) {
                    PPNClass.DoConsentProcess(this, text_anim_settings_activity);
                } else {
                    AdsProcess();
                }
            } else {
                HideViews();
            }
        } else {
            HideViews();
        }
    }

    /**
     * A banner is loaded only when the stored Play Store flag is set. Otherwise the ad area is
     * removed from layout.
     */
    private void AdsProcess() {
        boolean google_play_store_user_only = FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false);
        if (google_play_store_user_only) {
            LoadAdMobBannerAd();
        } else {
            HideViews();
        }
    }

    /**
     * Finishes this screen and applies the shared exit transition.
     */
    private void BackScreen() {
        this.finish();
        AppClass.overridePendingTransitionExit(this);
    }

    /**
     * Copies stored settings into the controls. It must run after SetView has looked up the views,
     * because every field used here is assigned there.
     */
    private void GetSetPreferenceValues() {
        serviceRunning = StoredPreferencesValue.getNavigationServiceOnOff("service_running", this);
        textAnimationOn = StoredPreferencesValue.getTextAnimationOnOff("text_anim_service", this);
        textMarqueeOn = StoredPreferencesValue.getTextMarqueeOnOff("text_anim_marquee_service", this);
        textEffectsOn = StoredPreferencesValue.getTextEffectsOnOff("text_anim_effects_service", this);
        textColor = StoredPreferencesValue.getAnimateTextColor("animate_text_color", this);
        textSize = StoredPreferencesValue.getAnimateTextSize("animate_text_size", this);
        textSpeed = StoredPreferencesValue.getAnimateTextSpeed("animate_text_speed", this);
        slideDuration = StoredPreferencesValue.getAnimateTextSlideDuration("animate_text_slide_duration", this);
        // A touch released without a drag saves the selected values, so they start from storage.
        selectedTextSize = textSize;
        selectedSpeed = textSpeed;
        selectedSlideDuration = slideDuration;
        // The maximum is set first so the stored progress is not clamped to the default maximum
        textSizeSeekBar.setMax(40);
        textSizeSeekBar.setProgress(textSize);
        // Speed is in milliseconds, from 0 to 10000. Slide duration below is also in milliseconds,
        // from 0 to 20000. SeekBar clamps progress to these bounds.
        speedSeekBar.setMax(10000);
        speedSeekBar.setProgress(textSpeed);
        slideDurationSeekBar.setMax(20000);
        slideDurationSeekBar.setProgress(slideDuration);

        // Stored values are in milliseconds and shown in whole seconds by integer division. For
        // example, 2500 shows "2 Sec".
        speedText.setText(String.valueOf(textSpeed / 1000) + " Sec");
        slideDurationText.setText(String.valueOf(slideDuration / 1000) + " Sec");

        if (textAnimationOn) {
            serviceSwitch.setChecked(true);
        } else {
            serviceSwitch.setChecked(false);
        }

        if (textMarqueeOn) {
            marqueeSwitch.setChecked(true);
            HideTextAnimationsCards();
        } else {
            marqueeSwitch.setChecked(false);
        }

        // This check runs after the marquee check, so card visibility follows the effects flag
        // alone. If both flags are stored as true, the cards end up visible.
        if (textEffectsOn) {
            effectsSwitch.setChecked(true);
            ShowTextAnimationsCards();
        } else {
            effectsSwitch.setChecked(false);
            HideTextAnimationsCards();
        }

        // If neither mode is stored as on, marquee becomes the default and both flags are written
        // back. This keeps exactly one mode on in storage. The cards are already hidden by the
        // branch above, which matches marquee mode.
        if (textMarqueeOn == false && textEffectsOn == false) {
            marqueeSwitch.setChecked(true);
            effectsSwitch.setChecked(false);
            StoredPreferencesValue.setTextMarqueeOnOff("text_anim_marquee_service", true, this);
            StoredPreferencesValue.setTextEffectsOnOff("text_anim_effects_service", false, this);
        }

        // For example, 12 shows as "12 sp".
        textSizeText.setText(textSize + " sp");
        // Draws a circle filled with the stored color, sized by the platform app icon dimension,
        // as the color swatch.
        RoundedBitmapDrawable drawable = AppClass.createCircleDrawable(getResources(), false, android.R.dimen.app_icon_size, textColor);
        textColorImage.setBackground(drawable);

        textPosition = StoredPreferencesValue.getAnimateTextPosition("animate_text_position", this);
        // Position codes are 0 for left, 1 for center and 2 for right. Any other stored value
        // leaves the radio buttons as the layout defines them.
        switch (textPosition) {
            case 0:
                leftRadio.setChecked(true);
                centerRadio.setChecked(false);
                rightRadio.setChecked(false);
                break;
            case 1:
                leftRadio.setChecked(false);
                centerRadio.setChecked(true);
                rightRadio.setChecked(false);
                break;
            case 2:
                leftRadio.setChecked(false);
                centerRadio.setChecked(false);
                rightRadio.setChecked(true);
                break;
        }
    }

    /**
     * The four animation cards are always hidden together. ShowTextAnimationsCards is their
     * counterpart.
     */
    private void HideTextAnimationsCards() {
        animationsCard.setVisibility(View.GONE);
        cardSpeed.setVisibility(View.GONE);
        cardSlideDuration.setVisibility(View.GONE);
        cardTextPosition.setVisibility(View.GONE);
    }

    /**
     * Looks up ad_layout again on each call, so it works even before LoadAdMobBannerAd has run.
     */
    private void HideViews() {
        adLayout = findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.GONE);
    }

    /**
     * Builds the ad request, adds an AdView to ad_layout and sizes the layout from the screen
     * height. Any exception is printed, and the layout is left as it was at that point.
     */
    private void LoadAdMobBannerAd() {
        try {
            Bundle extras = new Bundle();
            // The "npa" = "1" extra asks the AdMob adapter for non-personalized ads. It is
            // attached only when SHOW_NON_PERSONALIZE_ADS is set.
            extras.putString("npa", "1");
            boolean show_non_personalize_ads = FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false);
            if (show_non_personalize_ads) {
                adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                adRequest = new AdRequest.Builder().build();
            }
            adLayout = findViewById(R.id.ad_layout);
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(PPNHelper.ad_mob_banner_id);
            adView.loadAd(adRequest);
            adLayout.addView(adView);

            RelativeLayout.LayoutParams params;
            Screen screen = new Screen(this);
            // Heights above 800 get a 90 dp strip, heights above 400 up to 800 get 50 dp, and
            // heights up to 400 get 32 dp.
            if (screen.getHeight() > 800.0f) {
                //90
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.dpToPx(90));
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adLayout.setLayoutParams(params);
            } else if ((screen.getHeight() > 400.0f) && (screen.getHeight() <= 800.0f)) {
                //50
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.dpToPx(50));
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adLayout.setLayoutParams(params);
            } else if (screen.getHeight() <= 400.0f) {
                //32
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.dpToPx(32));
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adLayout.setLayoutParams(params);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The picker always opens on white, not on the stored color. Only OK updates the swatch and
     * persists the color. Picking on the wheel only logs it, and CANCEL changes nothing.
     */
    private void SelectTextColorDialog() {
        int initialSelectedColor = getResources().getColor(R.color.white);
        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Choose Text Color")
                .initialColor(initialSelectedColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        Log.e("Text Selected Color:", "0x" + Integer.toHexString(selectedColor));
                    }
                })
                .setPositiveButton("OK", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        RoundedBitmapDrawable drawable = AppClass.createCircleDrawable(getResources(), false, android.R.dimen.app_icon_size, selectedColor);
                        textColorImage.setBackground(drawable);
                        StoredPreferencesValue.setAnimateTextColor("animate_text_color", selectedColor, TextAnimSettingsActivity.this);
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build()
                .show();
    }

    /**
     * Shows the five-step tour of this screen until it has been finished once. The flag is set
     * only in onSequenceFinish, so a cancelled tour is shown again next time.
     */
    private void SequenceShowCaseView() {
        boolean serviceShowCase = ShowCasePreferencesValue.getNavTextShowCaseShow("navigation_text_anim_showcase", this);
        if (!serviceShowCase) {
            TapTarget serviceSwitchTapTarget = TapTarget.forView(serviceSwitch, getResources().getString(R.string.text_service_show_case_title), getResources().getString(R.string.text_service_show_case_desc))
                    .outerCircleColor(R.color.toolbar_color_dark)      // Specify a color for the outer circle
                    .outerCircleAlpha(0.70f)            // Specify the alpha amount for the outer circle
                    .targetCircleColor(R.color.white)   // Specify a color for the target circle
                    .titleTextSize(20)                  // Specify the size of the title text
                    .titleTextColor(R.color.white)      // Specify the color of the title text
                    .descriptionTextSize(14)            // Specify the size of the description text
                    .descriptionTextColor(R.color.white_light)  // Specify the color of the description text
                    .textColor(R.color.white)            // Specify a color for both the title and description text
                    .textTypeface(Typeface.SANS_SERIF)  // Specify a typeface for the text
                    .dimColor(R.color.black)            // Specify the dim color behind the view
                    .drawShadow(true)                   // Whether to draw a drop shadow or not
                    .cancelable(false)                  // Whether the view can be cancelled
                    .tintTarget(false)                   // Whether to tint the target view's color
                    .transparentTarget(false)           // Specify whether the target is transparent
                    .targetRadius(50);                  // Specify the target radius

            TapTarget notesTapTarget = TapTarget.forView(notesLayout, getResources().getString(R.string.text_notes_show_case_title), getResources().getString(R.string.text_notes_show_case_desc))
                    .outerCircleColor(R.color.toolbar_color_dark)      // Specify a color for the outer circle
                    .outerCircleAlpha(0.70f)            // Specify the alpha amount for the outer circle
                    .targetCircleColor(R.color.white)   // Specify a color for the target circle
                    .titleTextSize(20)                  // Specify the size of the title text
                    .titleTextColor(R.color.white)      // Specify the color of the title text
                    .descriptionTextSize(14)            // Specify the size of the description text
                    .descriptionTextColor(R.color.white_light)  // Specify the color of the description text
                    .textColor(R.color.white)            // Specify a color for both the title and description text
                    .textTypeface(Typeface.SANS_SERIF)  // Specify a typeface for the text
                    .dimColor(R.color.black)            // Specify the dim color behind the view
                    .drawShadow(true)                   // Whether to draw a drop shadow or not
                    .cancelable(false)                  // Whether the view can be cancelled
                    .tintTarget(false)                   // Whether to tint the target view's color
                    .transparentTarget(false)           // Specify whether the target is transparent
                    .targetRadius(50);                  // Specify the target radius

            TapTarget marqueeTapTarget = TapTarget.forView(marqueeSwitch, getResources().getString(R.string.text_marquee_show_case_title), getResources().getString(R.string.text_marquee_show_case_desc))
                    .outerCircleColor(R.color.toolbar_color_dark)      // Specify a color for the outer circle
                    .outerCircleAlpha(0.70f)            // Specify the alpha amount for the outer circle
                    .targetCircleColor(R.color.white)   // Specify a color for the target circle
                    .titleTextSize(20)                  // Specify the size of the title text
                    .titleTextColor(R.color.white)      // Specify the color of the title text
                    .descriptionTextSize(14)            // Specify the size of the description text
                    .descriptionTextColor(R.color.white_light)  // Specify the color of the description text
                    .textColor(R.color.white)            // Specify a color for both the title and description text
                    .textTypeface(Typeface.SANS_SERIF)  // Specify a typeface for the text
                    .dimColor(R.color.black)            // Specify the dim color behind the view
                    .drawShadow(true)                   // Whether to draw a drop shadow or not
                    .cancelable(false)                  // Whether the view can be cancelled
                    .tintTarget(false)                   // Whether to tint the target view's color
                    .transparentTarget(false)           // Specify whether the target is transparent
                    .targetRadius(50);                  // Specify the target radius

            TapTarget effectsTapTarget = TapTarget.forView(effectsSwitch, getResources().getString(R.string.text_effects_show_case_title), getResources().getString(R.string.text_effects_show_case_desc))
                    .outerCircleColor(R.color.toolbar_color_dark)      // Specify a color for the outer circle
                    .outerCircleAlpha(0.70f)            // Specify the alpha amount for the outer circle
                    .targetCircleColor(R.color.white)   // Specify a color for the target circle
                    .titleTextSize(20)                  // Specify the size of the title text
                    .titleTextColor(R.color.white)      // Specify the color of the title text
                    .descriptionTextSize(14)            // Specify the size of the description text
                    .descriptionTextColor(R.color.white_light)  // Specify the color of the description text
                    .textColor(R.color.white)            // Specify a color for both the title and description text
                    .textTypeface(Typeface.SANS_SERIF)  // Specify a typeface for the text
                    .dimColor(R.color.black)            // Specify the dim color behind the view
                    .drawShadow(true)                   // Whether to draw a drop shadow or not
                    .cancelable(false)                  // Whether the view can be cancelled
                    .tintTarget(false)                   // Whether to tint the target view's color
                    .transparentTarget(false)           // Specify whether the target is transparent
                    .targetRadius(50);                  // Specify the target radius

            TapTarget textAnimationTapTarget = TapTarget.forView(effectsLayout, getResources().getString(R.string.text_animations_show_case_title), getResources().getString(R.string.text_animations_show_case_desc))
                    .outerCircleColor(R.color.toolbar_color_dark)      // Specify a color for the outer circle
                    .outerCircleAlpha(0.70f)            // Specify the alpha amount for the outer circle
                    .targetCircleColor(R.color.white)   // Specify a color for the target circle
                    .titleTextSize(20)                  // Specify the size of the title text
                    .titleTextColor(R.color.white)      // Specify the color of the title text
                    .descriptionTextSize(14)            // Specify the size of the description text
                    .descriptionTextColor(R.color.white_light)  // Specify the color of the description text
                    .textColor(R.color.white)            // Specify a color for both the title and description text
                    .textTypeface(Typeface.SANS_SERIF)  // Specify a typeface for the text
                    .dimColor(R.color.black)            // Specify the dim color behind the view
                    .drawShadow(true)                   // Whether to draw a drop shadow or not
                    .cancelable(false)                  // Whether the view can be cancelled
                    .tintTarget(false)                   // Whether to tint the target view's color
                    .transparentTarget(false)           // Specify whether the target is transparent
                    .targetRadius(50);                  // Specify the target radius

            // Targets are shown in this order: service switch, notes, marquee, effects, then the
            // effects entry row.
            new TapTargetSequence(this)
                    .targets(serviceSwitchTapTarget, notesTapTarget, marqueeTapTarget, effectsTapTarget, textAnimationTapTarget)
                    .listener(new TapTargetSequence.Listener() {
                        @Override
                        public void onSequenceFinish() {
                            PPNClass.ShowSuccessToast(TextAnimSettingsActivity.this, "Show Case Sequence Complete!");
                            ShowCasePreferencesValue.setNavTextShowCaseShow("navigation_text_anim_showcase", true, TextAnimSettingsActivity.this);
                        }

                        @Override
                        public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                        }

                        @Override
                        public void onSequenceCanceled(TapTarget lastTarget) {
                        }
                    }).start();
        }
    }

    /**
     * setContentView must come before every findViewById below, or the lookups return null.
     */
    private void SetView() {
        this.setContentView(R.layout.activity_text_anim_settings);
        text_anim_settings_activity = this;

        // Status and navigation bar colors can only be set from API 21 on, and the
        // draws-system-bar-backgrounds flag is needed for them to apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));
            window.setNavigationBarColor(this.getResources().getColor(R.color.colorPrimary));
        }

        setUpActionBar();

        serviceSwitch = findViewById(R.id.text_anim_switch_service);
        marqueeSwitch = findViewById(R.id.text_anim_switch_marquee_service);
        effectsSwitch = findViewById(R.id.text_anim_switch_effects_service);
        notesLayout = findViewById(R.id.text_anim_rel_notes);
        textColorCard = findViewById(R.id.text_anim_card_text_color);
        textSizeCard = findViewById(R.id.text_anim_card_text_size);
        textColorLayout = findViewById(R.id.text_anim_rel_text_color);
        textColorImage = findViewById(R.id.text_anim_img_text_color_selection);
        textSizeSeekBar = findViewById(R.id.text_anim_seek_text_size);
        textSizeText = findViewById(R.id.text_anim_txt_text_size);
        animationsCard = findViewById(R.id.text_anim_card_animations);
        cardSpeed = findViewById(R.id.text_anim_card_speed);
        cardSlideDuration = findViewById(R.id.text_anim_card_slide_duration);
        cardTextPosition = findViewById(R.id.effects_card_text_position);
        effectsLayout = findViewById(R.id.text_anim_rel_effects);
        speedSeekBar = findViewById(R.id.text_anim_seek_text_speed);
        slideDurationSeekBar = findViewById(R.id.text_anim_seek_text_slide_duration);
        speedText = findViewById(R.id.text_anim_txt_text_speed);
        slideDurationText = findViewById(R.id.text_anim_txt_text_slide_duration);
        leftRadio = findViewById(R.id.effects_rb_left);
        centerRadio = findViewById(R.id.effects_rb_center);
        rightRadio = findViewById(R.id.effects_rb_right);

        // Runs only after every view has been looked up, because each tap target is anchored to
        // one of those fields.
        SequenceShowCaseView();
        // Listeners are attached only after this call, so the setChecked and setProgress calls
        // made while loading stored values reach no listener and write nothing back.
        GetSetPreferenceValues();

        serviceSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The switch state is mirrored straight into the text animation on/off preference.
                if (isChecked) {
                    serviceSwitch.setChecked(true);
                } else {
                    serviceSwitch.setChecked(false);
                }
                StoredPreferencesValue.setTextAnimationOnOff("text_anim_service", isChecked, TextAnimSettingsActivity.this);
            }
        });

        marqueeSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Marquee and effects are kept mutually exclusive. Turning one on turns the other
                // off, both flags are persisted, and the animation cards follow the marquee state.
                if (isChecked) {
                    marqueeSwitch.setChecked(true);
                    effectsSwitch.setChecked(false);
                    StoredPreferencesValue.setTextMarqueeOnOff("text_anim_marquee_service", true, TextAnimSettingsActivity.this);
                    StoredPreferencesValue.setTextEffectsOnOff("text_anim_effects_service", false, TextAnimSettingsActivity.this);
                    HideTextAnimationsCards();
                } else {
                    marqueeSwitch.setChecked(false);
                    effectsSwitch.setChecked(true);
                    StoredPreferencesValue.setTextMarqueeOnOff("text_anim_marquee_service", false, TextAnimSettingsActivity.this);
                    StoredPreferencesValue.setTextEffectsOnOff("text_anim_effects_service", true, TextAnimSettingsActivity.this);
                    ShowTextAnimationsCards();
                }
            }
        });

        // This listener keeps the two flags opposite, as the marquee listener does, but it leaves
        // card visibility unchanged.
        effectsSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    effectsSwitch.setChecked(true);
                    marqueeSwitch.setChecked(false);
                    StoredPreferencesValue.setTextMarqueeOnOff("text_anim_marquee_service", false, TextAnimSettingsActivity.this);
                    StoredPreferencesValue.setTextEffectsOnOff("text_anim_effects_service", true, TextAnimSettingsActivity.this);
                } else {
                    effectsSwitch.setChecked(false);
                    marqueeSwitch.setChecked(true);
                    StoredPreferencesValue.setTextMarqueeOnOff("text_anim_marquee_service", true, TextAnimSettingsActivity.this);
                    StoredPreferencesValue.setTextEffectsOnOff("text_anim_effects_service", false, TextAnimSettingsActivity.this);
                }
            }
        });

        // Opens the notes screen with the shared enter transition.
        notesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TextAnimSettingsActivity.this, TextNoteActivity.class);
                startActivity(intent);
                AppClass.overridePendingTransitionEnter(text_anim_settings_activity);
            }
        });

        //SeekBar for text size
        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check ignores progress changes made in code, such as the initial
                // setProgress, so the selected value changes only by dragging.
                if (fromUser) {
                    selectedTextSize = progress;
                    textSizeText.setText(selectedTextSize + " sp");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The size is persisted once, when the drag ends, rather than on every progress step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e("Seek Text Size:", String.valueOf(selectedTextSize));
                textSizeText.setText(selectedTextSize + " sp");
                StoredPreferencesValue.setAnimateTextSize("animate_text_size", selectedTextSize, TextAnimSettingsActivity.this);
            }
        });

        //SeekBar for Speed
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    selectedSpeed = progress;
                    // Integer division truncates to whole seconds. For example, 1500 ms shows "1
                    // Sec" and 999 ms shows "0 Sec".
                    speedText.setText((selectedSpeed / 1000) + " Sec");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e("Seek Speed:", String.valueOf(selectedSpeed));
                StoredPreferencesValue.setAnimateTextSpeed("animate_text_speed", selectedSpeed, TextAnimSettingsActivity.this);
            }
        });

        //SeekBar for Slide Duration
        slideDurationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    selectedSlideDuration = progress;
                    slideDurationText.setText((selectedSlideDuration / 1000) + " Sec");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e("Seek Slide Duration:", String.valueOf(selectedSlideDuration));
                StoredPreferencesValue.setAnimateTextSlideDuration("animate_text_slide_duration", selectedSlideDuration, TextAnimSettingsActivity.this);
            }
        });

        textColorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectTextColorDialog();
            }
        });

        // Opens the effects screen with the shared enter transition.
        effectsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TextAnimSettingsActivity.this, TextEffectsActivity.class);
                startActivity(intent);
                AppClass.overridePendingTransitionEnter(text_anim_settings_activity);
            }
        });

        // Each radio button clears the other two itself and stores its position code (0, 1 or 2)
        // directly.
        leftRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftRadio.setChecked(true);
                centerRadio.setChecked(false);
                rightRadio.setChecked(false);
                StoredPreferencesValue.setAnimateTextPosition("animate_text_position", 0, TextAnimSettingsActivity.this);
            }
        });

        centerRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftRadio.setChecked(false);
                centerRadio.setChecked(true);
                rightRadio.setChecked(false);
                StoredPreferencesValue.setAnimateTextPosition("animate_text_position", 1, TextAnimSettingsActivity.this);
            }
        });

        rightRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftRadio.setChecked(false);
                centerRadio.setChecked(false);
                rightRadio.setChecked(true);
                StoredPreferencesValue.setAnimateTextPosition("animate_text_position", 2, TextAnimSettingsActivity.this);
            }
        });
    }

    /**
     * Shows the same four cards that HideTextAnimationsCards hides.
     */
    private void ShowTextAnimationsCards() {
        animationsCard.setVisibility(View.VISIBLE);
        cardSpeed.setVisibility(View.VISIBLE);
        cardSlideDuration.setVisibility(View.VISIBLE);
        cardTextPosition.setVisibility(View.VISIBLE);
    }

    /**
     * The toolbar title text view replaces the built-in title, so the default title display is
     * turned off. The home-as-up arrow is handled in onOptionsItemSelected.
     */
    private void setUpActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        titleText = findViewById(R.id.toolbar_title);
        titleText.setText("Text Animation");
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * BackScreen runs after the default back handling, so the shared exit transition is applied
     * when this screen closes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BackScreen();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed, so it closes the screen with the same
        // exit transition as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Ad visibility is rechecked on every resume, including on return from the notes and effects
     * screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AdMobConsent();
    }
}
