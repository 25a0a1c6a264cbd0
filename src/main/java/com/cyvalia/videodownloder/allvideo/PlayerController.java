package com.cyvalia.videodownloder.allvideo;

import android.content.Context;
import android.net.Uri;

import e5.e_2;

import g6.a;
import g6.c_2;

import i6.k_2;
import i6.o_2;
import i6.q_2;

import j6.g0_2;

import z4.i0_2;

/**
 * Owns one player instance. After release() the player is null, and every method except prepare
 * checks for that.
 */
public class PlayerController {
    AppData playerManager = AppData.getInstance();
    Context context;
    private i0_2 player;
    private k_2.a mediaSourceFactory;
    private c_2 trackSelector;

    public PlayerController(Context context2) {
        this.context = context2;
        // The player is created right away, so getPlayer is non-null until release().
        initPlayer();
    }

    private void initPlayer() {
        o_2 trackSelectionFactory = new o_2();
        this.mediaSourceFactory = new q_2(this.context, g0_2.G(this.context, this.context.getString(R.string.app_name)));
        this.trackSelector = new c_2(new a.a_2(trackSelectionFactory));
        this.player = z4.k_2.g(this.context, this.trackSelector);
        this.player.u(true);
    }

    public i0_2 getPlayer() {
        return this.player;
    }

    public boolean isPlaying() {
        i0_2 currentPlayer = this.player;
        if (currentPlayer == null) {
            return false;
        }
        return currentPlayer.h();
    }

    public i0_2 getPlayerInstance() {
        return player;
    }

    /**
     * Saves the position and play state to AppData so restorePlayback can resume from them.
     */
    public void savePosition() {
        i0_2 currentPlayer = this.player;
        if (currentPlayer == null) {
            return;
        }
        AppData appData = this.playerManager;
        appData.seekPosition = currentPlayer.getCurrentPosition();
        this.playerManager.playWhenReady = this.player.h();
    }

    /**
     * Always loads AppData's current URL, and with no current video that is the fallback string.
     * It must not be called after release(), because the player is then null.
     */
    public void prepare(boolean playWhenReady, boolean resetPosition) {
        e_2 extractor = new e_2();
        s5.o_2.b mediaSourceFactory2 = new s5.o_2.b(this.mediaSourceFactory);
        mediaSourceFactory2.b(extractor);
        s5.o_2 mediaSource = mediaSourceFactory2.a(Uri.parse(AppData.getInstance().getCurrentVideoUrl()));
        this.player.o0(mediaSource, playWhenReady, resetPosition);
    }

    /**
     * A second call does nothing because the player is already null.
     */
    public void release() {
        i0_2 currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.p0();
            this.player = null;
            this.trackSelector = null;
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        i0_2 currentPlayer = this.player;
        if (currentPlayer == null) {
            return;
        }
        currentPlayer.u(playWhenReady);
    }

    public void setPlaybackSpeed(float speed) {
        i0_2 currentPlayer = this.player;
        if (currentPlayer == null) {
            return;
        }
        currentPlayer.w0(speed);
    }
}
