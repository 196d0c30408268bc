package app.model;

import android.widget.FrameLayout;

public class PanelHolder {
    public FrameLayout firstPanel;
    public FrameLayout secondPanel;
    public FrameLayout thirdPanel;
}
