package com.zenratia.customize.navbar;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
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

import lib.kingja.switchbutton.SwitchMultiButton;

/**
 * Settings screen for the battery bar. Each control writes its own preference as soon as it
 * changes, so there is no save step, and the screen reads everything back from
 * StoredPreferencesValue when created.
 */
public class BatteryAnimSettingsActivity extends AppCompatActivity {

    SwitchButton serviceSwitch, percentageSwitch, chargingStatusSwitch;
    SwitchMultiButton batteryPositionSwitch;
    SeekBar thicknessSeek,transparencySeek,textSizeSeek;
    TextView thicknessText,transparencyText,textSizeText;
    boolean navigationServiceRunning = false,batteryServiceRunning = false;
    int barPosition = 0, barThickness = 5, barTransparency = 100, textSize = 12, textPosition = 0, pendingThickness = 5,
            pendingTransparency = 100, pendingTextSize = 12, doubleScreenWidth = 0;
    int maxProgress = 0;
    RadioButton leftRadio,centerRadio,rightRadio;
    boolean showPercentage = false, showChargingStatus = false;
    CardView chargingStatusCard,textColorCard,textSizeCard,textPositionCard;
    RelativeLayout barColorLayout,textColorLayout;
    ImageView barColorImage,textColorImage;
    private int bar_color = 0,battery_text_color = 0;
    AdRequest adRequest;
    RelativeLayout adLayout;
    ActionBar actionBar;
    TextView titleText;
    public Activity battery_settings_activity;

