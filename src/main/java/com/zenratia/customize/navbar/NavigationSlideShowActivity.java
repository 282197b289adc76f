/*
 * Lets the user pick images from the device, crop them, save each crop as a PNG in an app folder,
 * and record it in a SQLite table whose rows fill a horizontal list. It also edits three slideshow
 * settings kept through StoredPreferencesValue: slide order, seconds per slide and a scroll
 * effect. onCreate hands all setup to SetView, which finds views, creates folders, opens the
 * database, loads settings and saved images, then attaches listeners. onResume runs the banner ad
 * path. An image passes through a permission check, a content chooser, the crop screen, SaveImage,
 * the database insert and a reload of the static list.
 */
package com.zenratia.customize.navbar;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.zenratia.customize.navbar.adapters.SelectedImageAdapter;
import com.zenratia.customize.navbar.ads.Screen;
import com.zenratia.customize.navbar.classes.SlidingImages;
import com.zenratia.customize.navbar.customviews.SwitchButton;
import com.zenratia.customize.navbar.sqlite.SQLiteSettingsQueries;
import com.theartofdev.edmodo.cropper.CropImage;
import com.wooplr.spotlight.utils.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import lib.kingja.switchbutton.SwitchMultiButton;

public class NavigationSlideShowActivity  extends AppCompatActivity{

    /**
     * Holds the image rows read from the database. GetSelectedImagesData clears it and then
     * assigns a fresh list from the query, so the object changes on every reload, while the clear
     * button empties the current object in place.
     */
    public static ArrayList<SlidingImages> array_sliding_images = new ArrayList<>();

    RecyclerView selectedImagesList;
    SelectedImageAdapter selectedImageAdapter;

    //Ad variable
    AdRequest adRequest;
    RelativeLayout adLayout;

    //Preference variable
    boolean serviceRunning = false;
    boolean scrollEffectOn = false;
    /**
     * Tab index of the order control: 0 is sequence, 1 random, 2 reverse, matching the positions
     * handled in onSwitch.
     */
    int slideOrder = 0;
    /**
     * Stored duration in milliseconds; the seek bar and label show it in whole seconds.
     */
    int slideDuration = 0;
    /**
     * Latest seek bar value in milliseconds. It is only written to preferences when the drag ends,
     * and stays 0 until the user moves the bar.
     */
    int pendingDuration = 0;

    /**
     * Request code for the image chooser. onActivityResult tells it apart from the crop screen's
     * own request code.
     */
    public static int PICK_IMAGE = 1;
    /**
     * Path of the most recent crop. It is overwritten on each SaveImage, even when the write then
     * fails.
     */
    public static String savedPath;
    /**
     * cropFolder is either a folder under external storage or a private app directory, chosen in
     * createFolder.
     */
    File cropFolder, appFolder;
    boolean storageMounted;
    TextView slideDurationText;

    SwitchButton scrollEffectSwitch;
    SwitchMultiButton slideEffectSwitch;
    SeekBar slideDurationSeekBar;
    RelativeLayout choosePhotoLayout;
    public static CardView card_selected_photos;
    Button clearButton;
    SQLiteSettingsQueries settingsQueries;
    public static TextView tvImageCount;
    /**
     * Reset to 0 in SetView; nothing else in this class reads it.
     */
    public static int selectionTitle;
    public Activity nav_slide_show_activity;

    //Action Bar
    ActionBar actionBar;
    TextView toolbarTitle;

    //Ad Related Methods
    private void AdMobConsent(){
        FastSave.getInstance().getBoolean("REMOVE_ADS",false);
        // Banner ads are switched off in this build, so the ad area is always hidden
        if (false && PPNClass.isOnline(this)) {
            // Users flagged as EEA who have no stored consent go through the consent process
            // first; all others go straight to AdsProcess.
            if(FastSave.getInstance().getBoolean("EEA_USER",false) &&!FastSave.getInstance().getBoolean("ADS_CONSENT_SET",false)) {
                PPNClass.DoConsentProcess(this,nav_slide_show_activity);
            }else{
                AdsProcess();
            }
        }
        else {
            HideViews();
        }
    }

