/*
 * Shows the status images of StoryConstants.statusItems in a swipeable pager, opening at the
 * position passed in the intent, with buttons to save, share, send to WhatsApp or set the current
 * image. Each button routes through onClick, which stores the view id in selectedButtonId and
 * calls handleButtonClick; that method reads the pager's current item and runs the branch for that
 * id. DownloadRecords picks which button row is shown: llDownload for images not yet saved,
 * llDownload1 for saved ones. It is checked at start and while paging, and a save switches the
 * rows directly. The back key closes the screen only once the interstitial loaded in onResume is
 * shown.
 */
package com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.pesonal.adsdk.AdManager;
import com.cyvalia.videodownloder.allvideo.R;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils.DepthPageTransformer;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils.DownloadRecords;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils.HOTP_W_HackyViewPager;
import com.cyvalia.videodownloder.allvideo.kxUtil.AVP_VideoPlayerProvider;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils.StoryConstants;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils.StoryFileUtils;

import java.io.File;
import java.io.IOException;

import adapter.ImagePagerAdapter;
import model.SavedFileItem;

@SuppressLint("WrongConstant")
public class HOTP_W_ImageViewerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the start index read from the intent extra, then follows the selected page.
     */
    int currentPosition = 0;
    Button shareButton, whatsAppButton, downloadButton, deleteButton, profileButton, downloadedButton;

    LinearLayout downloadLayout, downloadedLayout;
    HOTP_W_HackyViewPager viewPager;
    ImagePagerAdapter adapter;
    DownloadRecords downloadRecords;
    SharedPreferences prefs;
    /**
     * Re-read from the pager on each click, so actions apply to the visible page even if no
     * page-selected event has fired.
     */
    SavedFileItem currentStory;
    /**
     * View id of the last clicked button, written by onClick just before handleButtonClick reads
     * it.
     */
    int selectedButtonId = 0;

    private void handleButtonClick() {

        currentStory = StoryConstants.statusItems.get(this.viewPager.getCurrentItem());

        // These are separate ifs, but a single id can match at most one branch.
        if (selectedButtonId == R.id.btnDownload) {
            try {
                File f = new File(currentStory.getPath());
                // The copy goes to a new file from StoryFileUtils.getOutputFile. The record and
                // the downloaded flag are written only after copyFile returns, so a failed copy
                // leaves the item unmarked.
                File dest = StoryFileUtils.getOutputFile(this, StoryConstants.SAVE_FOLDER);
                StoryFileUtils.copyFile(f, dest);
                // Maps the story's name to the saved file name; isDownloaded later checks that
                // same name to pick the button row.
                downloadRecords.addRecord(currentStory.getName(), dest.getName());
                StoryConstants.statusItems.get(viewPager.getCurrentItem()).setDownloaded(true);
                Toast.makeText(getApplicationContext(), StoryConstants.savedMessage, Toast.LENGTH_SHORT).show();
                // Swaps the rows at once, so the already-downloaded button shows without waiting
                // for a page scroll.
                findViewById(R.id.llDownload).setVisibility(View.GONE);
                findViewById(R.id.llDownload1).setVisibility(View.VISIBLE);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Status not downloaded", Toast.LENGTH_SHORT).show();
            }
        }

        // setPackage limits the send to WhatsApp. If no activity accepts it, startActivity throws
        // and the catch shows the error toast.
        if (selectedButtonId == R.id.btnWhatsApp) {

            String selectedPackage = StoryConstants.WHATSAPP_PACKAGE;
            Intent whatsappIntent = null;
            try {
                whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType(StoryConstants.SHARE_MIME_TYPE);
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, StoryConstants.SHARE_TEXT);
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, AVP_VideoPlayerProvider.getShareUri(this, new File(currentStory.getPath())));
                whatsappIntent.setPackage(selectedPackage);
                startActivity(whatsappIntent);
            } catch (Exception e) {
                Toast.makeText(this, StoryConstants.WHATSAPP_ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
            }
        }

        // Sends the same attachment and text as the WhatsApp branch, but the system chooser lets
        // the user pick any target.
        if (selectedButtonId == R.id.btnShare) {

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType(StoryConstants.SHARE_MIME_TYPE);
            share.putExtra(Intent.EXTRA_STREAM, AVP_VideoPlayerProvider.getShareUri(this, new File(currentStory.getPath())));
            share.putExtra(Intent.EXTRA_TEXT, StoryConstants.SHARE_TEXT);
            startActivity(Intent.createChooser(share, StoryConstants.SHARE_CHOOSER_TITLE));
        }

        if (selectedButtonId == R.id.btnprofile) {

            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            // The content URI comes from a FileProvider whose authority is the package name plus
            // ".provider". The read-grant flag lets the chosen app open the file.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(currentStory.getPath()));
            intent.setDataAndType(uri, "image/jpg");
            intent.putExtra("mimeType", "image/jpg");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(intent, "Set As"), 200);
        }

        // Reached from the button in the llDownload1 row, which is shown once the current image is
        // recorded as saved.
        if (selectedButtonId == R.id.btnDownload1)
            Toast.makeText(getApplicationContext(), "Already Downloaded", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {


        // finish runs only from onShow, so leaving by the back key depends on the ad listener
        // firing.
        AdManager.getInstance(this)
                .showInterstitialAd(this, new AdManager.AdListener() {
                    @Override
                    public void onShow() {
                        finish();
                    }
                });

    }

    @Override
    public void onClick(View view) {
        // Stored before the call because handleButtonClick takes no argument and branches on this
        // field.
        this.selectedButtonId = view.getId();
        handleButtonClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotp_w_activity_view_image);

        AdManager.getInstance(this)
                .showNativeAd(this, findViewById(R.id.native_ad_container), new AdManager.NativeAdListener() {

                    @Override
                    public void onAdError() {

                    }

                    @Override
                    public void onAdShow() {

                    }
                }, AdManager.nativeAdKey);
        downloadRecords = new DownloadRecords(getApplicationContext());
        downloadButton = findViewById(R.id.btnDownload);
        downloadedButton = findViewById(R.id.btnDownload1);
        downloadedButton.setOnClickListener(this);
        downloadLayout = findViewById(R.id.llDownload);
        this.downloadedLayout = findViewById(R.id.llDownload1);

        deleteButton = findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);
        profileButton = findViewById(R.id.btnprofile);
        profileButton.setOnClickListener(this);
        whatsAppButton = findViewById(R.id.btnWhatsApp);
        whatsAppButton.setOnClickListener(this);
        shareButton = findViewById(R.id.btnShare);
        shareButton.setOnClickListener(this);
        Intent intent = getIntent();
        this.currentPosition = intent.getIntExtra(StoryConstants.EXTRA_POSITION, 0);
        this.viewPager = findViewById(R.id.pager);
        // The adapter and handleButtonClick read the same static list, so a pager position indexes
        // it directly.
        this.adapter = new ImagePagerAdapter(this, StoryConstants.statusItems);
        this.viewPager.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
        // Opens at the intent's position, or at 0 when the extra is missing.
        this.viewPager.setCurrentItem(this.currentPosition);
        this.viewPager.setPageTransformer(true, new DepthPageTransformer(DepthPageTransformer.PageTransformerType.DEPTH));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Checked on every scroll callback, so the row follows whichever item the pager
                // reports as current.
                if (downloadRecords.isDownloaded(StoryConstants.statusItems.get(viewPager.getCurrentItem()).getName())) {
                    downloadLayout.setVisibility(View.GONE);
                    downloadedLayout.setVisibility(View.VISIBLE);
                } else {
                    downloadedLayout.setVisibility(View.GONE);
                    downloadLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Kept in step with the selected page; handleButtonClick still refreshes it before
                // acting.
                currentStory = StoryConstants.statusItems.get(viewPager.getCurrentItem());
            }
        });

        // Sets the rows for the starting page before any scroll callback has fired.
        if (downloadRecords.isDownloaded(StoryConstants.statusItems.get(viewPager.getCurrentItem()).getName())) {
            downloadLayout.setVisibility(View.GONE);
            downloadedLayout.setVisibility(View.VISIBLE);
        } else {
            downloadedLayout.setVisibility(View.GONE);
            downloadLayout.setVisibility(View.VISIBLE);
        }
        this.downloadButton.setOnClickListener(this);
        this.prefs = getSharedPreferences("myPref", MODE_PRIVATE);
        SharedPreferences sharedPrefs = prefs;
        sharedPrefs.edit();
        String admob_ads = sharedPrefs.getString("admob_ads1", "");
        admob_ads.equals("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home item is handled here. It closes the screen at once, without the
        // interstitial that the back key waits for.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loads the interstitial that onBackPressed shows; both callbacks are empty.
        AdManager.getInstance(this).loadInterstitialAd(HOTP_W_ImageViewerActivity.this, new AdManager.AdLoadListener() {
            @Override
            public void onAdError() {

            }

            @Override
            public void onAdLoad() {

            }
        }, AdManager.interstitialAdKey);
    }
}
