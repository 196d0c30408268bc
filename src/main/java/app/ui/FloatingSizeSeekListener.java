/*
 * Applies the three-step floating size slider to the preview image. Each step picks a width as a
 * fraction of the screen width, highlights one of three indicators and saves the choice to
 * preferences.
 */
package app.ui;

import android.widget.SeekBar;

import com.garrorel.autoclicker.activity.FloatingView_Size;

public class FloatingSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final FloatingView_Size view;
    public FloatingSizeSeekListener(FloatingView_Size view) {
        this.view = view;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        seekBar.setProgress(progress);
        // Height is screenWidth / 3.5 at every step and only the width varies: with screenWidth
        // 1080, step 1 gives height 308 and width 771 after truncation.
        if (progress == 0) {
            view.prefsEditor.putInt("floating_size", 0);
            view.setIndicatorColors(view.highlightColor, view.defaultColor, view.defaultColor);
            view.viewLayoutParams.height = (int) (view.screenWidth / 3.5);
            view.viewLayoutParams.width = (int) (view.screenWidth / 1.6);
        } else if (progress == 1) {
            view.prefsEditor.putInt("floating_size", 1);
            view.viewLayoutParams.height = (int) (view.screenWidth / 3.5);
            view.viewLayoutParams.width = (int) (view.screenWidth / 1.4);
            view.setIndicatorColors(view.defaultColor, view.highlightColor, view.defaultColor);
        } else if (progress == 2) {
            view.prefsEditor.putInt("floating_size", 2);
            view.setIndicatorColors(view.defaultColor, view.defaultColor, view.highlightColor);
            view.viewLayoutParams.height = (int) (view.screenWidth / 3.5);
            view.viewLayoutParams.width = (int) (view.screenWidth / 1.2);
        }
        // Progress outside 0 to 2 changes nothing above, but the current layout params and
        // progress are still applied and saved.
        view.viewImage.setLayoutParams(view.viewLayoutParams);
        view.prefsEditor.putInt("view_progress", seekBar.getProgress());
        view.prefsEditor.putInt("view_size", view.viewLayoutParams.height);
        view.prefsEditor.apply();
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