    /**
     * Loads a banner only when the GOOGLE_PLAY_STORE_USER_ONLY flag is set; otherwise the ad area
     * is hidden.
     */
    private void AdsProcess() {
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY",false)) {
            LoadAdMobBannerAd();
        }
        else {
            HideViews();
        }
    }

    /**
     * Looks up ad_layout itself, because it can run before LoadAdMobBannerAd has assigned the
     * field.
     */
    private void HideViews() {
        adLayout = findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.GONE);
    }

    private void LoadAdMobBannerAd() {
        try {
            Bundle extras = new Bundle();
            // The "npa" extra set to "1" asks AdMob for non-personalized ads. The bundle is only
            // attached when SHOW_NON_PERSONALIZE_ADS is stored as true.
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false)) {
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                adRequest = new AdRequest.Builder()
                        .build();
            }

            adLayout = findViewById(R.id.ad_layout);
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(PPNHelper.ad_mob_banner_id);
            // Add the AdView to the view hierarchy. The view will have no size
            // until the ad is loaded.
            mAdView.loadAd(adRequest);
            adLayout.addView(mAdView);

            Screen screen = new Screen(this);
            // Banner height by screen height: over 800 gets 90dp, 401 to 800 gets 50dp, up to 400
            // gets 32dp.
            if (screen.getHeight() > 800) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Utils.dpToPx(90));
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adLayout.setLayoutParams(params);
            } else if (screen.getHeight() > 400) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Utils.dpToPx(50));
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adLayout.setLayoutParams(params);
            } else if (screen.getHeight() <= 400) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Utils.dpToPx(32));
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adLayout.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Show Case Method
    private void SequenceShowCaseView() {
        // The flag stays false until the tour is finished, so the tour shows on every visit until
        // then.
        boolean showcaseShow = ShowCasePreferencesValue.getNavSlideShowShowCaseShow("nav_slideshow_showcase", this);
        if (!showcaseShow) {

            // First of two steps, highlighting the photo picker area. cancelable(false) stops a
            // tap outside the circle from dismissing it.
            TapTarget choose_photo_title = TapTarget.forView(choosePhotoLayout,
                    getResources().getString(R.string.nav_choose_photo_show_case_title),
                    getResources().getString(R.string.nav_choose_photo_show_case_desc))
                    .outerCircleColor(R.color.toolbar_color_dark)
                    .outerCircleAlpha(0.70f)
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
                    .targetRadius(70);

            TapTarget scroll_effect_title = TapTarget.forView(scrollEffectSwitch,
                    getResources().getString(R.string.nav_slide_show_case_title),
                    getResources().getString(R.string.nav_slide_show_case_desc))
                    .outerCircleColor(R.color.toolbar_color_dark)
                    .outerCircleAlpha(0.70f)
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
                    .targetRadius(50);

            // Shows the photo picker target, then the scroll effect switch, in that order.
            new TapTargetSequence(this)
                    .targets(choose_photo_title,scroll_effect_title)
                    .listener(new TapTargetSequence.Listener() {
                        @Override
                        public void onSequenceFinish() {
                            PPNClass.ShowSuccessToast(NavigationSlideShowActivity.this,"Show Case Sequence Complete!");
                            // Saved only when the whole sequence finishes; the step and cancel
                            // callbacks do nothing.
                            ShowCasePreferencesValue.setNavSlideShowShowCaseShow("nav_slideshow_showcase",
                                    true, NavigationSlideShowActivity.this);
                        }
                        @Override
                        public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {

                        }

                        @Override
                        public void onSequenceCanceled(TapTarget lastTarget) {

                        }
                    })
                    .start();
        }
    }

    //Toolbar
    private void setUpActionBar() {
        //Toolbar...
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        // The title comes from this custom TextView, so the built-in title is turned off below to
        // avoid showing it twice.
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Navigation Slide Show");

        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        // The up arrow reports android.R.id.home, which onOptionsItemSelected sends to
        // onBackPressed.
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    // Shows the number of selected images
    public static void SetTitleText(int selection_count) {
        // Static and writes to the static tvImageCount, so SetView must have run first; before
        // that the field is null.
        tvImageCount.setText(String.valueOf(selection_count));
    }

    private void createFolder() {
        // Made with mkdir, one level directly under the storage root, before the mount state is
        // checked.
        appFolder = new File(Environment.getExternalStorageDirectory() + File.separator + AppHelper.app_folder_name.trim());
        if (!appFolder.exists()) {
            appFolder.mkdir();
        }

        // Decides whether crops go to external storage or to the private directory.
        storageMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        if (storageMounted) {
            cropFolder = new File(Environment.getExternalStorageDirectory()
                    + File.separator + AppHelper.app_folder_name.trim() + File.separator + AppHelper.crop_folder_name.trim() + File.separator);

            if (!cropFolder.exists()) {
                // mkdirs creates both the app folder and the crop folder levels if either is
                // missing.
                cropFolder.mkdirs();
            }
        } else {
            // getDir returns the private directory named after the app, creating it if needed.
            cropFolder = getDir(getString(R.string.app_name), MODE_PRIVATE);
        }
    }

    private void SetView() {
        setContentView(R.layout.activity_navigation_slideshow);
        // Set before onResume, because the consent process in AdMobConsent receives this
        // reference.
        nav_slide_show_activity = NavigationSlideShowActivity.this;

        //Change status bar color..
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        }
        setUpActionBar();

        createFolder();

        settingsQueries = new SQLiteSettingsQueries(this);
        // Opened for writing because the clear button, SaveImage and GetSelectedImagesData all use
        // this same instance.
        settingsQueries.openToWrite();

        scrollEffectSwitch = findViewById(R.id.nav_switch_scroll_effect);
        slideEffectSwitch = findViewById(R.id.switch_slide_effects);
        slideDurationSeekBar = findViewById(R.id.nav_seek_slide_duration);
        // With a maximum of 20, the bar covers 0 to 20 seconds in steps of one second.
        slideDurationSeekBar.setMax(20);
        slideDurationText = findViewById(R.id.nav_txt_slideshow_duration);
        choosePhotoLayout = findViewById(R.id.nav_rel_choose_photo);

        card_selected_photos = findViewById(R.id.nav_card_selected_photos);
        // Hidden until GetSelectedImagesData finds at least one row.
        card_selected_photos.setVisibility(View.GONE);
        selectionTitle = 0;
        tvImageCount = findViewById(R.id.tvImageCount);
        selectedImagesList = findViewById(R.id.RVSelected_img_list);
        LinearLayoutManager llm = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        selectedImagesList.setLayoutManager(llm);
        selectedImagesList.setItemAnimator(new DefaultItemAnimator());
        clearButton = findViewById(R.id.btn_clear);

        // Runs after choosePhotoLayout and scrollEffectSwitch are found, because the tour targets
        // those views.
        SequenceShowCaseView();

        // Runs before any listener is attached, so setting the initial tab, checked state and
        // progress does not write back to preferences or fire onProgressChanged.
        GetSetPreferenceValues();

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes only the in-memory list and the database rows. The card stays visible
                // and the PNG files stay in the crop folder.
                if (array_sliding_images.size() > 0 ) {
                    array_sliding_images.clear();
                    SetTitleText(0);
                    if (selectedImageAdapter != null) {
                        selectedImageAdapter.notifyDataSetChanged();
                    }
                    settingsQueries.deleteAllImagesData();
                }
            }
        });

        // Loads rows saved in earlier sessions, so the card and count are shown on open.
        GetSelectedImagesData();

        slideEffectSwitch.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                // Positions other than 0 to 2 keep the previous order, which is still saved below.
                if (position == 0) {
                    Log.e("Slide Show Effect:", "Sequence");
                    slideOrder = 0;
                } else if (position == 1) {
                    Log.e("Slide Show Effect:", "Random");
                    slideOrder = 1;
                } else if (position == 2) {
                    Log.e("Slide Show Effect:", "Reverse");
                    slideOrder = 2;
                }
                StoredPreferencesValue.setPhotoSlideShowOrder("photo_slideshow_order", slideOrder, NavigationSlideShowActivity.this);
            }
        });

        slideDurationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The value kept is milliseconds, e.g. progress 5 gives 5000 and the label "5 Sec".
                pendingDuration = progress * 1000;
                String duration = String.valueOf(pendingDuration / 1000) + " Sec";
                slideDurationText.setText(duration);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e("Seek Progress Change:", String.valueOf(pendingDuration));
                // Called once per drag, so a long drag writes a single value. For example, a drag
                // released at 8 stores 8000.
                StoredPreferencesValue.setPhotoSlideShowDuration("photo_slide_duration", pendingDuration, NavigationSlideShowActivity.this);
            }
        });

        scrollEffectSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Sets the switch to the state it just reported before saving that state.
                if (isChecked) {
                    scrollEffectSwitch.setChecked(true);
                } else {
                    scrollEffectSwitch.setChecked(false);
                }
                StoredPreferencesValue.setNavigationPhotoScrollOnOff("photo_scroll_effect", isChecked, NavigationSlideShowActivity.this);
            }
        });

        choosePhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for read and write storage access. The chooser opens only when both are
                // granted; a denial does nothing.
                TedPermission.with(NavigationSlideShowActivity.this)
                        .setPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE})
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                // The chosen image returns through onActivityResult under
                                // PICK_IMAGE.
                                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
                            }

                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                            }
                        })
                        .check();
            }
        });
    }

    private void GetSetPreferenceValues() {
        serviceRunning = StoredPreferencesValue.getNavigationServiceOnOff("service_running", this);
        slideOrder = StoredPreferencesValue.getPhotoSlideShowOrder("photo_slideshow_order", this);
        slideDuration = StoredPreferencesValue.getPhotoSlideShowDuration("photo_slide_duration", this);
        scrollEffectOn = StoredPreferencesValue.getNavigationPhotoScrollOnOff("photo_scroll_effect", this);

        slideEffectSwitch.setSelectedTab(slideOrder);

        if (scrollEffectOn) {
            scrollEffectSwitch.setChecked(true);
        } else {
            scrollEffectSwitch.setChecked(false);
        }

        // Milliseconds become seconds, e.g. 7000 gives progress 7 and "7 Sec". A stored 25000 puts
        // the bar at its maximum of 20, while the label still reads "25 Sec".
        slideDurationSeekBar.setProgress(slideDuration / 1000);

        String duration = String.valueOf(slideDuration / 1000) + " Sec";
        slideDurationText.setText(duration);
    }

    /**
     * On KitKat and later, a scan broadcast is sent for the single file. Older versions send a
     * media mounted broadcast with the file URI instead.
     */
    public void RefreshGallery(String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(path);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } else {
            File file = new File(path);
            Uri uri = Uri.fromFile(file);
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED, uri);
            sendBroadcast(scanFileIntent);
        }
    }

    /**
     * Recreates the crop folder in case it was removed after createFolder. Writes the bitmap as
     * PNG (the quality value does not apply to lossless PNG), records the row and reloads the
     * list. If the write fails, a toast is shown and no row is added, but the gallery scan still
     * runs on savedPath.
     */
    public void SaveImage(Bitmap croppedImage, final String imageName) {
        if (!cropFolder.exists()) {
            cropFolder.mkdirs();
        }

        try {
            // Assigned before the stream opens, so savedPath names the attempted file even when
            // opening fails.
            savedPath = cropFolder.toString() + File.separator + imageName;
            try (FileOutputStream fos = new FileOutputStream(savedPath);
                 BufferedOutputStream bos = new BufferedOutputStream(fos)) {

                // The stream is closed before the database row is added, and also when the write
                // fails.
                croppedImage.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.flush();
            }

            String sliding_img_name = imageName.trim();
            String sliding_img_path = savedPath.trim();
            // Both values are trimmed before insertion, so stray spaces never reach the stored
            // row.
            settingsQueries.InsertImagesData(sliding_img_name, sliding_img_path);
            GetSelectedImagesData();

        } catch (FileNotFoundException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
            PPNClass.ShowErrorToast(this, "Error saving image file");
        } catch (IOException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
            PPNClass.ShowErrorToast(this, "Error saving image file");
        }
        RefreshGallery(savedPath);
    }

    /**
     * Rebuilds the list from the database. The cast requires getImagesList to return an ArrayList
     * at runtime. When there are rows, a new adapter is created on each reload. When there are
     * none, the card is hidden and the old adapter is left attached.
     */
    private void GetSelectedImagesData() {
        array_sliding_images.clear();
        array_sliding_images = (ArrayList<SlidingImages>) settingsQueries.getImagesList();
        SetTitleText(array_sliding_images.size());
        if (array_sliding_images.size() > 0) {
            card_selected_photos.setVisibility(View.VISIBLE);
            selectedImageAdapter = new SelectedImageAdapter(this);
            selectedImagesList.setAdapter(selectedImageAdapter);
        } else {
            card_selected_photos.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // First pass: the picked image's URI is handed to the crop screen, whose result comes back
        // through this same method.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            if (data != null) {
                Uri sourceUri = data.getData();
                CropImage.activity(sourceUri).start(this);
            }
        }

        // Second pass, checked separately from the first. A canceled crop matches neither result
        // branch, so nothing happens.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                try {
                    // Loads the whole cropped image into memory. A read failure is only printed,
                    // so nothing is saved.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                    // The name comes from the current time in milliseconds, e.g. 123456 gives
                    // "Cropped_123456.png", so successive crops get distinct names.
                    String date = String.valueOf(Calendar.getInstance().getTimeInMillis());
                    SaveImage(bitmap, "Cropped_" + date + ".png");

                    Log.e("Crop URi :", "" + resultUri);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                PPNClass.ShowErrorToast(this, "Crop Error: " + error.getMessage());
            }
        }
    }

    //Menu Method
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates blank_menu; the up arrow is the only item this screen handles.
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Sends the up arrow through onBackPressed so both exits share the same transition.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finishes the activity, then applies the app's exit animation through AppClass.
     */
    private void BackScreen() {
        finish();
        AppClass.overridePendingTransitionExit(NavigationSlideShowActivity.this);
    }

    @Override
    public void onBackPressed() {
        // The super call already finishes the activity; BackScreen then calls finish again and
        // applies the exit transition.
        super.onBackPressed();
        BackScreen();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All view, folder, database and listener setup happens in SetView.
        SetView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the ad path on every resume, not only on the first start.
        AdMobConsent();
    }
}
