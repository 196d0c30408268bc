/*
 * Public fields for a seek bar's progress, indicator and tick state. The constructor assigns none
 * of them, so they start at Java defaults.
 */
package indicator.seekbar.attrs;

import com.warkiz.widget.IndicatorSeekBar;

public class IndicatorSeekBarState {
    public int progress;
    public float progressFloat;
    public boolean showIndicator;
    public int tickMarksCount;
    public String indicatorText;

    public IndicatorSeekBarState(IndicatorSeekBar seekBar) {
    }
}
