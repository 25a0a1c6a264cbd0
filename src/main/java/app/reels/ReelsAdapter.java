/*
 * Feeds a list of video URLs into an auto-playing RecyclerView, one card per URL, and handles each
 * card's favourite, download, share and play controls. onBindViewHolder plays a local copy from
 * the dot-prefixed app folder when one exists, otherwise the remote URL. It then starts the card's
 * animations and wires the controls through bindClickListeners and bindVideoInfo. Downloads go
 * either through the system DownloadManager or through the inner DownloadTask, which reads the
 * adapter's clickedPosition and pendingAction when it is constructed, so both must be set first.
 * Favourites are a URL list that is reloaded from FavoritesStore before each check and written
 * back after each toggle.
 */
package app.reels;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.allattentionhere.autoplayvideos.AAH_VideoImage;
import com.allattentionhere.autoplayvideos.AAH_CustomViewHolder;
import com.allattentionhere.autoplayvideos.AAH_VideosAdapter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cyvalia.videodownloder.allvideo.Actcomm.AllBtnActivity;
import com.cyvalia.videodownloder.allvideo.R;
import com.cyvalia.videodownloder.allvideo.Reals.FavoritesStore;
import com.cyvalia.videodownloder.allvideo.Reals.HOTP_ReelsActivity;
import com.cyvalia.videodownloder.allvideo.kxUtil.AVP_VideoPlayerProvider;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class ReelsAdapter extends AAH_VideosAdapter {

    /**
     * Same list object the caller passed in; getItemCount and every position lookup read it
     * directly, so it must not change without the adapter being notified.
     */
    private final List<String> videoUrls;
    private Context context;
    /**
     * Replaced by a new instance on every bind; the disk click handlers use whatever instance the
     * field holds when clicked, which is the one from the most recent bind.
     */
    RotateAnimation rotateAnimation;
    /**
     * Local copy of the stored favourites; isFavorite replaces it from FavoritesStore on every
     * call, so edits made to it must be saved with saveFavorites before the next check or they are
     * lost.
     */
    private ArrayList<String> favorites = new ArrayList<>();
    /**
     * Taken by DownloadTask when it is constructed, so it must be set before new DownloadTask().
     * A later click does not change what a running task does.
     */
    private int pendingAction = -1; //1 - download only, 2 - download then share
    /**
     * Position of the last download or share click; DownloadTask derives its fileName from it in a
     * field initializer, so it must be set before the task is created.
     */
    private int clickedPosition = 0;

    /**
     * The Activity is held for the adapter's lifetime and used for toasts, notifications, the
     * progress dialog and starting the share chooser.
     */
    public ReelsAdapter(List<String> videoUrls, final Activity context) {
        this.videoUrls = videoUrls;
        this.context = context;
    }

    /**
     * Inflates one card per holder; attachToRoot is false because the RecyclerView adds the view
     * itself.
     */
    @Override
    public AAH_CustomViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hotp_single_card, parent, false);
        return new VideoViewHolder(view);
    }

    /**
     * Keeps references to one card's views so that binding does not search the view hierarchy
     * again.
     */
    public static class VideoViewHolder extends AAH_CustomViewHolder {
        ImageView progressBar, playPauseButton,musicImage;
        AAH_VideoImage videoImage;
        TextView followText;
        TextView usernameText;
        TextView soundText;

        ImageView favButton;
        TextView favCountText;

        LottieAnimationView heartAnimation;

        ImageView whatsappShareButton;

        ImageView downloadButton;
        TextView downloadCountText;

        ImageView shareButton;
        CircleImageView userAvatar;
        TextView commentCountText;

        ImageView diskImage,diskGif;

        /**
         * Static, so every new holder overwrites it, and it points at the frame of the most
         * recently created card rather than at any particular one.
         */
        public static FrameLayout videoFrame;

        @Override
        public void pauseVideo() {
            super.pauseVideo();
        }

        @Override
        public void playVideo() {
            super.playVideo();
        }

        /**
         * Runs only when a card is inflated; recycled holders keep these references across binds.
         */
        public VideoViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.pbs);
            playPauseButton = itemView.findViewById(R.id.playpause);
            favButton = itemView.findViewById(R.id.ivFavHome);
            videoImage = itemView.findViewById(R.id.videoimg);
            videoFrame = itemView.findViewById(R.id.fltk);
            TextView toktikaCountText = itemView.findViewById(R.id.tv_counttoktika);
            ImageView toktikaHomeImage = itemView.findViewById(R.id.ivtoktikaHome);
            musicImage = itemView.findViewById(R.id.iv_musicfull);
            CircleImageView ivUser = itemView.findViewById(R.id.civ_userimg);
            usernameText = itemView.findViewById(R.id.tv_username);
            followText = itemView.findViewById(R.id.tv_follow);
            soundText = itemView.findViewById(R.id.tv_usersound);
            favButton = itemView.findViewById(R.id.ivFavHome);
            heartAnimation = itemView.findViewById(R.id.lav_heart);
            downloadButton = itemView.findViewById(R.id.ivDownloadHome);
            shareButton = itemView.findViewById(R.id.ivShareHome);
            whatsappShareButton = itemView.findViewById(R.id.ivShareHomewa);
            
            diskImage= itemView.findViewById(R.id.ivDisk);
            diskGif= itemView.findViewById(R.id.ivDiskGif);
            favCountText = itemView.findViewById(R.id.tv_countfav);            
            commentCountText = itemView.findViewById(R.id.tv_countcomment);
            
            downloadCountText = itemView.findViewById(R.id.tv_countdownloadhome);
            userAvatar = itemView.findViewById(R.id.ivDiskThumb);
        }

        @Override
        public void videoStarted() {
            super.videoStarted();
            // Set default visibility for share and whatsapp buttons
            whatsappShareButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
            // Hides the animated loading indicator that onBindViewHolder makes visible on every
            // bind.
            progressBar.setVisibility(View.GONE);
            // The delay is the media player's duration in milliseconds, so the bounce runs after
            // one full length of the clip; repeat(0) makes it a single 2000 ms bounce.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    YoYo.with(Techniques.Bounce).duration(2000).repeat(0).playOn(whatsappShareButton);
                }
            }, getAah_vi().getCustomVideoView().getMediaPlayer().getDuration());
        }
    }

    /**
     * Returns a builder bound to channelId; on Android O and later the channel is registered
     * first, because notifications posted to an unregistered channel are not shown there.
     * Registering an existing id again is allowed, so every DownloadTask can call this.
     */
    private NotificationCompat.Builder createNotificationBuilder(String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.app_name);
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    name,
                    NotificationManager.IMPORTANCE_LOW
            );

            // With IMPORTANCE_LOW, progress updates make no sound, and VISIBILITY_PRIVATE hides
            // the details on a secure lock screen.
            channel.setLightColor(Color.BLUE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        return new NotificationCompat.Builder(context, channelId);
    }

    /**
     * Replaces favorites with the list stored under the same key that saveFavorites writes, so a
     * load after a save returns the saved state.
     */
    private void loadFavorites() {
        favorites.clear();
        favorites = new ArrayList<String>();
        favorites = FavoritesStore.loadList("myArrPref", context);
    }

    /**
     * Downloads one video on a background thread. Its fields are initialised when new
     * DownloadTask() runs on the caller's thread: fileName from clickedPosition, action from
     * pendingAction, and a fresh notification builder. Action 1 writes to the visible app folder
     * with a progress notification. Action 2 writes to the dot-prefixed folder behind a progress
     * dialog and then opens the share chooser. doInBackground returns the saved path, or null on
     * failure, and onPostExecute reads that as the outcome.
     */
    private class DownloadTask extends AsyncTask<String, String, String> {

        File targetDir;
        /**
         * Last URL segment, e.g. "media/v/clip.mp4" gives "clip.mp4"; a URL with no slash gives
         * the whole string, since lastIndexOf returns -1 and substring then starts at 0.
         */
        String fileName = videoUrls.get(clickedPosition).substring(videoUrls.get(clickedPosition).
                lastIndexOf('/') + 1);
        String storageRoot = Environment.getExternalStorageDirectory().toString();
        ProgressDialog progressDialog;
        int action = pendingAction;

        // Notification manager
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        String MESSAGE = "";
        String TITLE = fileName;
        /**
         * Each task builds its own builder, but every action-1 task posts under id 1001, so
         * concurrent downloads share one notification entry.
         */
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder("downloader_channel");

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            System.out.println("Starting download");

            // Created for both actions but shown only for action 2; onProgressUpdate and dismiss
            // are reached only on that path.
            progressDialog = new ProgressDialog(context);

            if (action == 1) {
                MESSAGE = "Downloading...";
                // Download Location Folder
                targetDir = new
                        File(storageRoot,
                        context.getResources().getString(R.string.app_name));

                // Play File on click
                Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
                notificationIntent.setDataAndType(AVP_VideoPlayerProvider.getShareUri(context, new File(targetDir, fileName)),
                        "video/mp4");
                notificationIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Tapping the notification opens the saved file in a viewer, and the
                // read-permission flag lets that app open the content URI. FLAG_UPDATE_CURRENT
                // with request code 1001 replaces any earlier pending intent's data, so the
                // notification opens the newest file.
                PendingIntent intent = PendingIntent.getActivity(context, 1001,
                        notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                // Build notification
                notificationBuilder.setContentIntent(intent);
                notificationBuilder.setOngoing(true);
                notificationBuilder.setOnlyAlertOnce(true);
                notificationBuilder.setAutoCancel(false);
                notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
                notificationBuilder.setContentTitle(TITLE);
                notificationBuilder.setContentText("0%");
                notificationBuilder.setProgress(100, 0, false);

                notificationManager.notify(1001,
                        notificationBuilder.build());

                Toast.makeText(context, "Downloading", Toast.LENGTH_SHORT).show();
            } else if (action == 2) {
                // This dot-prefixed folder is the one onBindViewHolder checks for a local copy, so
                // a video fetched for sharing is later played from disk.
                MESSAGE = "Please Wait...";
                // Hidden folder used for files to share
                targetDir = new
                        File(new File(storageRoot,
                        "." + context.getResources().getString(R.string.app_name)).getAbsolutePath());


                progressDialog.setMessage(MESSAGE);
                progressDialog.setIndeterminate(false);
                // Not cancelable, so the dialog stays until onPostExecute dismisses it and opens
                // the chooser or shows the failure toast.
                progressDialog.setCancelable(false);

                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... f_url) {

            int count;
            try {
                // mkdir creates only the last directory; if it is missing and cannot be made, the
                // task returns null and the failure is shown in onPostExecute.
                if (!targetDir.exists() && !targetDir.mkdir()) {
                    return null;
                }

                System.out.println("Downloading");
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                // The content length is -1 when the server does not send it; then no progress is
                // published and the bar stays at 0% until the download ends.
                conection.connect();
                // getting file length
                int lengthOfFile = conection.getContentLength();

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                OutputStream output = new
                        FileOutputStream(targetDir.getAbsolutePath() + "/" + fileName);

                // Each pass reads up to 1024 bytes; count is the number actually read, and only
                // those bytes are written.
                byte data[] = new byte[1024];

                // total is a long so that total * 100 cannot overflow an int on large files; e.g.
                // 512000 of 2048000 bytes gives 51200000 / 2048000 = 25%.
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....

                    if (lengthOfFile > 0) {
                        // For action 1 the notification is updated directly from this background
                        // thread; the other path goes through publishProgress so that
                        // onProgressUpdate changes the dialog on the UI thread.
                        if (action == 1) {
                            notificationBuilder.setContentText((int) ((total * 100) / lengthOfFile) + "%");
                            notificationBuilder.setProgress(100, (int) ((total * 100) / lengthOfFile), false);
                            notificationManager.notify(1001,
                                    notificationBuilder.build());
                        } else {
                            publishProgress(MESSAGE + " " + (int) ((total * 100) / lengthOfFile) + "%");
                        }
                    }
                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // A partial file is not kept as a download.
                new File(targetDir, fileName).delete();
                return null;
            }

            // A non-null result means success; the path is built exactly like the output file
            // above, so onPostExecute can share it for action 2.
            return targetDir.getAbsolutePath() + "/" + fileName;
        }

        @Override
        protected void onProgressUpdate(String... message) {
            // Only the action-2 path publishes, so this only updates the dialog shown in
            // onPreExecute, e.g. to "Please Wait... 40%".
            progressDialog.setMessage(message[0]);
        }

        @Override
        protected void onPostExecute(String file_url) {
            System.out.println("Downloaded");

            if (action == 1) {
                // The ongoing notification is cancelled first. It is then reposted with the same
                // id as a dismissable "Downloaded" (or "Download failed") entry, and
                // setProgress(0, 0) removes the bar.
                notificationManager.cancel(1001);

                notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
                notificationBuilder.setOngoing(false);
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setContentText(file_url == null ? "Download failed" : "Downloaded");
                notificationBuilder.setProgress(0, 0, false);
                notificationManager.notify(1001,
                        notificationBuilder.build());
            } else if (action == 2) {
                // The dialog is dismissed before the null check so that it also closes when the
                // download failed.
                progressDialog.dismiss();
                if (file_url == null) {
                    Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
                    return;
                }

                // FileProvider turns the saved file into a content URI under the app's provider
                // authority, because sharing a plain file URI is refused on Android N and later.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/mp4");
                File media = new File(file_url);
                share.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(context,
                                "com.cyvalia.videodownloder.allvideo.provider", media));
                share.putExtra(android.content.Intent.EXTRA_TEXT,
                        "From :\n" + context.getResources().getString(R.string.app_name) +
                                "\n" + "https://play.google.com/store/apps/details?id=" +
                                context.getPackageName());
                context.startActivity(Intent.createChooser(share, "Share Via"));
            }
        }
    }

    /**
     * Derives the display name and sound label from the URL's last segment and fills three
     * counters with random numbers. split(".mp4") takes a regular expression in which the dot
     * matches any character; e.g. "clip.mp4" gives "clip", shown as "clip" and "clip's original
     * sound".
     */
    private void bindVideoInfo(VideoViewHolder holder, int position) {
        String getVideoUrl = videoUrls.get(position).toString();
        String[] vupdate = getVideoUrl.split("/");
        String uploadText = vupdate[vupdate.length - 1].trim();
        String[] songText = uploadText.split(".mp4");
        holder.usernameText.setText(songText[0].trim());
        holder.soundText.setText(songText[0].trim() + "'s original sound");
        holder.soundText.setSelected(true);

        // Fake counts
        double value = 5.3f + Math.random() * 44.79f; // Fake count value
        // value lies in [5.3, 50.09) and is drawn again on every bind, so the counts change
        // whenever a card is rebound. E.g. 12.3456 shows "12.3k", and a value under 10 such as
        // 7.1234 shows "7.12k".
        String valueFav = String.valueOf(value);
        String valueFav_ = valueFav.substring(0, 4);
        holder.favCountText.setText(valueFav_ + "k");
        // Fake number manipulation
        String valueComment = String.valueOf(value / 6).replace(".", "");
        valueComment = valueComment.substring(0, 4);
        // Worked example for value 12.3456: value / 6 is 2.0576, which without the dot starts
        // "2057", and Integer.valueOf of that halved gives 1028.
        holder.downloadCountText.setText(String.valueOf(Integer.valueOf(valueComment) / 2));
        // Fake number manipulation
        valueComment = String.valueOf(value / 9).replace(".", "");
        valueComment = valueComment.substring(0, 4);
        // Same example: value / 9 is 1.3717, giving "1371"; with value 7.0 the quotient is
        // 0.7777…, giving "0777", and the leading zero stays because the text is shown as is.
        holder.commentCountText.setText(valueComment);
    }

    /**
     * The steps run in order: choose the video source, wire play/pause, start the animations, set
     * the favourite icon, show the loading indicator, attach listeners and labels, and only then
     * play or pause.
     */
    @Override
    public void onBindViewHolder(final AAH_CustomViewHolder _holder, final int position) {
        // Overwritten on every bind, so it holds the last bound position; RecyclerView can bind a
        // neighbouring card before that card is on screen.
        HOTP_ReelsActivity.pageIndex = position;
        String videoUrl = videoUrls.get(position).toString();
        String[] parts = videoUrl.split("/");
        String videoName = parts[parts.length - 1].trim();
        // Looks for the URL's last segment inside the dot-prefixed app folder on external storage,
        // where the DownloadTask share path saves files; e.g. a URL ending in "clip.mp4" plays
        // that folder's "clip.mp4" instead of streaming.
        String localUrl = String.valueOf(new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "." + context.getResources().getString(R.string.app_name) + "/" + videoName));
        boolean isDownloaded = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "." + context.getResources().getString(R.string.app_name) + "/" + videoName).exists();
        String finalVideoUrl;
        if (isDownloaded) {
            finalVideoUrl = localUrl;
        } else {
            finalVideoUrl = videoUrls.get(position);
        }
        _holder.setVideoUrl(finalVideoUrl);
        _holder.unmuteVideo();
        final VideoViewHolder holder = (VideoViewHolder) _holder;

        // Tapping the video toggles play and pause, and setPaused records the state that the next
        // tap reads. If the player is neither playing nor marked paused, e.g. still loading, the
        // tap does nothing.
        holder.videoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_holder.isPlaying()) {
                    _holder.pauseVideo();
                    _holder.setPaused(true);
                    ((VideoViewHolder) _holder).playPauseButton.setVisibility(View.VISIBLE);
                } else if (_holder.isPaused()) {
                    if (((VideoViewHolder) _holder).playPauseButton.getVisibility() == View.VISIBLE) {
                        ((VideoViewHolder) _holder).playPauseButton.setVisibility(View.GONE);
                    }
                    _holder.playVideo();
                    _holder.setPaused(false);
                }
            }
        });
        // The music animation has 14 frames of 100 ms each, a 1.4 s loop that repeats because
        // setOneShot is false.
        AnimationDrawable frameAnimation = new AnimationDrawable();
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.m1), 100);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.m2), 100);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.m3), 100);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.m4), 100);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.m5), 100);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.m6), 100);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.m7), 100);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.m8), 100);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.m9), 100);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.m10), 100);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.m11), 100);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.m12), 100);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.m13), 100);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.m14), 100);
        frameAnimation.setOneShot(false);


        holder.musicImage.setBackgroundDrawable(frameAnimation);
        frameAnimation.start();
        // The rotation makes one full turn every 5000 ms about the view's centre, at constant
        // speed and without end. The same instance drives both views, so they turn in step.
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(5000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);

        holder.diskGif.startAnimation(rotateAnimation);
        holder.userAvatar.startAnimation(rotateAnimation);


        // The icon is set on every bind because a recycled holder still shows the previous card's
        // icon.
        if (isFavorite(position)) {
            holder.favButton.setImageResource(R.drawable.icfav);
        } else {
            holder.favButton.setImageResource(R.drawable.icunfav);
        }
        _holder.setLooping(true);
        // The loading indicator cycles through 24 frames at 40 ms each, about 0.96 s per loop. The
        // holder's videoStarted() hides it again.
        frameAnimation = new AnimationDrawable();
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.a1), 40);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.a2), 40);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.a3), 40);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.a4), 40);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.a5), 40);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.a6), 40);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.a7), 40);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.a8), 40);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.a9), 40);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.a10), 40);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.a11), 40);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.a12), 40);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.a13), 40);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.a14), 40);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.a15), 40);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.a16), 40);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.a17), 40);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.a18), 40);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.a19), 40);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.a20), 40);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.a21), 40);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.a22), 40);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.a23), 40);
        frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.a24), 40);
        frameAnimation.setOneShot(false);

        holder.progressBar.setBackgroundDrawable(frameAnimation);

        frameAnimation.start();
        holder.progressBar.setVisibility(View.VISIBLE);
        bindClickListeners(holder, position);
        bindVideoInfo(holder, position);

        // This runs last, after the URL, listeners and indicator are in place, so the global
        // AllBtnActivity.isVideoPaused flag overrides autoplay for every card that is bound.
        if (AllBtnActivity.isVideoPaused) {
            holder.pauseVideo();
        } else {
            holder.playVideo();
        }
    }

    /**
     * Writes the whole list under the key that loadFavorites reads.
     */
    private void saveFavorites() {
        FavoritesStore.saveList("myArrPref", favorites, context);
    }

    /**
     * Reloads from storage on every call, so the answer reflects any saved change; it also resets
     * favorites, which is why the toggle calls this before it edits the list.
     */
    private boolean isFavorite(int position) {
        loadFavorites();
        return favorites.contains(videoUrls.get(position));
    }

    private void bindClickListeners(final VideoViewHolder holder, final int position) {
        // The isFavorite call both picks the branch and refreshes favorites, so the add or remove
        // applies to the stored list, and saveFavorites then writes it back. The URL is added only
        // when it is absent, so this path adds no duplicates, and remove drops the first match.
        holder.favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFavorite(position)) {
                    holder.favButton.setImageResource(R.drawable.icunfav);
                    favorites.remove(videoUrls.get(position));
                } else {
                    holder.heartAnimation.setVisibility(View.VISIBLE);
                    holder.heartAnimation.playAnimation();
                    // The Lottie heart is hidden again 1400 ms after it starts playing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.heartAnimation.setVisibility(View.GONE);
                        }
                    }, 1400);
                    holder.favButton.setImageResource(R.drawable.icfav);
                    favorites.add(videoUrls.get(position));
                }
                saveFavorites();
            }
        });

        holder.followText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "You are not following any user", Toast.LENGTH_SHORT).show();
            }
        });

        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded for DownloadTask, which reads it when it is constructed on the Android
                // Q and later path below.
                clickedPosition = position;
                // File name is the last segment of the URL
                String url = videoUrls.get(position);
                String fileName = url.substring(url.lastIndexOf('/') + 1);
                String storageRoot = Environment.getExternalStorageDirectory().toString();
                // This is the same folder and name that DownloadTask action 1 and the
                // DownloadManager branch write to, so an existing file means the video was already
                // saved.
                File targetFile = new File(storageRoot, context.getResources().getString(R.string.app_name) + "/" + fileName);

                // If file already exists, skip redownloading
                if (targetFile.exists()) {
                    Toast.makeText(context, "Already Downloaded", Toast.LENGTH_SHORT).show();
                    return;
                }
                // On Android Q and later the in-app task downloads with its own notification.
                // Earlier versions hand the URL to DownloadManager, which writes straight to
                // targetFile and shows its own notification on completion.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    pendingAction = 1;
                    new DownloadTask().execute(videoUrls.get(position));
                } else {
                    try {
                        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                        Uri downloadUri = Uri.parse(videoUrls.get(position));
                        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                        request.setTitle(fileName);
                        request.setDescription("Downloading");
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        // Keeps the entry out of the system Downloads app list, while the
                        // notification still shows progress and completion.
                        request.setVisibleInDownloadsUi(false);
                        request.setDestinationUri(Uri.fromFile(targetFile));

                        // If the download service is unavailable, nothing is queued and no toast
                        // appears; exceptions thrown while the request is built or queued show
                        // "Download failed".
                        if (downloadManager != null) {
                            downloadManager.enqueue(request);
                            Toast.makeText(context, "Downloading", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks in HOTP_ReelsActivity.hiddenFolder first, then in appFolder, and shares
                // the first copy found. Only when neither holds the file does it download with
                // action 2, whose onPostExecute opens the chooser.
                clickedPosition = position;
                try {
                    String fileName = videoUrls.get(position).substring(videoUrls.get(position).lastIndexOf('/') +
                            1);
                    File StatussDirectory= new File(HOTP_ReelsActivity.hiddenFolder.getAbsolutePath(),fileName);
                    File TiktokDirectory= new File(HOTP_ReelsActivity.appFolder.getAbsolutePath(),fileName);
                    if(StatussDirectory.exists())
                    {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("video/mp4");
                        File media = new File(StatussDirectory.getAbsolutePath());
                        share.putExtra(Intent.EXTRA_STREAM,
                                FileProvider.getUriForFile(context,
                                "com.cyvalia.videodownloder.allvideo.provider", media));
                        share.putExtra(android.content.Intent.EXTRA_TEXT, "From :\n"+context.getResources().getString(R.string.app_name)+"\n"+"https://play.google.com/store/apps/details?id=" + context.getPackageName());
                        context.startActivity(Intent.createChooser(share, "Share Via"));
                    }
                    else if(TiktokDirectory.exists())
                    {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("video/mp4");
                        File media = new File(TiktokDirectory.getAbsolutePath());
                        share.putExtra(Intent.EXTRA_STREAM,
                                FileProvider.getUriForFile(context,
                                "com.cyvalia.videodownloder.allvideo.provider", media));
                        share.putExtra(android.content.Intent.EXTRA_TEXT, "From :\n"+context.getResources().getString(R.string.app_name)+"\n"+"https://play.google.com/store/apps/details?id=" + context.getPackageName());
                        context.startActivity(Intent.createChooser(share, "Share Via"));
                    }
                    else
                    {
                        pendingAction = 2;
                        new DownloadTask().execute(videoUrls.get(position));
                    }
                } catch (Exception e) {
                    // Errors raised while the share is built end here, such as getUriForFile
                    // rejecting a path outside the provider's configured roots.
                    Toast.makeText(context, "Unable to share", Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.whatsappShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same lookup order and fallback download as shareButton.
                clickedPosition = position;
                try {
                    String fileName = videoUrls.get(position).substring(videoUrls.get(position).lastIndexOf('/') +
                            1);
                    File StatussDirectory= new File(HOTP_ReelsActivity.hiddenFolder.getAbsolutePath(),fileName);
                    File TiktokDirectory= new File(HOTP_ReelsActivity.appFolder.getAbsolutePath(),fileName);
                    if(StatussDirectory.exists())
                    {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("video/mp4");
                        // setPackage limits the send intent to that one app, so the chooser offers
                        // only it.
                        share.setPackage("com.whatsapp");
                        File media = new File(StatussDirectory.getAbsolutePath());
                        share.putExtra(Intent.EXTRA_STREAM,
                                FileProvider.getUriForFile(context,
                                "com.cyvalia.videodownloder.allvideo.provider", media));
                        share.putExtra(android.content.Intent.EXTRA_TEXT, "From :\n"+context.getResources().getString(R.string.app_name)+"\n"+"https://play.google.com/store/apps/details?id=" + context.getPackageName());
                        context.startActivity(Intent.createChooser(share, "Share Via"));
                    }
                    else if(TiktokDirectory.exists())
                    {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("video/mp4");
                        share.setPackage("com.whatsapp");
                        File media = new File(TiktokDirectory.getAbsolutePath());
                        share.putExtra(Intent.EXTRA_STREAM,
                                FileProvider.getUriForFile(context,
                                "com.cyvalia.videodownloder.allvideo.provider", media));
                        share.putExtra(android.content.Intent.EXTRA_TEXT, "From :\n"+context.getResources().getString(R.string.app_name)+"\n"+"https://play.google.com/store/apps/details?id=" + context.getPackageName());
                        context.startActivity(Intent.createChooser(share, "Share Via"));
                    }
                    else
                    {
                        pendingAction = 2;
                        new DownloadTask().execute(videoUrls.get(position));
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "Unable to share", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Resumes playback and swaps the static disk for the spinning disk and avatar, both driven
        // by the most recent rotateAnimation.
        holder.diskImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.playVideo();
                holder.diskImage.setVisibility(View.GONE);
                holder.diskGif.setVisibility(View.VISIBLE);
                holder.diskGif.startAnimation(rotateAnimation);

                holder.userAvatar.setVisibility(View.VISIBLE);
                holder.userAvatar.startAnimation(rotateAnimation);
                // notifyDataSetChanged rebinds every visible card through onBindViewHolder, which
                // starts both rotations again and plays or pauses according to
                // AllBtnActivity.isVideoPaused.
                notifyDataSetChanged();
            }
        });
        // Pauses playback and shows the static disk; clearAnimation stops the rotation on both
        // views. The avatar handler below does the same, so tapping either spinning view pauses.
        holder.diskGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.pauseVideo();
                holder.diskGif.clearAnimation();
                holder.diskGif.setVisibility(View.GONE);
                holder.userAvatar.clearAnimation();

                holder.userAvatar.setVisibility(View.GONE);
                holder.diskImage.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
            }
        });

        holder.userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.pauseVideo();
                holder.diskGif.clearAnimation();
                holder.diskGif.setVisibility(View.GONE);
                holder.userAvatar.clearAnimation();
                holder.userAvatar.setVisibility(View.GONE);
                holder.diskImage.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * The count is read from the shared list on each call, so items added to it appear once the
     * adapter is notified.
     */
    @Override
    public int getItemCount() {
        return videoUrls.size();
    }
}
