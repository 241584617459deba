// Stand-in for the renderer's 2D point.
package rs.lib.mp.pixi;

public class Point {
    public float x;
    public float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
