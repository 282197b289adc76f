/*
 * Extends Application only to hold shared static configuration: preference key names, ad unit ids,
 * a font path, store and policy links, an in-app product id and two notification message texts,
 * all read directly through the class.
 */
package com.zenratia.customize.navbar;

import android.app.Application;

public class PPNHelper extends Application {

    //Preference keys
    public static final String ADS_CONSENT_SET_KEY = "ADS_CONSENT_SET";
    public static final String EEA_USER_KEY = "EEA_USER";
    public static final String SHOW_NON_PERSONALIZE_ADS_KEY = "SHOW_NON_PERSONALIZE_ADS";
    public static final String REMOVE_ADS_KEY = "REMOVE_ADS";
    /**
     * The stored string adds an ONLY suffix that the constant name lacks, so code must use the
     * constant rather than rebuild the key from its name.
     */
    public static final String GOOGLE_PLAY_STORE_USER_KEY = "GOOGLE_PLAY_STORE_USER_ONLY";


    /**
     * These ad ids have no initializer, so they read as null until something assigns them.
     */
    public static String ad_mob_app_id;
    public static String ad_mob_pub_id;
    public static String ad_mob_banner_id;
    public static String ad_mob_native_ad_id;
    public static String ad_mob_interstitial_ad_id;
    public static String fire_base_key = "";
    public static String roboto_font_path = "Roboto-Regular.ttf";
    /**
     * Ends at the id parameter, so a package name must be appended to make a complete listing
     * link.
     */
    public static String rate_url = "https://play.google.com/store/apps/details?id=";
    public static String more_url = "https://play.google.com/store/apps/developer?id=Sample+Studio";
    /**
     * This is the only link declared final; the other links are mutable statics.
     */
    public static final String privacy_policy_url = "http://privacy.example/policy/privacy_policy.html";
    public static String REMOVE_ADS_PRODUCT_ID = "ad.free_remove.ads";
    public static String fire_base_morning_message = "Click here to customize Navigation Bar with Photo Slide show & Text Animation.";
    public static String fire_base_evening_message = "Click here to customize Navigation Bar with GIF Animations & Static Effective Backgrounds.";
    public static String In_App_Public_Key = "";
    public static String MERCHANT_ID = "";

}
