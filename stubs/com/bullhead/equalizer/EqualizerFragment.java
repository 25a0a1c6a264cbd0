/*
 * Stand-in for bullhead's AndroidEqualizer (not served here): a panel with one slider per band of the
 * platform Equalizer on the given audio session, starting flat; moving a slider sets that band's level.
 */
package com.bullhead.equalizer;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class EqualizerFragment extends Fragment {
    private int accentColor = Color.BLUE;
    private int audioSessionId;
    private Equalizer equalizer;

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xEE000000);
        panel.setClickable(true);
        equalizer = new Equalizer(0, audioSessionId);
        equalizer.setEnabled(true);
        final short min = equalizer.getBandLevelRange()[0];
        short max = equalizer.getBandLevelRange()[1];
        for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
            TextView label = new TextView(getContext());
            label.setTextColor(Color.WHITE);
            label.setText((equalizer.getCenterFreq(band) / 1000) + " Hz");
            SeekBar bar = new SeekBar(getContext());
            bar.setMax(max - min);
            bar.setProgress(-min);
            bar.setProgressTintList(ColorStateList.valueOf(accentColor));
            final short b = band;
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    equalizer.setBandLevel(b, (short) (progress + min));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) { }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) { }
            });
            panel.addView(label);
            panel.addView(bar);
        }
        return panel;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (equalizer != null) equalizer.release();
    }

    public static class Builder {
        private int accentColor = Color.BLUE;
        private int audioSessionId;

        public Builder setAccentColor(int accentColor) {
            this.accentColor = accentColor;
            return this;
        }

        public Builder setAudioSessionId(int audioSessionId) {
            this.audioSessionId = audioSessionId;
            return this;
        }

        public EqualizerFragment build() {
            EqualizerFragment fragment = new EqualizerFragment();
            fragment.accentColor = accentColor;
            fragment.audioSessionId = audioSessionId;
            return fragment;
        }
    }
}
