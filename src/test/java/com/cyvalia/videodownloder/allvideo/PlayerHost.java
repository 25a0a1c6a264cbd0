package com.cyvalia.videodownloder.allvideo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Environment;
import android.os.Looper;

import com.cyvalia.videodownloder.allvideo.kxUtil.LayoutPrefs;
import com.cyvalia.videodownloder.allvideo.videoService.AVP_VideoService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * What the player tests share: the host's side of binding AVP_VideoService (Robolectric binds a
 * service only to the binder it is given), a fresh shared player state and stores, and video files
 * on storage.
 */
public final class PlayerHost {
    private PlayerHost() {
    }

    /** Creates the playback service and hands its binder to whoever binds it, as Android would. */
    public static AVP_VideoService startService() throws Exception {
        AppData data = AppData.getInstance();
        data.currentVideo = null;
        data.playlist = new ArrayList<>();
        data.videos = new ArrayList<>();
        data.mediaSource = null;
        data.isActive = false;
        data.seekPosition = 0;
        data.released = false;
        data.startPending = false;
        data.fullscreen = false;
        ProviderPaths.forget();
        // The stores keep the first test's application in a static; each test has a new one.
        for (Class<?> store : new Class<?>[]{LayoutPrefs.class, com.cyvalia.videodownloder.allvideo.sleeptimer.SleepTimerStore.class,
                com.cyvalia.videodownloder.allvideo.sleeptimer.SleepTimerScheduler.class, com.cyvalia.videodownloder.allvideo.sleeptimer.SleepTimerNotifier.class}) {
            java.lang.reflect.Field instance = store.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Application app = RuntimeEnvironment.getApplication();
        LayoutPrefs.getInstance(app).setGrid(false);
        LayoutPrefs.getInstance(app).setAudioMode(false);
        AVP_VideoService service = Robolectric.buildService(AVP_VideoService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AVP_VideoService.class), service.onBind(null));
        return service;
    }

    /**
     * Writes video files into a folder of the storage, half a minute of 8 kHz sound each (a WAV,
     * which the player's extractors recognise whatever the file is called), the later ones a
     * second longer.
     */
    public static File videos(String folder, String... names) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        int seconds = 30;
        for (String name : names) {
            int samples = 8000 * seconds++;
            java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                    .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                    .put("data".getBytes()).putInt(samples * 2);
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(wav.array());
            }
        }
        return dir;
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
