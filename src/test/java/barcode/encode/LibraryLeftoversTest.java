/*
 * Checks several small pieces under Robolectric, each test building its own objects.
 * MultiFormatWriter must encode three named formats at or above the requested width and reject a
 * format it has no encoder for. DataCollectionConfig must prefer a flag stored in device-protected
 * preferences over its default of enabled. Dimension must format and hash its two sizes. The coin
 * banner must start a view intent only after its dialog is confirmed.
 */
package barcode.encode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.cyvalia.videodownloder.allvideo.Actcomm.WebRedirectHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.datacollection.DataCollectionConfig;

@RunWith(RobolectricTestRunner.class)
public class LibraryLeftoversTest {

    @Test
    public void writerEncodesEachFormatItNames() throws Exception {
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix qr = writer.encode("https://example.org", BarcodeFormat.QR_CODE, 200, 200, null);
        assertEquals(200, qr.getWidth());
        // Only the QR matrix must match the requested width exactly; the two one-dimensional
        // formats are only required to be at least as wide as asked.
        assertTrue(writer.encode("A12345B", BarcodeFormat.CODABAR, 300, 80, null).getWidth() >= 300);
        assertTrue(writer.encode("96385074", BarcodeFormat.EAN_8, 200, 80, null).getWidth() >= 200);
    }

    @Test(expected = IllegalArgumentException.class)
    public void writerRefusesAFormatWithoutEncoder() throws Exception {
        new MultiFormatWriter().encode("x", BarcodeFormat.MAXICODE, 100, 100, null);
    }

    @Test
    public void dataCollectionReadsTheStoredFlagFirstThenDefaultsToOn() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(new DataCollectionConfig(context, "one", null).isDataCollectionEnabled());
        // The flag goes into device-protected storage, in the preference file for the second name
        // only, so the first instance above found nothing stored and fell back to enabled.
        androidx.core.content.ContextCompat.createDeviceProtectedStorageContext(context)
                .getSharedPreferences("com.google.firebase.common.prefs:two", 0).edit()
                .putBoolean("firebase_data_collection_default_enabled", false).commit();
        assertFalse(new DataCollectionConfig(context, "two", null).isDataCollectionEnabled());
    }

    @Test
    public void dimensionKeepsTheSizeItIsGiven() {
        assertEquals("2x3", new Dimension(2, 3).toString());
        // A fixed hash for width 2 and height 3 pins how the two sizes are combined, so a change
        // to that mixing fails here.
        assertEquals(new Dimension(2, 3).hashCode(), 65429);
    }

    @Test
    public void coinBannerAsksThenOpensTheTab() {
        Activity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        ImageView banner = new ImageView(activity);
        WebRedirectHelper.loadCoinBanner(activity, banner);
        banner.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets work posted by the positive button's handler run before the started intent
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("http://predict.example/", tab.getDataString());
    }
}
