/*
 * Wraps one SimpleExoPlayer, built on construction, that plays the video AppData names as current.
 * prepare creates a progressive media source from AppData's current video path. savePosition
 * copies the player's position and play-when-ready flag back into AppData for later restoring.
 * After release the player field is null, so the null-checked methods do nothing and getPlayer
 * returns null.
 */
package com.cyvalia.videodownloder.allvideo;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class PlayerController {
    /**
     * The shared AppData singleton that savePosition writes into.
     */
    AppData playerManager = AppData.getInstance();
    Context context;
    private SimpleExoPlayer player;
    private DataSource.Factory mediaSourceFactory;
    private DefaultTrackSelector trackSelector;

    public PlayerController(Context context) {
        this.context = context;
        initPlayer();
    }

    private void initPlayer() {
        DefaultBandwidthMeter trackSelectionFactory = new DefaultBandwidthMeter();
        // The data source factory carries a user agent built from the app_name string; prepare
        // reuses it for every source.
        this.mediaSourceFactory = new DefaultDataSourceFactory(this.context, Util.getUserAgent(this.context, this.context.getString(R.string.app_name)));
        this.trackSelector = new DefaultTrackSelector(this.context, new AdaptiveTrackSelection.Factory());
        this.player = new SimpleExoPlayer.Builder(this.context).setTrackSelector(this.trackSelector).setBandwidthMeter(trackSelectionFactory).build();
        // Play-when-ready is on from the start, so a prepared source begins playing without a
        // further call.
        this.player.setPlayWhenReady(true);
    }

    public SimpleExoPlayer getPlayer() {
        return this.player;
    }

    public boolean isPlaying() {
        SimpleExoPlayer currentPlayer = this.player;
        if (currentPlayer == null) {
            return false;
        }
        // Reports the play-when-ready flag, not the playback state. It stays true while the player
        // buffers or after the media ends, as long as play was requested.
        return currentPlayer.getPlayWhenReady();
    }

    public SimpleExoPlayer getPlayerInstance() {
        return player;
    }

    public void savePosition() {
        SimpleExoPlayer currentPlayer = this.player;
        if (currentPlayer == null) {
            return;
        }
        AppData appData = this.playerManager;
        // Milliseconds, as ExoPlayer reports the position.
        appData.seekPosition = currentPlayer.getCurrentPosition();
        this.playerManager.playWhenReady = this.player.getPlayWhenReady();
    }

    public void prepare(boolean playWhenReady, boolean resetPosition) {
        DefaultExtractorsFactory extractor = new DefaultExtractorsFactory();
        ProgressiveMediaSource.Factory progressiveFactory = new ProgressiveMediaSource.Factory(this.mediaSourceFactory, extractor);
        // When no video is current, AppData's fixed fallback text is what gets parsed as the URI.
        ProgressiveMediaSource mediaSource = progressiveFactory.createMediaSource(MediaItem.fromUri(Uri.parse(AppData.getInstance().getCurrentVideoUrl())));
        // ExoPlayer's three-argument prepare takes the source, resetPosition and resetState. The
        // first flag decides whether playback starts from the default position, the second whether
        // earlier state is cleared, and play-when-ready is left as it was. Unlike the other
        // methods this one has no null check, so it needs a player that has not been released.
        this.player.prepare(mediaSource, playWhenReady, resetPosition);
    }

    public void release() {
        SimpleExoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.release();
            // Cleared so later calls see null and return early; the data source factory is kept.
            this.player = null;
            this.trackSelector = null;
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        SimpleExoPlayer currentPlayer = this.player;
        if (currentPlayer == null) {
            return;
        }
        currentPlayer.setPlayWhenReady(playWhenReady);
    }

    public void setPlaybackSpeed(float speed) {
        SimpleExoPlayer currentPlayer = this.player;
        if (currentPlayer == null) {
            return;
        }
        // A speed of 1.0 is normal playback; the new parameters replace any earlier ones.
        currentPlayer.setPlaybackParameters(new PlaybackParameters(speed));
    }
}
