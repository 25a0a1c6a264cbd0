/*
 * Turns media-button broadcasts into commands sent to AVP_VideoService as a "command" extra. Most
 * recognised keys map straight to a command that is sent at once. Codes 79 and 85 instead feed a
 * static click counter, whose count reaches ButtonClickHandler as a delayed message and becomes
 * pause, next or previous. A wake lock is held from a queued click until the handler finds no
 * click message left.
 */
package com.cyvalia.videodownloder.allvideo.kxUtil;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;

import com.cyvalia.videodownloder.allvideo.videoService.AVP_VideoService;

public class AVP_MediaButtonIntentReceiver extends BroadcastReceiver {
    /**
     * Presses counted in the current burst; it resets when a press comes 400 ms or more after the
     * last one, or after the third press.
     */
    private static int clickCount = 0;
    private static long lastClickTime = 0;
    private static PowerManager.WakeLock wakeLock = null;

    @SuppressLint({"HandlerLeak"})
    private static Handler handler = new ButtonClickHandler();

    /**
     * Called by the handler after each message; the lock survives while another click message is
     * still queued.
     */
    static void onCommandHandled() {
        releaseWakeLockIfIdle();
    }

    @SuppressLint({"InvalidWakeLockTag"})
    private static void acquireWakeLockAndSendMessage(Context context, Message message, long delay) {
        if (wakeLock == null) {
            wakeLock = ((PowerManager) context.getApplicationContext().getSystemService("power")).newWakeLock(1, "Music Player headset button");
            // The lock is not reference counted, so the repeated acquires within one burst are all
            // undone by a single release.
            wakeLock.setReferenceCounted(false);
        }
        // The 10-second timeout frees the lock even if no release ever runs.
        wakeLock.acquire(10000L);
        handler.sendMessageDelayed(message, delay);
    }

    private static void releaseWakeLockIfIdle() {
        if (!handler.hasMessages(2)) {
            PowerManager.WakeLock currentWakeLock = wakeLock;
            if (currentWakeLock != null) {
                currentWakeLock.release();
                wakeLock = null;
            }
        }
    }

    private static void startCommand(Context context, String command) {
        Intent intent = new Intent(context, AVP_VideoService.class);
        intent.setAction("dream.appmania.tikindia.videoplayer.tiktokplayer.tiktoeplayer.video_service_blutooth");
        intent.putExtra("command", command);
        try {
            context.startService(intent);
        } catch (Exception e) {
            // If the plain start throws, API 26 and later retry as a foreground service start;
            // older versions simply try startService again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }
    }

    public static boolean handleIntent(Context context, Intent intent) {
        long delay;
        String command;
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return false;
        }
        KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (keyEvent == null) {
            return false;
        }
        int keyCode = keyEvent.getKeyCode();
        int action = keyEvent.getAction();
        long eventTime = keyEvent.getEventTime();
        switch (keyCode) {
            case 85:
            case 79:
            case 126:
            case 127:
                command = "dream.appmania.tikindia.videoplayer.tiktokplayer.tiktoeplayer.togglepause";
                break;
            case 86:
                command = "dream.appmania.tikindia.videoplayer.tiktokplayer.tiktoeplayer.stop";
                break;
            case 87:
                command = "dream.appmania.tikindia.videoplayer.tiktokplayer.tiktoeplayer.next";
                break;
            case 88:
                command = "dream.appmania.tikindia.videoplayer.tiktokplayer.tiktoeplayer.previous";
                break;
            default:
                command = null;
                break;
        }
        // Only events with action 0 and repeat count 0 pass, so auto-repeats of a held key send
        // nothing; unknown keys return false and the broadcast is left alone.
        if (command == null || action != 0 || keyEvent.getRepeatCount() != 0) {
            return false;
        }
        if (keyCode == 79 || keyCode == 85) {
            // Headset button: count quick successive clicks, the handler maps the count to a command
            long elapsed = eventTime - lastClickTime;
            delay = 400;
            if (elapsed >= 400) {
                clickCount = 0;
            }
            clickCount++;
            handler.removeMessages(2);
            // The message is built before the reset below, so a third click still carries arg1 =
            // 3.
            Message obtainMessage = handler.obtainMessage(2, clickCount, 0, context);
            // Example: presses at 0, 250 and 500 ms give counts 1, 2 and 3, each replacing the
            // queued message, and the third goes out at once as previous; stopping after two lets
            // next fire 400 ms later.
            if (clickCount >= 3) {
                clickCount = 0;
                delay = 0;
            }
            lastClickTime = eventTime;
            acquireWakeLockAndSendMessage(context, obtainMessage, delay);
            return true;
        }
        startCommand(context, command);
        return true;
    }

    static class ButtonClickHandler extends Handler {
        ButtonClickHandler() {
        }

        @Override
        public void handleMessage(Message message) {
            String command;
            if (message.what == 2) {
                int clicks = message.arg1;
                // One press gives togglepause, two give next, three give previous; any other count
                // sends nothing.
                if (clicks == 1) {
                    command = "dream.appmania.tikindia.videoplayer.tiktokplayer.tiktoeplayer.togglepause";
                } else if (clicks == 2) {
                    command = "dream.appmania.tikindia.videoplayer.tiktokplayer.tiktoeplayer.next";
                } else if (clicks != 3) {
                    command = null;
                } else {
                    command = "dream.appmania.tikindia.videoplayer.tiktokplayer.tiktoeplayer.previous";
                }
                if (command != null) {
                    AVP_MediaButtonIntentReceiver.startCommand((Context) message.obj, command);
                }
            }
            // This runs for every message, so the wake lock is freed once no click message is
            // pending.
            AVP_MediaButtonIntentReceiver.onCommandHandled();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Aborting only ordered broadcasts, and only handled ones, keeps lower-priority receivers
        // from also reacting.
        if (handleIntent(context, intent) && isOrderedBroadcast()) {
            abortBroadcast();
        }
    }
}
