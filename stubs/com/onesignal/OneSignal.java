/*
 * Stand-in for the OneSignal 3.x push SDK: its served build needs libraries that are not served. It
 * takes the options without acting on them and keeps the opened-notification handler that init()
 * registers, as the SDK does, so an opened notification can be handed to it; there is no push server
 * behind it.
 */
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum OSInFocusDisplayOption { Notification }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    /** The handler of the last init(), which receives each opened notification. */
    public static NotificationOpenedHandler notificationOpenedHandler;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        NotificationOpenedHandler openedHandler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        /**
         * Ignored here; in the SDK this sets how a notification shows while the app is in front.
         */
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        public void init() {
            notificationOpenedHandler = openedHandler;
        }
    }
}
