/*
 * Guides the user through turning on drawing over other apps, this app's accessibility service
 * and, on some device brands, auto-start. onCreate calls SetView, which loads the two saved on/off
 * flags, shows a tick icon for each enabled one and wires a click handler to each row. The overlay
 * and accessibility rows open system screens with startActivityForResult. onActivityResult then
 * checks the live system state and updates the flag, the icon and the saved preference. The finish
 * button opens StartActivity only when both flags are true; otherwise it shows a toast naming what
 * is still missing.
 */
package com.zenratia.customize.navbar;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.judemanutd.autostarter.AutoStartPermissionHelper;

import java.util.ArrayList;

public class PermissionsActivity extends Activity {
	String logTag = "PermissionsActivity :";

	Typeface typeface;
	RelativeLayout drawOverAppsLayout, accessibilityLayout, autoStartLayout;
	ImageView drawOverAppsIcon, accessibilityIcon, autoStartIcon;
	TextView headerText, messageText;
	Button finishButton;
	/**
	 * Request code for the overlay settings screen. Its value equals accessibilityRequestCode, so
	 * any result with code 1 enters both branches of onActivityResult.
	 */
	public static final int Draw_OnWindow = 1;

	int accessibilityRequestCode = 1;

	/**
	 * These two flags are the only inputs the finish button checks. SetView loads them from
	 * preferences, and checkDrawOverlayPermission and onActivityResult update them.
	 */
	boolean accessibilityEnabled = false, drawOverAppsEnabled = false;

