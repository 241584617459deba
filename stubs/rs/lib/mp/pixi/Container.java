// Stand-in for the renderer's container of display objects.
package rs.lib.mp.pixi;

import java.util.ArrayList;
import java.util.List;

public class Container extends DisplayObject {
    private final List<DisplayObject> children = new ArrayList<>();

    public void addChild(DisplayObject child) {
        children.add(child);
        child.setParent(this);
    }

    public void removeChild(DisplayObject child) {
        if (children.remove(child)) {
            child.setParent(null);
        }
    }

    public DisplayObject getChildByNameOrNull(String name) {
        for (DisplayObject child : children) {
            if (name.equals(child.getName())) {
                return child;
            }
        }
        return null;
    }
}
