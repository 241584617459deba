// Stand-in for the renderer's display object: a name, a place in the display tree and a visible
// flag; nothing is drawn.
package rs.lib.mp.pixi;

public class DisplayObject {
    private String name;
    private Container parent;
    private boolean visible = true;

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

    /**
     * Writes into out the point p of this object's space in global space. Nothing here is offset
     * from its parent, so the point is handed through unchanged.
     */
    public Point localToGlobal(Point p, Point out) {
        out.x = p.x;
        out.y = p.y;
        return out;
    }
}
