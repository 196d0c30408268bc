/*
 * Resizes the square target preview from the slider and saves the size to preferences.
 */
package app.ui;

import android.widget.SeekBar;

import com.garrorel.autoclicker.activity.FloatingView_Size;

public class TargetSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final FloatingView_Size view;
    public TargetSizeSeekListener(FloatingView_Size view) {
        this.view = view;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Slider progress is offset by 80, so progress 0 gives an 80 by 80 target and progress 20
        // gives 100 by 100, in layout pixels.
        int currentTargetSize = (progress + 80);
        view.targetLayoutParams.height = currentTargetSize;
        view.targetLayoutParams.width = currentTargetSize;
        view.targetImage.setLayoutParams(view.targetLayoutParams);
        view.prefsEditor.putInt("target_size", currentTargetSize);
        view.prefsEditor.apply();
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
