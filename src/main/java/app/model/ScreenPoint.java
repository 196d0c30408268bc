package app.model;

public class ScreenPoint {
    public float x, y;
    public int index;

    public ScreenPoint(float x, float y, int index) {
        this.x = x;
        this.y = y;
        this.index = index;
    }
}