	/**
	 * Brand names that are compared with Build.BRAND to decide whether the auto-start row is
	 * shown.
	 */
	private String BRAND_XIAOMI = "xiaomi";
	private String BRAND_LETV = "letv";
	private String BRAND_ASUS = "asus";
	private String BRAND_HONOR = "honor";
	private String BRAND_OPPO = "oppo";
	private String BRAND_VIVO = "vivo";
	private String BRAND_NOKIA = "nokia";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this runs before
		// super.onCreate and SetView, which calls setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		SetView();
	}

	private void SetView() {
		setContentView(R.layout.activity_permissions);

		typeface = Typeface.createFromAsset(getAssets(),
				PPNHelper.roboto_font_path); // Font Path

		Log.e("Manufacturer Name:", Build.MANUFACTURER);

		// Find the Ids
		headerText = findViewById(R.id.accessibility_txt_header);
		messageText = findViewById(R.id.accessibility_txt_message);

		headerText.setTypeface(typeface);
		messageText.setTypeface(typeface);

		headerText.setText(AppHelper.access_service_header);
		messageText.setText(AppHelper.access_service_message);

		drawOverAppsLayout = findViewById(R.id.rel_draw_over_apps);
		accessibilityLayout = findViewById(R.id.rel_accessibility_service);
		autoStartLayout = findViewById(R.id.rel_auto_start);

		drawOverAppsIcon = findViewById(R.id.img_draw_over_apps);
		accessibilityIcon = findViewById(R.id.img_accessibility_service);
		autoStartIcon = findViewById(R.id.img_auto_start);

		finishButton = findViewById(R.id.accessibility_btn_finish);
		finishButton.setTypeface(typeface);

		// These are the last saved values, not a live check. A grant changed in system settings is
		// not seen until onActivityResult checks it again.
		drawOverAppsEnabled = StoredPreferencesValue
				.getDrawOverAppsServiceOnOff(
						"draw_over_apps_service", this);
		accessibilityEnabled = StoredPreferencesValue
				.getAccessibilityServiceOnOff(
						"accessibility_service", this);

		if (drawOverAppsEnabled) {
			drawOverAppsIcon.setVisibility(View.VISIBLE);
		} else {
			drawOverAppsIcon.setVisibility(View.GONE);
		}

		if (accessibilityEnabled) {
			accessibilityIcon.setVisibility(View.VISIBLE);
		} else {
			accessibilityIcon.setVisibility(View.GONE);
		}

		// The brand is lowercased and then matched ignoring case. For example, "Xiaomi" becomes
		// "xiaomi" and shows the auto-start row, while any brand not listed hides it.
		String manufacturer = Build.BRAND.toLowerCase();

		if (manufacturer.equalsIgnoreCase(BRAND_XIAOMI)
				|| manufacturer.equalsIgnoreCase(BRAND_LETV)
				|| manufacturer.equalsIgnoreCase(BRAND_ASUS)
				|| manufacturer.equalsIgnoreCase(BRAND_HONOR)
				|| manufacturer.equalsIgnoreCase(BRAND_OPPO)
				|| manufacturer.equalsIgnoreCase(BRAND_VIVO)
				|| manufacturer.equalsIgnoreCase(BRAND_NOKIA)) {

			autoStartLayout.setVisibility(View.VISIBLE);
		} else {
			autoStartLayout.setVisibility(View.GONE);
		}

		drawOverAppsLayout.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View view) {
				// The actual overlay check runs only in onPermissionGranted. Denial has an empty
				// handler, so the flag and icon stay as they were.
				TedPermission.with(PermissionsActivity.this)
						.setPermissions(Manifest.permission.SYSTEM_ALERT_WINDOW)
						.setPermissionListener(new PermissionListener() {
							@SuppressLint("NewApi")
							@Override
							public void onPermissionGranted() {
								checkDrawOverlayPermission();
							}

							@Override
							public void onPermissionDenied(
									ArrayList<String> deniedPermissions) {
							}
						}).check();
			}
		});
		accessibilityLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Only the returned request code is used here; onActivityResult reads the real
				// state through AppClass rather than relying on resultCode.
				startActivityForResult(new Intent(
						Settings.ACTION_ACCESSIBILITY_SETTINGS),
						accessibilityRequestCode);
			}
		});
		autoStartLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Nothing is recorded after this call, so the auto-start row never affects the
				// finish button's check.
				AutoStartPermissionHelper.getInstance().getAutoStartPermission(
						PermissionsActivity.this);
			}
		});
		finishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The four branches cover every pair of flag values. For example, overlay false
				// with accessibility true gives the draw-over-apps toast.
				if (drawOverAppsEnabled && accessibilityEnabled) {
					HomeScreen();
				} else if (drawOverAppsEnabled == false
						&& accessibilityEnabled == true) {
					PPNClass.ShowErrorToast(PermissionsActivity.this,
							"Please enable draw over apps permission!");
				} else if (drawOverAppsEnabled == true
						&& accessibilityEnabled == false) {
					PPNClass.ShowErrorToast(PermissionsActivity.this,
							"Please enable accessibility service for this app!");
				} else if (drawOverAppsEnabled == false
						&& accessibilityEnabled == false) {
					PPNClass.ShowErrorToast(PermissionsActivity.this,
							"Please enable both permissions!");
				}
			}
		});
	}

	/**
	 * Check the permission for draw over the apps from other apps
	 */
	public void checkDrawOverlayPermission() {
		Log.v("App", "Package Name: " + getApplicationContext().getPackageName());
		// check if we already  have permission to draw over other apps
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
			Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
					Uri.parse("package:" + getApplicationContext().getPackageName()));
			// The result comes back to onActivityResult under Draw_OnWindow, which then reads
			// canDrawOverlays.
			startActivityForResult(intent, Draw_OnWindow);
		}
		else
		{
			drawOverAppsIcon.setVisibility(View.VISIBLE);
			drawOverAppsEnabled = true;
			StoredPreferencesValue.setDrawOverAppsServiceOnOff(
					"draw_over_apps_service",
					drawOverAppsEnabled, this);
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Because both request codes are 1, returning from either settings screen passes this test
		// and the next one. Both states are rechecked and saved.
		if (requestCode == accessibilityRequestCode) {
			if (AppClass.isAccessibilitySettingsOn(this)) {
				accessibilityEnabled = true;
				accessibilityIcon.setVisibility(View.VISIBLE);
			} else {
				accessibilityEnabled = false;
				accessibilityIcon.setVisibility(View.GONE);
			}

			StoredPreferencesValue.setAccessibilityServiceOnOff(
					"accessibility_service",
					accessibilityEnabled, PermissionsActivity.this);
		}

		// canDrawOverlays exists only from API 23. This version check is what the NewApi
		// suppression on this method depends on.
		if (requestCode == Draw_OnWindow
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (Settings.canDrawOverlays(this)) {
				drawOverAppsEnabled = true;
				drawOverAppsIcon.setVisibility(View.VISIBLE);
			} else {
				drawOverAppsEnabled = false;
				drawOverAppsIcon.setVisibility(View.GONE);
			}

			StoredPreferencesValue.setDrawOverAppsServiceOnOff(
					"draw_over_apps_service",
					drawOverAppsEnabled, PermissionsActivity.this);
		}
	}

	/**
	 * finish() removes this screen, so pressing Back in StartActivity does not return to the
	 * permission list.
	 */
	private void HomeScreen() {
		Intent intentSetPermissions = new Intent(PermissionsActivity.this,
				StartActivity.class);
		startActivity(intentSetPermissions);
		finish();
	}
}
