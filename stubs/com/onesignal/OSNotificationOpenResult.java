/* Stand-in for OneSignal 3.x (see OneSignal.java): what an opened notification hands to the handler. */
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}
