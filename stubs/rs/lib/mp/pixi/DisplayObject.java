// Stand-in for the renderer's display object: a name, a place in the display tree, an offset from
// its parent and a visible flag; nothing is drawn.
package rs.lib.mp.pixi;

public class DisplayObject {
    private String name;
    private Container parent;
    private boolean visible = true;
    public float x;
    public float y;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Container getParent() {
        return parent;
    }

    void setParent(Container parent) {
        this.parent = parent;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Writes into out the point p of this object's space in global space. */
    public Point localToGlobal(Point p, Point out) {
        float gx = p.x;
        float gy = p.y;
        for (DisplayObject o = this; o != null; o = o.parent) {
            gx += o.x;
            gy += o.y;
        }
        out.x = gx;
        out.y = gy;
        return out;
    }
}
