/*
 * Robolectric tests for the video-call screens: two sign-up forms, the room list, the continue
 * screen and the call screen. Screens are built through open(), which runs the activity to visible
 * and drains the main looper. opened() reports which activity a screen started next, or null if
 * none. checkForm walks a form through each validation message in turn before the form opens
 * SV_RoomActivity. The static SV_ContinueCall_Activity.selectedPath is shared between screens, so
 * the call test sets it before building the call screen and clears it at the end.
 */
package com.cyvalia.videodownloder.allvideo.VideoCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.camera.core.CameraX;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvalia.videodownloder.allvideo.AVP_FolderListActivity;
import com.cyvalia.videodownloder.allvideo.R;
import com.cyvalia.videodownloder.allvideo.Reals.HOTP_ReelsActivity;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_activity.HOTP_W_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {

    private static <T extends Activity> T open(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        // Running the looper after setup lets work posted during start-up finish before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String opened(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so repeated calls see successive
        // starts.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void checkForm(Activity form) {
        EditText name = form.findViewById(R.id.EditText);
        CheckBox female = form.findViewById(R.id.female_checkbox);
        CheckBox male = form.findViewById(R.id.male_checkbox);
        Button next = form.findViewById(R.id.nextbtn);

        // An empty form gets the general fill message first.
        next.performClick();
        assertEquals("please  fill the given fields", ShadowToast.getTextOfLatestToast());
        // A ticked box with no name gets the username message.
        female.performClick();
        next.performClick();
        assertEquals("please enter username", ShadowToast.getTextOfLatestToast());
        // Ticking male unticks female, so only one box can be checked; clicking male again leaves
        // neither box ticked.
        male.performClick();
        assertTrue(male.isChecked());
        assertFalse(female.isChecked());
        male.performClick();
        // A name with no box ticked gets the checkbox message.
        name.setText("sam");
        next.performClick();
        assertEquals("please select one checkbox", ShadowToast.getTextOfLatestToast());
        // A name plus one box passes every check and opens the rooms.
        female.performClick();
        next.performClick();
        assertEquals(SV_RoomActivity.class.getName(), opened(form));
    }

    @Test
    public void bothFormsCheckTheirRulesInOrderThenOpenTheRooms() {
        checkForm(open(SV_MainActivity.class));
        checkForm(open(SV_MainActivity1.class));
    }

    @Test
    public void callSectionBarOpensTheOtherSectionsAndBackTheFolders() {
        SV_MainActivity form = open(SV_MainActivity.class);
        form.findViewById(R.id.playBtn).performClick();
        assertEquals(AVP_FolderListActivity.class.getName(), opened(form));
        form.findViewById(R.id.statusBtn).performClick();
        assertEquals(HOTP_W_MainActivity.class.getName(), opened(form));
        form.findViewById(R.id.reelsBtn).performClick();
        assertEquals(HOTP_ReelsActivity.class.getName(), opened(form));
        // Back starts the folder list instead of only closing the form.
        form.onBackPressed();
        assertEquals(AVP_FolderListActivity.class.getName(), opened(form));
    }

    @Test
    public void everyRoomOpensTheContinueScreen() {
        SV_RoomActivity rooms = open(SV_RoomActivity.class);
        for (int id : new int[]{R.id.Room1Btn, R.id.Room2Btn, R.id.Room3Btn, R.id.Room4Btn}) {
            // opened() consumes each start, so every pass of the loop checks the start caused by
            // its own click.
            rooms.findViewById(id).performClick();
            assertEquals(SV_ContinueCall_Activity.class.getName(), opened(rooms));
        }
    }

    @Test
    public void continueScreenFetchesThenStartsTheCallAfterFiveSeconds() throws Exception {
        SV_ContinueCall_Activity screen = open(SV_ContinueCall_Activity.class);
        // Polls up to 400 times, 20 ms apart (about 8 s), running the main looper each time, until
        // something is logged under tag "aks". The sleeps let real time pass for work the looper
        // alone does not advance.
        for (int i = 0; i < 400 && ShadowLog.getLogsForTag("aks").isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("the hidden address's fetch failure is logged", ShadowLog.getLogsForTag("aks").isEmpty());
        // After the logged failure, selectedPath is still null.
        assertNull(SV_ContinueCall_Activity.selectedPath);

        Button call = screen.findViewById(R.id.video_call);
        // After two taps the button reads Loading... and the animation runs.
        call.performClick();
        call.performClick();
        assertEquals("Loading...", call.getText().toString());
        assertTrue(((LottieAnimationView) screen.findViewById(R.id.loti)).isAnimating());
        // Back while loading stops the animation but does not finish the screen.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertFalse(((LottieAnimationView) screen.findViewById(R.id.loti)).isAnimating());
        // Five seconds on, the call screen opens once; the following null shows the second tap
        // started nothing more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(SV_VideoCallingActivity.class.getName(), opened(screen));
        assertNull("a second tap while loading starts no second call", opened(screen));
    }

    @Test
    public void continueScreenOfflineToasts() {
        SV_ContinueCall_Activity screen = open(SV_ContinueCall_Activity.class);
        // With no active network, a tap shows the connection toast, and no screen opens even 6 s
        // later.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.findViewById(R.id.video_call).performClick();
        assertEquals("Please Check Your Internet Connections !", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(opened(screen));
    }

    @Test
    public void callScreenSwitchesCameraMutesAndCuts() {
        // The call screen reads the static selectedPath, so it is set before building and reset at
        // the end of the test.
        SV_ContinueCall_Activity.selectedPath = "file:///sdcard/call.mp4";
        org.robolectric.android.controller.ActivityController<SV_VideoCallingActivity> screen =
                Robolectric.buildActivity(SV_VideoCallingActivity.class).setup();
        SV_VideoCallingActivity call = screen.get();
        // The call starts on the front lens, and each switch click flips between front and back.
        assertEquals(CameraX.LensFacing.FRONT, call.imageCapture.getLensFacing());
        call.findViewById(R.id.switch_camera).performClick();
        assertEquals(CameraX.LensFacing.BACK, call.imageCapture.getLensFacing());
        call.findViewById(R.id.switch_camera).performClick();
        assertEquals(CameraX.LensFacing.FRONT, call.imageCapture.getLensFacing());

        AudioManager audio = (AudioManager) call.getSystemService(Context.AUDIO_SERVICE);
        // The music volume starts at 5. Mute drops it to 0 and shows the muted icon; unmute
        // restores 5.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        ImageView mute = call.findViewById(R.id.mutebutton);
        mute.performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.ic_muted, shadowOf(mute.getDrawable()).getCreatedFromResId());
        mute.performClick();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Cutting the call while muted opens the continue screen and finishes this one; destroy
        // then puts the volume back to 5.
        mute.performClick();
        call.findViewById(R.id.cut_call).performClick();
        assertEquals(SV_ContinueCall_Activity.class.getName(), opened(call));
        assertTrue(call.isFinishing());
        screen.destroy();
        assertEquals("closing muted gives the volume back", 5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        SV_ContinueCall_Activity.selectedPath = null;
    }
}
