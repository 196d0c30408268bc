/*
 * Holds the marker, source and destination frame layouts of one panel.
 */
package app.model;

import android.widget.FrameLayout;

public class PanelHolder {
    public FrameLayout markerView;
    public FrameLayout srcView;
    public FrameLayout destView;
}
