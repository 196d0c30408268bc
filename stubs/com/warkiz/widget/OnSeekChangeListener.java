// Stand-in for the IndicatorSeekBar library's change listener, told of each progress change; does
// nothing unless overridden.
package com.warkiz.widget;

import indicator.seekbar.attrs.IndicatorSeekBarState;

public interface OnSeekChangeListener {
    default void onSeeking(IndicatorSeekBarState state) {}
}
