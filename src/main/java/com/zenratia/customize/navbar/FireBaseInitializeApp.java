package com.zenratia.customize.navbar;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.preference.PreferenceManager;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.firebase.FirebaseApp;

/**
 * The app's Application. It sets up what every component expects to be ready: the shared
 * preferences SmartNavBarService listens on, FastSave, Firebase and the service's notification
 * channel.
 */
public class FireBaseInitializeApp extends PPNHelper {

    /**
     * The same default preferences StoredPreferencesValue writes, so a listener registered here
     * hears every stored setting.
     */
    public static SharedPreferences shared_prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        shared_prefs = PreferenceManager.getDefaultSharedPreferences(this);
        FastSave.init(getApplicationContext());
        // Returns null and leaves Firebase off when the app carries no Firebase configuration.
        FirebaseApp.initializeApp(this);

        // SmartNavBarService's foreground notification names this channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(
                    "com.zenratia.customize.navbar.notification", "Navigation Bar Service", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
