/*
 * Builds the home screen: a custom toolbar title, a switch that mirrors the stored on/off setting
 * of the navigation bar service, and five rows that each open one settings screen with the app's
 * slide-in transition. The switch writes its state through StoredPreferencesValue and starts
 * SmartNavBarService when it is turned on; the service is also started at creation when the stored
 * setting is already on.
 */
package com.zenratia.customize.navbar;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenratia.customize.navbar.customviews.SwitchButton;

/**
 * Home screen: switches the navigation bar service on or off and opens each settings screen.
 */
public class StartActivity extends AppCompatActivity {

    SwitchButton serviceSwitch;
    TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        Toolbar actionbarToolbar = findViewById(R.id.toolbar_actionbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.app_name);
        setSupportActionBar(actionbarToolbar);
        // The toolbar's built-in title is hidden, so only the custom toolbar_title view shows the
        // app name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        serviceSwitch = findViewById(R.id.start_switch_service);
        boolean service_on_off = StoredPreferencesValue.getNavigationServiceOnOff(
                StoredPreferencesValue.service_running_key, this);
        // setChecked runs before the listener is attached, so restoring the stored state neither
        // writes it back nor starts the service through the listener. For that reason the service
        // is started explicitly just below.
        serviceSwitch.setChecked(service_on_off);
        if (service_on_off) {
            StartServices();
        }
        serviceSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Switching off needs no more: the service's preference listener removes the bar.
                StoredPreferencesValue.setNavigationServiceOnOff(
                        StoredPreferencesValue.service_running_key, isChecked, StartActivity.this);
                if (isChecked) {
                    StartServices();
                }
            }
        });

        OpenOnClick(R.id.start_rel_slideshow, NavigationSlideShowActivity.class);
        OpenOnClick(R.id.start_rel_background, NavigationBGActivity.class);
        OpenOnClick(R.id.start_rel_gif, NavigationGIFActivity.class);
        OpenOnClick(R.id.start_rel_text_anim, TextAnimSettingsActivity.class);
        OpenOnClick(R.id.start_rel_battery, BatteryAnimSettingsActivity.class);
    }

    /**
     * Each row gets its own listener that opens its screen with a fresh Intent. screen is final
     * because the anonymous listener captures it.
     */
    private void OpenOnClick(int rowId, final Class<?> screen) {
        RelativeLayout row = findViewById(rowId);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, screen));
                // Called right after startActivity, so the system uses the slide-in and fade-out
                // pair instead of the default transition for this launch.
                AppClass.overridePendingTransitionEnter(StartActivity.this);
            }
        });
    }

    private void StartServices() {
        // From Android 8.0 on, the service is started in the foreground, as SmartNavBarService does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, SmartNavBarService.class));
        } else {
            startService(new Intent(this, SmartNavBarService.class));
        }
    }
}
