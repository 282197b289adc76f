package com.zenratia.customize.navbar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.RemoteMessage;
import com.zenratia.customize.navbar.firebase.MyFireBaseMessagingService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void messageWithDataIsLoggedAndPostsNoNotification() {
        MyFireBaseMessagingService service =
                Robolectric.buildService(MyFireBaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("to@x").addData("message", "hi").build());
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    /** Issue 12: the new-token handler reads the token FCM issued through Firebase Instance ID. */
    @Test
    public void newTokenIsReadThroughFirebaseInstanceIdAndLogged() throws Exception {
        MyFireBaseMessagingService service =
                Robolectric.buildService(MyFireBaseMessagingService.class).create().get();
        // Firebase's part: an app configured from options, and the token FCM issued to its sender.
        FirebaseApp.initializeApp(service, new FirebaseOptions.Builder()
                .setApplicationId("1:123456789012:android:0123456789abcdef")
                .setApiKey("AIzaSyA0123456789abcdefghijklmnopqrstuv")
                .setProjectId("navbar-test")
                .setGcmSenderId("123456789012")
                .build());
        try {
            int versionCode = service.getPackageManager().getPackageInfo(service.getPackageName(), 0).versionCode;
            JSONObject token = new JSONObject().put("token", "issued-token-42")
                    .put("appVersion", Integer.toString(versionCode))
                    .put("timestamp", System.currentTimeMillis());
            service.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                    .putString("|T|123456789012|*", token.toString()).commit();

            service.onNewToken("issued-token-42");

            assertTrue(ShadowLog.getLogsForTag("FireBaseMessageService").stream()
                    .anyMatch(log -> log.msg.equals("Refreshed token: issued-token-42")));
        } finally {
            FirebaseApp.getInstance().delete();
        }
    }
}
