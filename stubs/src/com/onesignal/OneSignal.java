// Stand-in for OneSignal 4.x (not served by the Maven registry here): no push service; a notification the
// user opens is handed to the app's handler through notificationOpened.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class OneSignal {
    private static Context appContext;
    private static String appId;
    private static OSNotificationOpenedHandler openedHandler;

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String id) {
        // The ID is only stored and no device is registered with OneSignal, unlike the SDK, which
        // starts its set-up once the app ID is given.
        appId = id;
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    /** The user opened a notification with this launch URL and additional data. */
    public static void notificationOpened(String launchUrl, JSONObject additionalData) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(new OSNotificationOpenedResult(
                    new OSNotification(launchUrl, additionalData),
                    new OSNotificationAction(OSNotificationAction.ActionType.Opened)));
        }
    }
}
