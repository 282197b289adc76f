/*
 * Gives the screens two short toast helpers, a check for a connected network and a one-time ads
 * consent dialog. The dialog cannot be dismissed without a choice, and each of its buttons hands
 * the answer to SaveConsent, which writes two FastSave flags under keys defined in PPNHelper.
 * FastSave must already be initialised, which the Application does when the app starts.
 */
package com.zenratia.customize.navbar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * Short messages, the network check and the ad-consent step used by the screens.
 */
public class PPNClass {

    /**
     * Both toast helpers show the message for Toast.LENGTH_SHORT and add no styling of their own.
     */
    public static void ShowErrorToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void ShowSuccessToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * True when there is an active network and it is connected.
     */
    public static boolean isOnline(Context context) {
        // A null manager is read as offline rather than being dereferenced.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // getActiveNetworkInfo is null when no network is up, for example in flight mode, so both
        // a missing network and an existing but unconnected one give false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Asks an EEA user for personalised or non-personalised ads. Either answer sets ADS_CONSENT_SET,
     * and SHOW_NON_PERSONALIZE_ADS records which one was picked.
     */
    public static void DoConsentProcess(Context context, Activity activity) {
        // setCancelable(false) keeps the back key and outside taps from closing the dialog, so the
        // user can leave it only through one of the two buttons, and each button records an
        // answer.
        new AlertDialog.Builder(activity)
                .setTitle("Ads Consent")
                .setMessage("We show ads to keep this app free. Would you like ads that are relevant to you?")
                .setCancelable(false)
                .setPositiveButton("Personalised ads", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Personalised ads: the non-personalised flag is stored as false.
                        SaveConsent(false);
                    }
                })
                .setNegativeButton("Non-personalised ads", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SaveConsent(true);
                    }
                })
                .show();
    }

    /**
     * Stores the answer and also marks that the user has answered, so a reader of
     * ADS_CONSENT_SET_KEY can tell a stored false from no answer yet.
     */
    private static void SaveConsent(boolean nonPersonalized) {
        FastSave.getInstance().saveBoolean(PPNHelper.SHOW_NON_PERSONALIZE_ADS_KEY, nonPersonalized);
        FastSave.getInstance().saveBoolean(PPNHelper.ADS_CONSENT_SET_KEY, true);
    }
}
