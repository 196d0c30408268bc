package app.model;

import android.graphics.Path;
import android.graphics.RectF;

import java.io.Serializable;

public class PathShape implements Serializable {
    public int left;
    public int right;
    public int top;
    public int bottom;
    public String text;
    public Path path;
    public String label;

    /**
     * One recorded action: "click" taps at (startX, startY), "swipe" runs from there to
     * (endX, endY), and "curve" replays the points held as JSON in pathJson. The whole object is
     * what a saved configuration stores, under these field names.
     */
    public String type;
    public int startX;
    public int startY;
    public int endX;
    public int endY;
    public String pathJson;
    public String name;

    /**
     * Sets left, top, right and bottom to the bounds of path.
     */
    public void resetPathRectangle() {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        left = (int) bounds.left;
        top = (int) bounds.top;
        right = (int) bounds.right;
        bottom = (int) bounds.bottom;
    }
}