    //<editor-fold desc="Override Methods">
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the ad and consent decision is made again each time the screen
        // comes back to the foreground.
        AdMobConsent();
    }

    @Override
    public void onBackPressed() {
        // BackScreen runs after super.onBackPressed so its finish() is followed immediately by the
        // exit transition. Android applies an overridePendingTransition only when it comes right
        // after finish or startActivity.
        super.onBackPressed();
        BackScreen();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home item is the up arrow enabled in setUpActionBar. It goes through
            // onBackPressed so both exits use the same transition.
            case android.R.id.home: {
                onBackPressed();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }
    //</editor-fold>

    //<editor-fold desc="Internal Methods">
    private void BackScreen(){
        finish();
        AppClass.overridePendingTransitionExit(this);
    }

    /**
     * Order matters: views are found first, the showcase needs them as targets, the stored values
     * are then loaded into the widgets, and only after that are listeners attached. The
     * setChecked, setSelectedTab and setProgress calls made during loading therefore run with no
     * listener set, and nothing is written back to preferences.
     */
    private void SetView(){
        setContentView(R.layout.activity_battery_anim_settings);

        // Refers to this instance. AdMobConsent passes it to PPNClass.DoConsentProcess.
        battery_settings_activity = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // setStatusBarColor and setNavigationBarColor only take effect when this flag is set.
            // Both calls need API 21, hence the Lollipop guard.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        }

        setUpActionBar();

        serviceSwitch = findViewById(R.id.battery_switch_service);
        chargingStatusCard = findViewById(R.id.battery_card_charging_status);
        textColorCard = findViewById(R.id.battery_card_text_color);
        textSizeCard = findViewById(R.id.battery_card_text_size);
        textPositionCard = findViewById(R.id.battery_card_text_position);
        leftRadio = findViewById(R.id.battery_rb_left);
        centerRadio = findViewById(R.id.battery_rb_center);
        rightRadio = findViewById(R.id.battery_rb_right);
        batteryPositionSwitch = findViewById(R.id.battery_switch_battery_position);
        percentageSwitch = findViewById(R.id.battery_switch_percentage);
        chargingStatusSwitch = findViewById(R.id.battery_switch_charging_status);
        thicknessSeek = findViewById(R.id.battery_seek_thickness);
        // setMax runs before GetSetPreferenceValues calls setProgress, and SeekBar clamps progress
        // to its max. A stored text size above 40 therefore shows as 40 on the bar, while the
        // label still prints the stored number, for example "55 sp".
        thicknessSeek.setMax(100);
        transparencySeek = findViewById(R.id.battery_seek_transparency);
        transparencySeek.setMax(100);
        textSizeSeek = findViewById(R.id.battery_seek_text_size);
        textSizeSeek.setMax(40);
        thicknessText = findViewById(R.id.battery_txt_thickness);
        transparencyText = findViewById(R.id.battery_txt_transparency);
        textSizeText = findViewById(R.id.battery_txt_text_size);
        barColorLayout = findViewById(R.id.battery_rel_bar_color);
        textColorLayout = findViewById(R.id.battery_rel_text_color);
        barColorImage = findViewById(R.id.battery_img_bar_color_selection);
        textColorImage = findViewById(R.id.battery_img_text_color_selection);

        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        doubleScreenWidth = metrics.widthPixels * 2;

        maxProgress = 100;

        SequenceShowCaseView();

        GetSetPreferenceValues();

        serviceSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                if (isChecked)
                    serviceSwitch.setChecked(true);
                else
                    serviceSwitch.setChecked(false);

                // Saves under "battery_service_running", the same key GetSetPreferenceValues reads
                // to set this switch.
                StoredPreferencesValue.setBatteryServiceOnOff("battery_service_running",isChecked,BatteryAnimSettingsActivity.this);
            }
        });

        batteryPositionSwitch.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {

                // Tab index maps to the stored code: 0 is top, 1 is bottom, 2 is fill. Any other
                // index leaves barPosition unchanged, but that unchanged value is still saved
                // below.
                if (position == 0) {
                    Log.e("Battery Bar Position:","Top");
                    barPosition = 0;
                }
                else if (position == 1) {
                    Log.e("Battery Bar Position:","Bottom");
                    barPosition = 1;
                }
                else if (position == 2) {
                    Log.e("Battery Bar Position:","Fill");
                    barPosition = 2;
                }

                StoredPreferencesValue.setBatteryBarPosition("battery_bar_position",barPosition,BatteryAnimSettingsActivity.this);
            }
        });

        thicknessSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are copied into pendingThickness. The setProgress call made
                // while loading preferences is ignored here, which is why GetSetPreferenceValues
                // sets the label and the pending value itself.
                if (fromUser){
                    pendingThickness = progress;
                    thicknessText.setText(pendingThickness + " px");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is saved once, when the finger lifts, rather than on every progress
                // step. It is whatever pendingThickness holds at that moment.
                Log.e("Seek Thickness:",String.valueOf(pendingThickness));
                thicknessText.setText(pendingThickness + " px");
                StoredPreferencesValue.setBatteryBarThickness("battery_bar_thickness",pendingThickness,BatteryAnimSettingsActivity.this);
            }
        });

        transparencySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser){
                    pendingTransparency = progress;
                    transparencyText.setText(String.valueOf(pendingTransparency));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e("Seek Transparency:",String.valueOf(pendingTransparency));
                transparencyText.setText(String.valueOf(pendingTransparency));
                // Saves a value from 0 to 100, given the max set in SetView.
                StoredPreferencesValue.setBatteryBarTransparency("battery_bar_transparency",pendingTransparency,BatteryAnimSettingsActivity.this);
            }
        });

        percentageSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {

                // The percentage switch controls the visibility of four cards: charging status,
                // text color, text size and text position. GetSetPreferenceValues applies the same
                // rule when the screen opens.
                if (isChecked){
                    percentageSwitch.setChecked(true);
                    ShowTextSettings();
                }
                else{
                    percentageSwitch.setChecked(false);
                    HideTextSettings();
                }

                // Saves under "battery_bar_show_percentage", the key that also decides card
                // visibility on the next load.
                StoredPreferencesValue.setBatteryShowPercentage("battery_bar_show_percentage",isChecked,BatteryAnimSettingsActivity.this);
            }
        });

        chargingStatusSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                if (isChecked)
                    chargingStatusSwitch.setChecked(true);
                else
                    chargingStatusSwitch.setChecked(false);

                StoredPreferencesValue.setBatteryShowChargingStatus("battery_bar_show_charging_status",isChecked,BatteryAnimSettingsActivity.this);
            }
        });

        textSizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser){
                    pendingTextSize = progress;
                    textSizeText.setText(pendingTextSize + " sp");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e("Seek Text Size:", String.valueOf(pendingTextSize));
                textSizeText.setText(pendingTextSize + " sp");
                // Saves the last dragged value, from 0 to 40 given the max set in SetView.
                StoredPreferencesValue.setBatteryTextSize("battery_text_size",pendingTextSize,BatteryAnimSettingsActivity.this);
            }
        });

        barColorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectBarColorDialog();
            }
        });

        textColorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectTextColorDialog();
            }
        });

        // These radio buttons are kept mutually exclusive by hand. Each handler checks its own
        // button, unchecks the other two and saves the matching position code.
        leftRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftRadio.setChecked(true);
                centerRadio.setChecked(false);
                rightRadio.setChecked(false);
                StoredPreferencesValue.setBatteryTextPosition("battery_text_position",0,BatteryAnimSettingsActivity.this);
            }
        });

        centerRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftRadio.setChecked(false);
                centerRadio.setChecked(true);
                rightRadio.setChecked(false);
                StoredPreferencesValue.setBatteryTextPosition("battery_text_position",1,BatteryAnimSettingsActivity.this);
            }
        });

        rightRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftRadio.setChecked(false);
                centerRadio.setChecked(false);
                rightRadio.setChecked(true);
                StoredPreferencesValue.setBatteryTextPosition("battery_text_position",2,BatteryAnimSettingsActivity.this);
            }
        });
    }

    private void SequenceShowCaseView(){
        // The tour runs until its sequence finishes. Only onSequenceFinish stores the flag, so a
        // cancelled tour leaves it false and the tour starts again the next time this screen is
        // created.
        if (!ShowCasePreferencesValue.getNavBatteryShowCaseShow("navigation_battery_showcase",this)){
            TapTarget batteryServiceTap = TapTarget.forView(serviceSwitch, getResources().getString(R.string.battery_service_show_case_title), getResources().getString(R.string.battery_service_show_case_desc))
                    .outerCircleColor(R.color.toolbar_color_dark)      // Specify a color for the outer circle
                    .outerCircleAlpha(0.70f)            // Specify the alpha amount for the outer circle
                    .targetCircleColor(R.color.white)   // Specify a color for the target circle
                    .titleTextSize(20)                  // Specify the size (in sp) of the title text
                    .titleTextColor(R.color.white)      // Specify the color of the title text
                    .descriptionTextSize(14)            // Specify the size (in sp) of the description text
                    .descriptionTextColor(R.color.white_light)  // Specify the color of the description text
                    .textColor(R.color.white)            // Specify a color for both the title and description text
                    .textTypeface(Typeface.SANS_SERIF)  // Specify a typeface for the text
                    .dimColor(R.color.black)            // If set, will dim behind the view with 30% opacity of the given color
                    .drawShadow(true)                   // Whether to draw a drop shadow or not
                    .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                    .tintTarget(false)                   // Whether to tint the target view's color
                    .transparentTarget(false)           // Specify whether the target is transparent (displays the content underneath)
                    .targetRadius(50);                  // Specify the target radius (in dp)

            TapTarget batteryPercentageTap = TapTarget.forView(percentageSwitch, getResources().getString(R.string.battery_percentage_show_case_title), getResources().getString(R.string.battery_percentage_show_case_desc))
                    .outerCircleColor(R.color.toolbar_color_dark)      // Specify a color for the outer circle
                    .outerCircleAlpha(0.70f)            // Specify the alpha amount for the outer circle
                    .targetCircleColor(R.color.white)   // Specify a color for the target circle
                    .titleTextSize(20)                  // Specify the size (in sp) of the title text
                    .titleTextColor(R.color.white)      // Specify the color of the title text
                    .descriptionTextSize(14)            // Specify the size (in sp) of the description text
                    .descriptionTextColor(R.color.white_light)  // Specify the color of the description text
                    .textColor(R.color.white)            // Specify a color for both the title and description text
                    .textTypeface(Typeface.SANS_SERIF)  // Specify a typeface for the text
                    .dimColor(R.color.black)            // If set, will dim behind the view with 30% opacity of the given color
                    .drawShadow(true)                   // Whether to draw a drop shadow or not
                    .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                    .tintTarget(false)                   // Whether to tint the target view's color
                    .transparentTarget(false)           // Specify whether the target is transparent (displays the content underneath)
                    .targetRadius(50);                  // Specify the target radius (in dp)

            TapTarget batteryChargingTap = TapTarget.forView(chargingStatusSwitch, getResources().getString(R.string.battery_charge_status_show_case_title), getResources().getString(R.string.battery_charge_status_show_case_desc))
                    .outerCircleColor(R.color.toolbar_color_dark)      // Specify a color for the outer circle
                    .outerCircleAlpha(0.70f)            // Specify the alpha amount for the outer circle
                    .targetCircleColor(R.color.white)   // Specify a color for the target circle
                    .titleTextSize(20)                  // Specify the size (in sp) of the title text
                    .titleTextColor(R.color.white)      // Specify the color of the title text
                    .descriptionTextSize(14)            // Specify the size (in sp) of the description text
                    .descriptionTextColor(R.color.white_light)  // Specify the color of the description text
                    .textColor(R.color.white)            // Specify a color for both the title and description text
                    .textTypeface(Typeface.SANS_SERIF)  // Specify a typeface for the text
                    .dimColor(R.color.black)            // If set, will dim behind the view with 30% opacity of the given color
                    .drawShadow(true)                   // Whether to draw a drop shadow or not
                    .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                    .tintTarget(false)                   // Whether to tint the target view's color
                    .transparentTarget(false)           // Specify whether the target is transparent (displays the content underneath)
                    .targetRadius(50);                  // Specify the target radius (in dp)

            TapTarget batteryBarColorTap = TapTarget.forView(barColorImage, getResources().getString(R.string.battery_bar_color_show_case_title), getResources().getString(R.string.battery_bar_color_show_case_desc))
                    .outerCircleColor(R.color.toolbar_color_dark)      // Specify a color for the outer circle
                    .outerCircleAlpha(0.70f)            // Specify the alpha amount for the outer circle
                    .targetCircleColor(R.color.white)   // Specify a color for the target circle
                    .titleTextSize(20)                  // Specify the size (in sp) of the title text
                    .titleTextColor(R.color.white)      // Specify the color of the title text
                    .descriptionTextSize(14)            // Specify the size (in sp) of the description text
                    .descriptionTextColor(R.color.white_light)  // Specify the color of the description text
                    .textColor(R.color.white)            // Specify a color for both the title and description text
                    .textTypeface(Typeface.SANS_SERIF)  // Specify a typeface for the text
                    .dimColor(R.color.black)            // If set, will dim behind the view with 30% opacity of the given color
                    .drawShadow(true)                   // Whether to draw a drop shadow or not
                    .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                    .tintTarget(false)                   // Whether to tint the target view's color
                    .transparentTarget(false)           // Specify whether the target is transparent (displays the content underneath)
                    .targetRadius(50);                  // Specify the target radius (in dp)

            // Targets are shown in this order: service switch, bar color swatch, percentage
            // switch, charging status switch.
            new TapTargetSequence(this)
                    .targets(
                            batteryServiceTap,
                            batteryBarColorTap,
                            batteryPercentageTap,
                            batteryChargingTap
                    )
                    .listener(new TapTargetSequence.Listener() {
                        @Override
                        public void onSequenceFinish() {
                            PPNClass.ShowSuccessToast(BatteryAnimSettingsActivity.this,"Show Case Sequence Complete!");
                            ShowCasePreferencesValue.setNavBatteryShowCaseShow("navigation_battery_showcase",true,BatteryAnimSettingsActivity.this);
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
     * Shows the four text-related cards; they are only meaningful while the percentage is shown.
     */
    private void ShowTextSettings(){
        chargingStatusCard.setVisibility(View.VISIBLE);
        textColorCard.setVisibility(View.VISIBLE);
        textSizeCard.setVisibility(View.VISIBLE);
        textPositionCard.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden cards also give up their space in the layout.
     */
    private void HideTextSettings(){
        chargingStatusCard.setVisibility(View.GONE);
        textColorCard.setVisibility(View.GONE);
        textSizeCard.setVisibility(View.GONE);
        textPositionCard.setVisibility(View.GONE);
    }

    private void SelectBarColorDialog(){
        // The dialog opens on bar_color, which holds the stored value, read in
        // GetSetPreferenceValues or kept by OK below.
        int initialColor = bar_color;

        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Choose Battery Bar Color")
                .initialColor(initialColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        // Logs only. For example, a selectedColor of 0xFF112233 is printed as
                        // "0xff112233", because toHexString treats the int as unsigned. Nothing is
                        // stored until OK is pressed.
                        Log.e("Bar Selected Color:","0x" + Integer.toHexString(selectedColor));
                    }
                })
                .setPositiveButton("OK", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // The swatch is redrawn as a circle of the chosen color, and the color is
                        // saved under the same key GetSetPreferenceValues reads.
                        RoundedBitmapDrawable drawableColor = AppClass.createCircleDrawable(getResources(),false,android.R.dimen.app_icon_size,selectedColor);
                        barColorImage.setBackground(drawableColor);
                        bar_color = selectedColor;
                        StoredPreferencesValue.setBatteryBarColor("battery_bar_color",selectedColor,BatteryAnimSettingsActivity.this);
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    // Cancel leaves both the stored color and the swatch unchanged.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .build()
                .show();
    }

    private void SelectTextColorDialog(){
        int initialColor = battery_text_color;

        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Choose Text Color")
                .initialColor(initialColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        // Logs only; the text color is stored only from the OK button.
                        Log.e("Text Selected Color:","0x" + Integer.toHexString(selectedColor));
                    }
                })
                .setPositiveButton("OK", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // The swatch is redrawn, and the color is saved under
                        // "battery_text_color", the key read in GetSetPreferenceValues.
                        RoundedBitmapDrawable drawableTextColor = AppClass.createCircleDrawable(getResources(),false,android.R.dimen.app_icon_size,selectedColor);
                        textColorImage.setBackground(drawableTextColor);
                        battery_text_color = selectedColor;
                        StoredPreferencesValue.setBatteryTextColor("battery_text_color",selectedColor,BatteryAnimSettingsActivity.this);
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
     * Reads every battery setting and pushes it into the widgets, then draws the two color
     * swatches. It must run after all findViewById calls, because every widget here is
     * dereferenced.
     */
    private void GetSetPreferenceValues(){
        navigationServiceRunning = StoredPreferencesValue.getNavigationServiceOnOff("service_running",this);
        batteryServiceRunning = StoredPreferencesValue.getBatteryServiceOnOff("battery_service_running",this);
        bar_color = StoredPreferencesValue.getBatteryBarColor("battery_bar_color", this);
        battery_text_color = StoredPreferencesValue.getBatteryTextColor("battery_text_color",this);
        barPosition = StoredPreferencesValue.getBatteryBarPosition("battery_bar_position", this);
        barThickness = StoredPreferencesValue.getBatteryBarThickness("battery_bar_thickness", this);
        barTransparency = StoredPreferencesValue.getBatteryBarTransparency("battery_bar_transparency", this);
        showPercentage = StoredPreferencesValue.getBatteryShowPercentage("battery_bar_show_percentage", this);
        showChargingStatus = StoredPreferencesValue.getBatteryShowChargingStatus("battery_bar_show_charging_status", this);
        textSize = StoredPreferencesValue.getBatteryTextSize("battery_text_size", this);
        textPosition = StoredPreferencesValue.getBatteryTextPosition("battery_text_position",this);

        // The labels are filled here directly because the seek listeners ignore progress changes
        // that do not come from the user.
        thicknessText.setText(barThickness + " px");
        transparencyText.setText(String.valueOf(barTransparency));
        textSizeText.setText(textSize + " sp");
        // A touch released without a drag saves these, so they start from the stored values.
        pendingThickness = barThickness;
        pendingTransparency = barTransparency;
        pendingTextSize = textSize;

        batteryPositionSwitch.setSelectedTab(barPosition);
        textSizeSeek.setProgress(textSize);
        transparencySeek.setProgress(barTransparency);
        thicknessSeek.setProgress(barThickness);

        if (batteryServiceRunning)
            serviceSwitch.setChecked(true);
        else
            serviceSwitch.setChecked(false);

        // The same show or hide rule as the percentage switch listener, applied to the stored
        // value so the cards match on first display.
        if (showPercentage) {
            percentageSwitch.setChecked(true);
            ShowTextSettings();
        } else {
            percentageSwitch.setChecked(false);
            HideTextSettings();
        }

        if (showChargingStatus)
            chargingStatusSwitch.setChecked(true);
        else
            chargingStatusSwitch.setChecked(false);

        // Stored text position codes are 0 for left, 1 for center and 2 for right, matching the
        // radio click handlers. Any other value matches no case and leaves all three buttons in
        // their layout state.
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

        // Both swatches are built at creation from the stored colors, so they show the saved state
        // before any dialog is opened.
        RoundedBitmapDrawable drawableBarColor = AppClass.createCircleDrawable(getResources(),false,android.R.dimen.app_icon_size,bar_color);
        barColorImage.setBackground(drawableBarColor);
        RoundedBitmapDrawable drawableTextColor = AppClass.createCircleDrawable(getResources(),false,android.R.dimen.app_icon_size,battery_text_color);
        textColorImage.setBackground(drawableTextColor);
    }

    private void setUpActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        titleText = findViewById(R.id.toolbar_title);
        titleText.setText("Battery Settings");
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set just above. The title is shown in the custom
        // toolbar_title view, which is why the default title is turned off.
        actionBar = getSupportActionBar();
        // Remove default title text
        actionBar.setDisplayShowTitleEnabled(false);
        // Enable the back button
        actionBar.setDisplayHomeAsUpEnabled(true);
    }
    //</editor-fold>

    //<editor-fold desc="Advertisement Methods">
    private void AdMobConsent(){
        FastSave.getInstance().getBoolean("REMOVE_ADS",false);
        // The stored value is ignored: ads are always treated as removed, so the ad views get hidden
        boolean purchased_device = true;

        // Ads are considered only for devices that are not purchased and are online. EEA users
        // without stored consent go to the consent process first; everyone else goes straight to
        // AdsProcess.
        if (!purchased_device && PPNClass.isOnline(this)){
            boolean eu_user = FastSave.getInstance().getBoolean("EEA_USER",false);
            boolean ad_consent_done = FastSave.getInstance().getBoolean("ADS_CONSENT_SET",false);

            if (eu_user && !ad_consent_done){
                PPNClass.DoConsentProcess(this, battery_settings_activity);
            }
            else {
                AdsProcess();
            }
        }
        else {
            HideViews();
        }
    }

    private void AdsProcess(){
        // Appending "" turns the boolean into "true" or "false", so the equals check below is the
        // same as testing the boolean itself.
        String google_play_store_user = FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY",false) + "";

        if (google_play_store_user.equals("true")){
            LoadAdMobBannerAd();
        }
        else {
            HideViews();
        }
    }

    //<editor-fold desc="AdMob Advertisements Methods">
    private void LoadAdMobBannerAd(){
        try {

            Bundle extras = new Bundle();
            // The AdMob "npa" extra set to "1" asks for non-personalized ads. The bundle is
            // attached only when SHOW_NON_PERSONALIZE_ADS is set.
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }
            else {
                adRequest = new AdRequest.Builder()
                        .build();
            }

            adLayout = findViewById(R.id.ad_layout);

            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(PPNHelper.ad_mob_banner_id);
            adView.loadAd(adRequest);
            adLayout.addView(adView);

            Screen screen = new Screen(this);

            // Banner container height by screen height: above 800 it is 90dp, above 400 it is
            // 50dp, up to 400 it is 32dp.
            if (screen.getHeight() > 800){
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.dpToPx(90));
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adLayout.setLayoutParams(params);
            }
            else if (screen.getHeight() > 400){
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.dpToPx(50));
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adLayout.setLayoutParams(params);
            }
            else if (screen.getHeight() <= 400){
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.dpToPx(32));
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adLayout.setLayoutParams(params);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }
    //</editor-fold>

    private void HideViews(){
        // Looked up again here because adLayout is otherwise assigned only in LoadAdMobBannerAd,
        // which may not have run.
        adLayout = findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.GONE);
    }
    //</editor-fold>
}
