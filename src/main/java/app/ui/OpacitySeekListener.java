/*
 * Turns the opacity slider into a stored value and an alpha for the preview image.
 */
package app.ui;

import android.widget.SeekBar;

import com.garrorel.autoclicker.activity.FloatingView_Size;

public class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final FloatingView_Size view;
    public OpacitySeekListener(FloatingView_Size view) {
        this.view = view;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The value is progress plus 4, and the alpha is a tenth of it: progress 0 gives 4 and
        // alpha 0.4, and progress 6 gives 10 and alpha 1.0.
        view.prefsEditor.putInt("bar_opacity", (int) (progress + 4));
        view.prefsEditor.apply();
        view.viewOpacityImage.setAlpha((float) (progress + 4) / 10);
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
