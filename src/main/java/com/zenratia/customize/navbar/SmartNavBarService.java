package com.zenratia.customize.navbar;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.YoYo;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.zenratia.customize.navbar.classes.SlidingImages;
import com.zenratia.customize.navbar.classes.TextNotesData;
import com.zenratia.customize.navbar.sqlite.SQLiteSettingsQueries;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class SmartNavBarService extends Service{

    /** settings sqlite object to get list of sliding images */
    SQLiteSettingsQueries settingsQueries;
    /** We are going to display the custom floating view on screen
     * we are going to suing view and window manager to do that, we used inflater to inflate view*/
    LayoutInflater inflater;

    /** view for navigation bar with slideshow*/
    public static View layout_view;
    /** KenBurnsView view to implement slideshow */
    private KenBurnsView ken_burn_view;

    /** background view animation */
    private ImageView img_nav_bg_animation;

    /** gif images animation */
    private ImageView img_nav_gif_animation;

    /** text marquee view*/
    public ScrollTextView txt_marquee_animation;

    /** text effects to set on text view on screen */
    public TextView txt_effects_animation;

    /** text widget to display battery percentage text */
    private TextView txt_battery_text;
    /** Linear layout to wrap battery bar and battery text */
    private LinearLayout lin_battery_bar;
    /** battery progress bar */
    private ImageView battery_img_progress;
    /** battery image background*/
    private ImageView battery_img_background;

    /** window manager manages all views on screen, used to add and remove the overlay view */
    public static WindowManager window_manager;

    /** Battery Receiver */
    private BroadcastReceiver battery_receiver;

    /** battery receiver registered */
    boolean batteryReceiverRegistered = false;

    /** index of the image currently shown in the slideshow */
    private int image_no = 0;
    /** marquee text number */
    public int marquee_text_no = 0;
    /** effects text number */
    public int effects_text_no = 0;
    /** selected text effects number to displays text in different effects */
    public int effect_animation_no = 0;
    /** sliding images array list, stores all images data from sqlite database */
    ArrayList<SlidingImages> slidingImages = new ArrayList<>();
    /** text notes array list, stores all notes data from sqlite database */
    ArrayList<TextNotesData> textNotes = new ArrayList<>();
    /** handler to display view on screen with duration set in preferences */
    private Handler slideshow_handler;
    /** handler to display text animation effects on screen in duration set by user */
    public Handler text_animation_handler;

    /** Shared preference listener.
     * This listener will listen for any change in preference values,
     * if a preference value is modified by user this listener will be called with the key name set for the preference
     * so in this listener we check changes of preference modified by the user
     * of key name equals to one of preferences value do something.
     *
     * If preference value is modified by user we have to update changes on screen, to do this
     * First we have to remove existing view from screen and create a new view with updated changes */
    SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            /** check if modified preference is of our interest,
             * if the key value is matched with any of shared preferences keys
             * stop existing view and re-create a new view with new updated changes of user preferences*/
            if(key.equalsIgnoreCase("service_running") ||
                    key.equalsIgnoreCase("photo_scroll_effect") ||
                    key.equalsIgnoreCase("photo_slideshow_order") ||
                    key.equalsIgnoreCase("photo_slide_duration") ||
                    key.equalsIgnoreCase("text_anim_service") ||
                    key.equalsIgnoreCase("text_anim_marquee_service") ||
                    key.equalsIgnoreCase("text_anim_effects_service") ||
                    key.equalsIgnoreCase("animate_text_speed") ||
                    key.equalsIgnoreCase("animate_text_slide_duration") ||
                    key.equalsIgnoreCase("animate_text_color") ||
                    key.equalsIgnoreCase("animate_text_size") ||
                    key.equalsIgnoreCase("text_anim_no") ||
                    key.equalsIgnoreCase("animate_text_position") ||
                    key.equalsIgnoreCase("battery_bar_transparency") ||
                    key.equalsIgnoreCase("battery_bar_position") ||
                    key.equalsIgnoreCase("battery_bar_show_charging_status") ||
                    key.equalsIgnoreCase("battery_bar_show_percentage") ||
                    key.equalsIgnoreCase("battery_service_running") ||
                    key.equalsIgnoreCase("battery_text_color") ||
                    key.equalsIgnoreCase("battery_bar_thickness") ||
                    key.equalsIgnoreCase("battery_text_size") ||
                    key.equalsIgnoreCase("battery_text_position") ||
                    key.equalsIgnoreCase("battery_text_position_x") ||
                    key.equalsIgnoreCase("battery_text_position_y") ||
                    key.equalsIgnoreCase("battery_bar_color") ||
                    key.equalsIgnoreCase("nav_bg_anim_service") ||
                    key.equalsIgnoreCase("nav_bg_select_url") ||
                    key.equalsIgnoreCase("nav_gif_anim_service") ||
                    key.equalsIgnoreCase("nav_gif_select_url")){
                Log.e("Navigation Service:", "On Shared Preference Called...");
                /** stop existing running views on screen of slide show and text */
                DestroyView();
                /** create a new view and set it on screen if the navigation service is ON */
                if(StoredPreferencesValue.getNavigationServiceOnOff("service_running", SmartNavBarService.this)){
                    // When "service_running" turns off, only the removal above happens and no view
                    // is recreated.
                    SetLayoutView();
                }
            }
        }
    };



    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        /** create, open sqlite database and get images array list */
        settingsQueries = new SQLiteSettingsQueries(this);
        /** open the database for writing */
        settingsQueries.openToWrite();
        // The cast requires getImagesList to return an ArrayList. Any other List type throws
        // ClassCastException.
        slidingImages = (ArrayList<SlidingImages>) settingsQueries.getImagesList();

        /** text notes list */
        textNotes =(ArrayList<TextNotesData>) settingsQueries.getTextNotesList();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Log.e("Navigation Service:", "Service Running...");

        /** on Android 8.0 or greater run the service in foreground with a notification */
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            Notification notification;
            // The channel id must match a channel created elsewhere in the app for the
            // notification to show on Android 8.0 and above.
            Notification.Builder notification_builder = new Notification.Builder(this, "com.zenratia.customize.navbar.notification");
            notification_builder.setContentTitle("");
            notification_builder.setContentText("");
            notification = notification_builder.build();
            // A service started with startForegroundService must call startForeground soon after,
            // or the system stops it. StartServices uses that path on Android 8.0 and above.
            startForeground(95432, notification);
        }

        /** windows manager service will manage other windows on the screen means our custom view
         * create window manager object
         */
        if(window_manager == null){
            window_manager =  (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        }
        /** on Android 6.0 or greater stop the service when the app
         * does not have permission to draw overlays on other apps */
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(!Settings.canDrawOverlays(getApplicationContext())){
                // stopSelf does not end this call. Execution continues, and SetLayoutView's own
                // permission check keeps the view off screen.
                stopSelf();
            }
        }

        /** register preference listener on shared preferences
         * this call will listen changes in preferences value and gives us call back
         * on preferenceListener method, when
         * user modifies value we have to update changes on screen */
        FireBaseInitializeApp.shared_prefs.registerOnSharedPreferenceChangeListener(preferenceListener);

        /** double check of permission to draw view on screen */
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(!Settings.canDrawOverlays(getApplicationContext())){
                stopSelf();
            }
        }
        /** stop existing running views on screen of slide show and text */
        DestroyView();
        /** create a new view and set it on screen */
        SetLayoutView();

        /** return sticky to run service in background  */
        return START_STICKY;
    }

    /** method to create and set custom view on device screen
     * when user modifies settings this method will get called with changed new values */
    @SuppressLint("NewApi")
    public void SetLayoutView() {
        Log.e("Service Layout:", "Set Layout Called!");
        /** get navigation service on or off from prefs */
        boolean service_on_off = StoredPreferencesValue.getNavigationServiceOnOff("service_running", SmartNavBarService.this);

        /** display view on device screen only if user gave permission to draw overlays
         * and the navigation service is on */
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(SmartNavBarService.this)) && service_on_off) {
            /** Metric object to get device display size and matrix */
            DisplayMetrics metrics = new DisplayMetrics();
            /** get device display metrics */
            window_manager.getDefaultDisplay().getMetrics(metrics);
            /** get height of navigation bar view */
            int new_height = getResources().getDimensionPixelSize(R.dimen.nav_bar_size);
            /** if handler exists, remove pending slideshow callbacks so they are not repeated */
            if(slideshow_handler != null){
                // Each call inflates a new view. Any slideshow loop still posted would otherwise
                // keep running next to the new one and load images into the old KenBurnsView.
                slideshow_handler.removeCallbacks(slideshow_runnable);
            }

            /** initialize layout inflater
             * inflate custom layout for slide show "view_nav_bar_slideshow.xml"*/
            inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            layout_view = inflater.inflate(R.layout.view_nav_bar_slideshow, null);
            /** iv_image_slideshow for slideshow custom layout to display images on screen */
            ken_burn_view = layout_view.findViewById(R.id.iv_image_slideshow);
            /** background view initialization */
            img_nav_bg_animation =layout_view.findViewById(R.id.nav_bg_img_animation);
            /** gif view initialization */
            img_nav_gif_animation = layout_view.findViewById(R.id.nav_gif_img_animation);
            /** get background animation on or off for the navigation bar */
            boolean bg_service_on_off = StoredPreferencesValue.getNavBGServiceOnOff("nav_bg_anim_service", SmartNavBarService.this);
            /** get gif animation on or off for the navigation bar */
            boolean gif_service_on_off = StoredPreferencesValue.getGIFServiceOnOff("nav_gif_anim_service", SmartNavBarService.this);

            /** 1st check user bg selector preference is ON */
            if(bg_service_on_off && !gif_service_on_off){
                /** hide photo slideshow view */
                ken_burn_view.setVisibility(View.GONE);
                /** hide gif view */
                img_nav_gif_animation.setVisibility(View.GONE);
                if(img_nav_bg_animation.getVisibility() == View.GONE){
                    img_nav_bg_animation.setVisibility(View.VISIBLE);
                }
                /** get bg animation url from preferences */
                String bg_url = StoredPreferencesValue.getNavBGUrl("nav_bg_select_url", SmartNavBarService.this);
                Glide.with(SmartNavBarService.this).load(bg_url).into(img_nav_bg_animation);

            }
            /** check gif animation is ON */
            else if(gif_service_on_off && !bg_service_on_off){
                /** hide photo slideshow view */
                ken_burn_view.setVisibility(View.GONE);
                /** hide background view */
                img_nav_bg_animation.setVisibility(View.GONE);
                if(img_nav_gif_animation.getVisibility() == View.GONE){
                    img_nav_gif_animation.setVisibility(View.VISIBLE);
                }
                /** get gif animation url from preferences */
                String gif_url = StoredPreferencesValue.getGIFUrl("nav_gif_select_url", SmartNavBarService.this);
                Glide.with(SmartNavBarService.this).load(gif_url).into(img_nav_gif_animation);

            }
            /** neither bg nor gif animation enabled, show photo slideshow */
            else if(!bg_service_on_off && !gif_service_on_off){
                /** if slide show on or off flag is true */
                if(service_on_off){
                    /** if your not visible */
                    if(ken_burn_view.getVisibility() == View.GONE){
                        /** make visible */
                        ken_burn_view.setVisibility(View.VISIBLE);
                    }
                    /** hide gif view */
                    img_nav_gif_animation.setVisibility(View.GONE);
                    /** hide background view */
                    img_nav_bg_animation.setVisibility(View.GONE);
                    /** photo scroll effect on or off */
                    if (StoredPreferencesValue.getNavigationPhotoScrollOnOff("photo_scroll_effect", SmartNavBarService.this)){
                        /** restart the kenBurnsView scrolling animation */
                        ken_burn_view.restart();
                    }else {
                        /** pause image scrolling, static images on sliding show view */
                        ken_burn_view.pause();
                    }
                    /** get images list from sqlite database*/
                    slidingImages = (ArrayList<SlidingImages>) settingsQueries.getImagesList();
                    /** if list images are equals to null then show default image to display on empty set images */
                    if(slidingImages == null || slidingImages.size() == 0){
                        /** no images given, set default drawable image */
                        ken_burn_view.setImageResource(R.drawable.default_nav_bg);
                    }
                    /** if list of images are size of 1 no need to run runnable set image once on screen */
                    else if(slidingImages.size() == 1){
                        String image_path = slidingImages.get(0).image_path.trim();
                        /** load image file into slideshow view */
                        Glide.with(SmartNavBarService.this).load(Uri.fromFile(new File(image_path))).into(ken_burn_view);
                    }
                    /** if list of images more than one, start slideshow */
                    else if(slidingImages.size() > 1){
                        /** create handler if it does not exist yet */
                        if (slideshow_handler == null){
                            slideshow_handler = new Handler();
                        }
                        /** start creating slide show by running thread */
                        slideshow_handler.post(slideshow_runnable);
                    }
                }
            }

            /** battery text and Linear layout to wrap battery bar and battery text */
            txt_battery_text = layout_view.findViewById(R.id.txtBatteryText);
            lin_battery_bar = layout_view.findViewById(R.id.viewBatteryBar);
            battery_img_progress = lin_battery_bar.findViewById(R.id.imgProgress);
            battery_img_background = lin_battery_bar.findViewById(R.id.imgProgress2);

            /** check battery service running, if on start system broadcast recevier,
             * register broadcast recevier and set battery view on device screen */
            if(StoredPreferencesValue.getBatteryServiceOnOff("battery_service_running", SmartNavBarService.this)){
                /** all battery components are visible now */
                if(lin_battery_bar.getVisibility() == View.GONE){
                    lin_battery_bar.setVisibility(View.VISIBLE);
                }
                if(battery_img_progress.getVisibility() == View.GONE){
                    battery_img_progress.setVisibility(View.VISIBLE);
                }
                if(battery_img_background.getVisibility() == View.GONE){
                    battery_img_background.setVisibility(View.VISIBLE);
                }
                if(txt_battery_text.getVisibility() == View.GONE){
                    txt_battery_text.setVisibility(View.VISIBLE);
                }
                /** battery receiver gets null or does not exists,  */
                if(battery_receiver == null){
                    /** create battery broadcast receiver service */
                    battery_receiver = new BatteryReceiver();
                    /** check broadcast battery receiver is registered */
                    if(!batteryReceiverRegistered){
                        batteryReceiverRegistered = true;
                        /** register battery change service manually */
                        registerReceiver(battery_receiver,
                                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                    }
                }else{
                    /** if broadcast receiver exists, check broadcast battery receiver is registered */
                    if(!batteryReceiverRegistered){
                        batteryReceiverRegistered = true;
                        /** battery broadcast, register to register battery service changed states, and original battery level changes */
                        IntentFilter batteryFilter = new IntentFilter();
                        /** register battery state changes */
                        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
                        /** register battery power connected state changes */
                        batteryFilter.addAction(Intent.ACTION_POWER_CONNECTED);
                        /** register battery power disconnected state changes */
                        batteryFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
                        /** register broadcast receiver with intent filter  */
                        registerReceiver(battery_receiver, batteryFilter);
                    }
                }
                /** display current battery state */
                BatteryView(null);
            }
            /** battery bar display off */
            else{
                lin_battery_bar.setVisibility(View.GONE);
                battery_img_progress.setVisibility(View.GONE);
                battery_img_background.setVisibility(View.GONE);
                txt_battery_text.setVisibility(View.GONE);

                /** battery off, no need of broadcast battery charge receiver */
                if(battery_receiver != null){
                    /** check receiver running, if running stop receiver */
                    if(batteryReceiverRegistered){
                        /** battery receiver not running */
                        batteryReceiverRegistered = false;
                        // unregisterReceiver throws IllegalArgumentException when the receiver is
                        // not registered, so the flag is cleared first and the exception is
                        // swallowed.
                        try{
                            /** unregister battery receiver */
                            unregisterReceiver(battery_receiver);
                        }catch (IllegalArgumentException e){
                            e.printStackTrace();
                        }
                    }
                }
            }
            /** check text service ON */
            FrameLayout linear_text_animation = layout_view.findViewById(R.id.viewTopTextSlideShow);
            if(StoredPreferencesValue.getTextAnimationOnOff("text_anim_service", SmartNavBarService.this)){
                /** if text service on, text view gets visible on screen */
                if(linear_text_animation.getVisibility() == View.GONE){
                    linear_text_animation.setVisibility(View.VISIBLE);
                }
                /** text view which displays text on screen of text animation */
                txt_marquee_animation = layout_view.findViewById(R.id.scroll_text);
                txt_effects_animation = layout_view.findViewById(R.id.txt_animation_effects);

                /** get text color to display on top view */
                int text_color = StoredPreferencesValue.getAnimateTextColor("animate_text_color", SmartNavBarService.this);
                txt_marquee_animation.setTextColor(text_color);
                txt_effects_animation.setTextColor(text_color);

                /** get text size to display on top view */
                int text_size = StoredPreferencesValue.getAnimateTextSize("animate_text_size", SmartNavBarService.this);
                /** apply text size to text views */
                txt_marquee_animation.setTextSize(text_size);
                txt_effects_animation.setTextSize(text_size);

                /** marquee on, then set text on */
                boolean marquee_service_on_off = StoredPreferencesValue.getTextMarqueeOnOff("text_anim_marquee_service", SmartNavBarService.this);
                /** effects on, then set text effects */
                boolean text_effects_service_on_off = StoredPreferencesValue.getTextEffectsOnOff("text_anim_effects_service", SmartNavBarService.this);

                /** check marquee enabled, set marquee text animation on */
                if(marquee_service_on_off){
                    /** marquee on visible */
                    if(txt_marquee_animation.getVisibility() == View.GONE){
                        txt_marquee_animation.setVisibility(View.VISIBLE);
                    }
                    /** set marquee text animation, start scrolling of text and init duration */
                    txt_marquee_animation.startScroll();
                    txt_marquee_animation.setRndDuration(12000);
                    /** hide effects text to display */
                    txt_effects_animation.setVisibility(View.GONE);
                }

                /** else check effects enabled, set effects text animation on; with both on,
                 * marquee is shown, as text_animation_runnable does */
                else if(text_effects_service_on_off){
                    /** if effects enabled, hide marquee display */
                    txt_marquee_animation.setVisibility(View.GONE);
                    txt_marquee_animation.pauseScroll();
                    /** effects on display */
                    if(txt_effects_animation.getVisibility() == View.GONE){
                        txt_effects_animation.setVisibility(View.VISIBLE);
                    }
                }

                /** get current animation number to select animation technique */
                effect_animation_no = StoredPreferencesValue.getTextAnimationEffectNo("text_anim_no", SmartNavBarService.this);
                FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams
                        (FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                /** get text position to display on top view */
                int text_position = StoredPreferencesValue.getAnimateTextPosition("animate_text_position", SmartNavBarService.this);
                /** set text position on top view */
                switch (text_position){
                    case 0:
                        /** left position of text */
                        frameParams.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
                        /** padding at start */
                        txt_effects_animation.setPaddingRelative(50,0,0,0);
                        txt_effects_animation.setLayoutParams(frameParams);
                        break;
                    case 1:
                        /** center position of text */
                        frameParams.gravity = Gravity.CENTER;
                        txt_effects_animation.setPaddingRelative(0,0,0,0);
                        txt_effects_animation.setLayoutParams(frameParams);
                        break;
                    case 2:
                        /** right position of text */
                        frameParams.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
                        txt_effects_animation.setPaddingRelative(0,0,50,0);
                        txt_effects_animation.setLayoutParams(frameParams);
                        break;
                }

                /** get text notes to display */
                ArrayList<TextNotesData> textNotes = (ArrayList<TextNotesData>) settingsQueries.getTextNotesList();
                // With no notes saved, placeholder text is shown and no timer is started.
                if(textNotes == null || textNotes.size() == 0){
                    txt_marquee_animation.setText("Marquee Text!!");
                    txt_effects_animation.setText("Text Effects!!");
                }else{
                    /** if text animation handler does not exists create */
                    if(text_animation_handler == null){
                        text_animation_handler = new Handler();
                    }
                    /** remove pending text animation callbacks before starting again */
                    text_animation_handler.removeCallbacks(text_animation_runnable);
                    /** start text timer interval */
                    text_animation_handler.post(text_animation_runnable);
                }
            }else{
                /** nav top view text notification set to gone */
                linear_text_animation.setVisibility(View.GONE);
            }

            /** window type for the overlay, depends on android version */
            int layout_flag;
            /** set layout flag to overlays flag */
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
                layout_flag = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
            }else{
                layout_flag = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }

            /** create window manager properties for overlays in FLAGS, in gravity to bottom */
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams
                    (WindowManager.LayoutParams.MATCH_PARENT, new_height+2,  layout_flag,
                            WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                                    | WindowManager.LayoutParams.FLAG_FULLSCREEN
                                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            PixelFormat.TRANSLUCENT);
            params.x = 0;
            // With Gravity.BOTTOM, y is measured from the bottom edge, so -new_height shifts the
            // window down by the full bar height instead of stacking it above the system
            // navigation bar.
            params.y = -new_height;
            params.gravity = Gravity.BOTTOM;

            /** window manager object, add our custom layout on device screen with params */
            window_manager.addView(layout_view, params);

        }/** no overlay permission or service off, destroy view */
        else{
            // Removes any view left from a previous layout when the permission is gone or the
            // service was switched off.
            DestroyView();
        }

    }

    /** method to remove custom view for slide show from device screen */
    public void DestroyView(){
        /** check window manager does not exists, if it not exists their is no view on screen what to remove*/
        if(window_manager != null){
            /** remove the view only if it exists and is added to the window manager
             * (it has a parent from addView on, while its window token only comes with the next frame) */
            if(layout_view != null && layout_view.getParent() != null){
                Log.e("Navigation Service:", "Window Manager remove views!");
                window_manager.removeView(layout_view);
            }else{
                Log.e("Navigation Service:", "View Null!");
            }
        }else{
            Log.e("Navigation Service:", "Window Manager Null!");
        }

    }

    /** service getting destroy from system method calls when service gets destroyed from system */
    @Override
    public void onDestroy() {
        super.onDestroy();
        /** remove the view from device screen */
        DestroyView();
        /** stop listening and looping: nothing may rebuild the view after the service is gone */
        FireBaseInitializeApp.shared_prefs.unregisterOnSharedPreferenceChangeListener(preferenceListener);
        if(slideshow_handler != null) slideshow_handler.removeCallbacks(slideshow_runnable);
        if(text_animation_handler != null) text_animation_handler.removeCallbacks(text_animation_runnable);
        if(batteryReceiverRegistered){
            batteryReceiverRegistered = false;
            unregisterReceiver(battery_receiver);
        }
    }

    /** configuration changes, called by the system
     * when ever user changed screen orientation or device screen */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    /** method to set images animation on device screen
     * set images with Kenburns view in the order set in preferences */
    public void SetSlideShow(){
        int slides_duration = StoredPreferencesValue.getPhotoSlideShowDuration("photo_slide_duration", SmartNavBarService.this);
        int photos_order = StoredPreferencesValue.getPhotoSlideShowOrder("photo_slideshow_order", SmartNavBarService.this);
        /** switch cases holds various types of images sliding algorithms by order of type */
        switch (photos_order){
            case 0:
                /** show images in sequence order */
                Log.e("Sequence Image No:", String.valueOf(image_no));
                // Wraps to the first image after the last one. It also resets the -1 left behind
                // when the order was previously reverse.
                if(image_no >= slidingImages.size() || image_no == -1){
                    image_no = 0;
                }
                if(slidingImages.size() > 0){
                    String image_path = slidingImages.get(image_no).image_path.trim();
                    /** load image file into slideshow view */
                    Glide.with(SmartNavBarService.this).load(Uri.fromFile(new File(image_path))).into(ken_burn_view);
                }else{
                    return;
                }

                /** increment sequence numbers of list of images */
                ++image_no;
                break;
            case 1:
                /** show a random image from the images list */

                /**logic: new Random().nextInt(size of image_list) */
                image_no = new Random().nextInt(slidingImages.size());
                Log.e("Random Image No:", String.valueOf(image_no));
                if(slidingImages.size() > 0){
                    String image_path =slidingImages.get(image_no).image_path.trim();

                    /** set random images to the full screen*/
                    Glide.with(SmartNavBarService.this).load(Uri.fromFile(new File(image_path))).into(ken_burn_view);
                }else{
                    return;
                }

                break;
            case 2:
                /** show images in reverse order */
                // Also wraps an index left past the end by the sequence order.
                if(image_no < 0 || image_no >= slidingImages.size()){
                    image_no = slidingImages.size() - 1;
                }
                Log.e("Reverse Image No:", String.valueOf(image_no));
                if(slidingImages.size() > 0){
                    String image_path =slidingImages.get(image_no).image_path.trim();
                    /** load image file into slideshow view */
                    Glide.with(SmartNavBarService.this).load(Uri.fromFile(new File(image_path))).into(ken_burn_view);
                }else{
                    return;
                }


                /** decrement sequence numbers of list of images */
                --image_no;
                break;
            default:
                return;
        }

        // Reposting itself makes the slideshow loop. Only the early returns above, or
        // removeCallbacks in SetLayoutView, end it.
        slideshow_handler.postDelayed(slideshow_runnable, slides_duration);
    }
    /** slide show runnable, runs in loop until the view is recreated */
    private Runnable slideshow_runnable = new Runnable() {
        @Override
        public void run() {
            Log.e("Nav Bar Service:", "NavBar Runnable Called...");
            SetSlideShow();
        }
    };


    /** battery broadcast receiver, receive battery level change calls and set battery in percentage on screen*/
    public class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("Battery Receiver:", "Battery Receiver Running...");
            /** set battery view on screen */
            BatteryView(intent);
        }
    }

    /** method manage battery view on screen, set percentage, set position, set colors */
    public void BatteryView(Intent intent){
        /** usb charging, ac charging */
        boolean usbCharge = false, acCharge = false;

        String charge_status = "", ac_charge = "ac", usb_charge = "usb";

        /** get battery service on off status */
        boolean battery_service_on_off = StoredPreferencesValue.getBatteryServiceOnOff("battery_service_running", SmartNavBarService.this);

        /**check battery on or off, if you are on, then only perform operations */
        if(battery_service_on_off){
            /** all battery components are visible now */
            if(lin_battery_bar.getVisibility() == View.GONE){
                lin_battery_bar.setVisibility(View.VISIBLE);
            }
            if(battery_img_progress.getVisibility() == View.GONE){
                battery_img_progress.setVisibility(View.VISIBLE);
            }
            if(battery_img_background.getVisibility() == View.GONE){
                battery_img_background.setVisibility(View.VISIBLE);
            }
            if(txt_battery_text.getVisibility() == View.GONE){
                txt_battery_text.setVisibility(View.VISIBLE);
            }
            /** no intent given, or a power broadcast without a level, get the last battery changed broadcast */
            if(intent == null || !intent.hasExtra(BatteryManager.EXTRA_LEVEL)){
                // Passing a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent.
                // This lets the bar be drawn at once, without waiting for the next broadcast.
                intent = this.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            }

            /** level to get battery level */
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            /** battery text size */
            int text_size = StoredPreferencesValue.getBatteryTextSize("battery_text_size", SmartNavBarService.this);

            /** text color of battery */
            int text_color = StoredPreferencesValue.getBatteryTextColor("battery_text_color", SmartNavBarService.this);

            String percentage = level + "%";
            txt_battery_text.setText(percentage);
            /** set battery text color */
            txt_battery_text.setTextColor(text_color);
            /** set battery text size */
            txt_battery_text.setTextSize(text_size);

            /** Charging state: charging or full */
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            /** check device is charging by usb type or ac type */
            switch (status) {
                case BatteryManager.BATTERY_STATUS_CHARGING:
                case BatteryManager.BATTERY_STATUS_FULL:
                    /** charging or full: connected to USB or AC */
                    int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

                    usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
                    acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;

                    /** if charging status shown, display charge type on screen */
                    if(StoredPreferencesValue.getBatteryShowChargingStatus("battery_bar_show_charging_status", SmartNavBarService.this)){
                        // If the plug type is neither USB nor AC, both flags stay false and the
                        // level alone is shown.
                        charge_status = level + "%";
                        if(usbCharge)charge_status = (level) + "% " + usb_charge;
                        /** decide or set string ac or usb */
                        if (acCharge) charge_status = (level)  + "% " + ac_charge;
                    }else{
                        charge_status = level + "%";
                    }
                    /** set charge status on text battery */
                    txt_battery_text.setText(charge_status);

            }

            /** get device display width */
            DisplayMetrics metrics = new DisplayMetrics();
            window_manager.getDefaultDisplay().getMetrics(metrics);
            /** device screen width */
            int width = metrics.widthPixels;

            /** progress width in pixels for the current battery level */
            int setWidthUpto = width * level / 100;

            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams
                    (FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

            /** battery text position */
            switch (StoredPreferencesValue.getBatteryTextPosition("battery_text_position", SmartNavBarService.this)){
                case 0:
                    /** left position of text */
                    frameParams.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
                    /** padding at start */
                    txt_battery_text.setPaddingRelative(50,0,0,0);
                    txt_battery_text.setLayoutParams(frameParams);
                    break;
                case 1:
                    /** center position of text */
                    frameParams.gravity = Gravity.CENTER;
                    txt_battery_text.setPaddingRelative(0,0,0,0);
                    txt_battery_text.setLayoutParams(frameParams);
                    break;
                case 2:
                    /** right position of text */
                    frameParams.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
                    txt_battery_text.setPaddingRelative(0,0,50,0);
                    txt_battery_text.setLayoutParams(frameParams);
                    break;
            }


            /** set battery status */
            FrameLayout.LayoutParams bar_params = new FrameLayout.LayoutParams
                        (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);


            int bar_color = StoredPreferencesValue.getBatteryBarColor("battery_bar_color", SmartNavBarService.this);
            /** get battery bar position, 0 = top, 1 = bottom */
            int bar_position = StoredPreferencesValue.getBatteryBarPosition("battery_bar_position", SmartNavBarService.this);

            /** get battery bar thickness */
            int bar_thickness = StoredPreferencesValue.getBatteryBarThickness("battery_bar_thickness", SmartNavBarService.this);

            /** get battery bar transparency */
            int bar_transparency = StoredPreferencesValue.getBatteryBarTransparency("battery_bar_transparency", SmartNavBarService.this);
            switch (bar_position){
                case 0:
                    // Thickness is doubled into pixels. For example, a thickness of 3 gives a 6 px
                    // bar.
                    bar_params.height = bar_thickness*2;
                    bar_params.gravity = Gravity.TOP;
                    break;
                case 1:
                    bar_params.height = bar_thickness*2;
                    bar_params.gravity = Gravity.BOTTOM;
                    break;
                // For any position other than 0 or 1, bar_params keeps MATCH_PARENT in both
                // directions. The percentage text visibility is only changed here.
                default:
                    /** battery percentage text shown exactly when "show percentage" is on */
                    if(StoredPreferencesValue.getBatteryShowPercentage("battery_bar_show_percentage", SmartNavBarService.this)){
                        txt_battery_text.setVisibility(View.VISIBLE);
                    }else{
                        txt_battery_text.setVisibility(View.GONE);
                    }
                    break;
            }

            lin_battery_bar.setLayoutParams(bar_params);
            /** Set Battery Progress According to Battery Level Change
             * Set size upto battery level */
            LinearLayout.LayoutParams battery_level_params = new LinearLayout.LayoutParams(setWidthUpto, LinearLayout.LayoutParams.MATCH_PARENT);
            /** transparency of battery bar progress
             * set transparency */
            battery_img_progress.setAlpha(((float) bar_transparency)/100);
            /** set bar set background color here */
            battery_img_progress.setBackgroundColor(bar_color);
            battery_img_progress.setLayoutParams(battery_level_params);

            /** set size as remaining size for battery bar */
            setWidthUpto = width * (100 - level) / 100;
            LinearLayout.LayoutParams battery_background_params = new LinearLayout.LayoutParams(setWidthUpto, LinearLayout.LayoutParams.MATCH_PARENT);
            battery_img_background.setLayoutParams(battery_background_params);
        }
    }


    /** text animation handler runs text animation slide, handler completes by given duration
     * post delay in milli seconds */
    public Runnable text_animation_runnable = new Runnable() {
        @Override
        public void run() {
            /** text notes list */
            textNotes = (ArrayList<TextNotesData>) settingsQueries.getTextNotesList();

            /** check text animation on off */
            boolean marquee_on_off = StoredPreferencesValue.getTextMarqueeOnOff("text_anim_marquee_service", SmartNavBarService.this);
            boolean effects_on_off = StoredPreferencesValue.getTextEffectsOnOff("text_anim_effects_service", SmartNavBarService.this);

            /** if marquee on set marquee text */
            if(marquee_on_off){
                /** hide effects text view */
                txt_effects_animation.setVisibility(View.GONE);
                // Wraps back to the first note once the counter passes the end. The list is
                // reloaded each run, so it may have shrunk.
                if(marquee_text_no >= textNotes.size()){
                    marquee_text_no = 0;
                }
                if(textNotes.size() > 0){
                    String notes_text = textNotes.get(marquee_text_no).text_note.trim();
                    txt_marquee_animation.setText(notes_text);
                    marquee_text_no++;
                }else{
                    txt_marquee_animation.setText("Marquee Text");
                }
            }else if(effects_on_off){
                txt_marquee_animation.setVisibility(View.GONE);
                /** check effects text no, if no exceeds array limit, set no 0 to start again from first position */
                if(effects_text_no >= textNotes.size()){
                    effects_text_no = 0;
                }
                if(textNotes.size() > 0){
                    String notes_text = textNotes.get(effects_text_no).text_note.trim();
                    txt_effects_animation.setText(notes_text);
                    effects_text_no++;
                }else{
                    txt_effects_animation.setText("Text Effects");
                }

                /** animation speed of text */
                int effects_speed = StoredPreferencesValue.getAnimateTextSpeed("animate_text_speed", SmartNavBarService.this);

                /** play selected effect on text view on screen */
                YoYo.with(AppClass.techniques_array[effect_animation_no])
                        .duration(effects_speed)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .playOn(txt_effects_animation);

                /** effects on then set text duration on screen */
                int slide_duration = StoredPreferencesValue.getAnimateTextSlideDuration("animate_text_slide_duration", SmartNavBarService.this);
                // Only the effects branch schedules the next run. In marquee mode this runnable
                // sets one note per layout and stops.
                text_animation_handler.postDelayed(text_animation_runnable, slide_duration);
            }
        }
    };

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.e("On Task Remove:", "On Task Removed Called!");
        // Restarts the service when the task is swiped away, so the overlay comes back.
        StartServices();
    }

    /** if user swipes the app off from recent apps, start this service again */
    private void StartServices() {
        // From Android 8.0 on, a background app must use startForegroundService, which is paired
        // with startForeground in onStartCommand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, SmartNavBarService.class));
        } else {
            startService(new Intent(this, SmartNavBarService.class));
        }
    }
}
