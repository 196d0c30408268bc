/*
 * Screen coordinates paired with an integer action code given at construction.
 */
package app.model;

public class ScreenPoint {
    public float x, y;
    public int action;

    public ScreenPoint(float x, float y, int action) {
        this.x = x;
        this.y = y;
        this.action = action;
    }
}
