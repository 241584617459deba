// Stand-in for the engine's actor: a display object with a world position, a screen position, a
// facing direction, its content (the skeleton's display object) and the script that drives it.
package ac;

import rs.lib.mp.gl.actor.ActorScript;
import rs.lib.mp.pixi.Container;
import rs.lib.mp.pixi.DisplayObject;

public class DoorActor extends Container {
    private float worldX;
    private float worldY;
    private float worldZ;
    private int direction = 1;
    private float vx;
    private DisplayObject content;
    private ActorScript script;
    private boolean zOrderUpdateEnabled;

    public float getWorldX() {
        return worldX;
    }

    public void setWorldX(float worldX) {
        this.worldX = worldX;
    }

    public float getWorldY() {
        return worldY;
    }

    public void setWorldY(float worldY) {
        this.worldY = worldY;
    }

    public float getWorldZ() {
        return worldZ;
    }

    public void setWorldZ(float worldZ) {
        this.worldZ = worldZ;
    }

    /** A plain actor has no camera to place it on screen; SkeletonCreature has. */
    public float getScreenX() {
        return 0f;
    }

    public float getScreenY() {
        return 0f;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public float getVx() {
        return vx;
    }

    public void setVx(float vx) {
        this.vx = vx;
    }

    public DisplayObject getContent() {
        return content;
    }

    public void setContent(DisplayObject content) {
        this.content = content;
    }

    public ActorScript getScript() {
        return script;
    }

    public void setScript(ActorScript script) {
        this.script = script;
    }

    public void setZOrderUpdateEnabled(boolean zOrderUpdateEnabled) {
        this.zOrderUpdateEnabled = zOrderUpdateEnabled;
    }
}
