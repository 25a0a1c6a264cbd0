/* Stand-in for OneSignal 3.x (see OneSignal.java): a notification's content and its data. */
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public JSONObject additionalData;
}
