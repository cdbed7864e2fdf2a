/*
 * Checks that a data-only push to MyFirebaseMessagingService posts a notification whose title and
 * text come from the message and content keys, and whose tap opens SplashActivity.
 */
package com.home.playhome.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import com.google.firebase.messaging.RemoteMessage;
import com.home.playhome.AppTestRunner;
import com.home.playhome.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void dataMessagePostsNotificationThatOpensSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Calls onMessageReceived directly on a service created by Robolectric, so no Firebase
        // delivery is involved.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("x").addData("message", "Estreno").addData("content", "Nueva pelicula").build());
        // Takes the first notification Robolectric recorded, which here is the only one posted.
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Estreno", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Nueva pelicula", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Sending the PendingIntent records the started activity for getNextStartedActivity.
        n.contentIntent.send();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
