// Stand-in for the IndicatorSeekBar library's seek bar: the platform's SeekBar, whose progress
// changes (from the user or from setProgress) are reported to the app's listener as an
// IndicatorSeekBarState.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import indicator.seekbar.attrs.IndicatorSeekBarState;

public class IndicatorSeekBar extends SeekBar {

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                IndicatorSeekBarState state = new IndicatorSeekBarState(IndicatorSeekBar.this);
                state.progress = progress;
                state.progressFloat = progress;
                listener.onSeeking(state);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
