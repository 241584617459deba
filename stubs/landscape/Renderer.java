// Stand-in for the renderer: it draws nothing and only records what it is asked to show or hide.
package landscape;

import java.util.ArrayList;
import java.util.List;

import rs.lib.mp.pixi.Point;

public class Renderer {
    public final List<String> calls = new ArrayList<>();

    public void showAt(Point point, float size) {
        calls.add("showAt " + point.x + " " + point.y + " " + size);
    }

    public void hide(int id) {
        calls.add("hide " + id);
    }
}
