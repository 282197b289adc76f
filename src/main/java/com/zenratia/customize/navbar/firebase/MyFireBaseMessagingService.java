/*
 * Handles Firebase Cloud Messaging callbacks for the app. On a token refresh it reads the token
 * from FirebaseInstanceId and passes it to sendRegistrationToServer, which only logs it. Each
 * incoming message is logged, and its message, image and AnotherActivity data values are read
 * before FastSave is initialised and queried. sendNotification builds a notification on the
 * id_product channel that opens StartActivity with the AnotherActivity extra, taking its small
 * icon from getNotificationIcon and its id from getRandomInteger.
 */
package com.zenratia.customize.navbar.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zenratia.customize.navbar.R;
import com.zenratia.customize.navbar.StartActivity;

public class MyFireBaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FireBaseMessageService";
    public static final String FIRE_BASE_TOKEN = "fire_base_token";
    /**
     * Picks ic_state_notify on Android 5.0 (API 21) and newer, and the launcher mipmap on older
     * releases.
     */
    private int getNotificationIcon() {

        boolean whiteIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

        return whiteIcon ? R.drawable.ic_state_notify : R.mipmap.ic_launcher;
    }

    String channelId;

    Bitmap largeIcon;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The value that is logged and passed on comes from FirebaseInstanceId.getToken(), which
        // can be null when no token is available yet.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);
        sendRegistrationToServer(refreshedToken);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Map.get returns null for a key the data payload lacks, so title and anotherActivity may
        // be null.
        String title = remoteMessage.getData().get("message");
        String imageUri = remoteMessage.getData().get("image");
        String anotherActivity = remoteMessage.getData().get("AnotherActivity");

        try {
            largeIcon = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.ic_launcher);

            // FastSave has to be initialised with a context before getInstance is called.
            FastSave.init(getApplicationContext());
            FastSave.getInstance().getBoolean("REMOVE_ADS", false);

            if (false) {
                sendNotification(title, largeIcon, anotherActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Notification:", "App Crash!"); // Stops app from crash if image loading doesn't work
        }
    }

    private void sendRegistrationToServer(String token) {
        Log.d("token","" + token);
    }

    private void sendNotification(String title, Bitmap image, String anotherActivity) {
        channelId = "id_product";

        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, channelId);

        // Notification channels exist only from Android 8.0 (API 26), and there the channel must
        // be registered before notify or the notification is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            CharSequence name = "Product";
            String description = "Notifications regarding our products";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(mChannel);
            mBuilder.setChannelId(channelId);
        }

        Intent intent = new Intent(this, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("AnotherActivity",anotherActivity);
        // With FLAG_ONE_SHOT the PendingIntent can be sent only once. CLEAR_TOP finishes any
        // activities above an existing StartActivity in the task.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);


        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        int icon = getNotificationIcon();

        mBuilder.setLargeIcon(image);
        mBuilder.setSmallIcon(icon);
        mBuilder.setContentTitle(getString(R.string.app_name));
        mBuilder.setContentText(title);
        // BigTextStyle shows the full message when the notification is expanded, instead of a
        // single truncated line.
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(title));
        mBuilder.setAutoCancel(true);
        mBuilder.setSound(defaultSoundUri);
        mBuilder.setContentIntent(pendingIntent);
        // The id is random in 0..999, so separate notifications usually appear side by side, while
        // a repeated id replaces the earlier one.
        int notificationId = getRandomInteger(1000,0);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, mBuilder.build());
    }

    /**
     * Returns a value in [minimum, maximum). For example, with 1000 and 0 a random 0.4567 gives
     * (int) 456.7 + 0 = 456.
     */
    public int getRandomInteger(int maximum, int minimum){
        return ((int) (Math.random()*(maximum - minimum))) + minimum;
    }
}
