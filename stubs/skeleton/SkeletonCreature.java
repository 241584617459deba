// Stand-in for the engine's skeleton creature: an actor in a landscape view whose content is its
// Spine object; its screen position is its world position through the view's camera.
package skeleton;

import ac.DoorActor;
import landscape.LandscapeView;
import rs.lib.mp.spine.SpineObject;
import skeletonspine.SpineBodyController;
import vector.Vector2;
import vector.Vector3;

public class SkeletonCreature extends DoorActor {
    private final LandscapeView landscapeView;
    private final SpineBodyController body;

    public SkeletonCreature(LandscapeView landscapeView, SpineObject spineObject) {
        this.landscapeView = landscapeView;
        this.body = new SpineBodyController(spineObject);
        setContent(spineObject);
    }

    public LandscapeView getLandscapeView() {
        return landscapeView;
    }

    public SpineBodyController getBody() {
        return body;
    }

    private Vector2 screen() {
        return landscapeView.getProjector().worldToScreen(new Vector3(getWorldX(), getWorldY(), getWorldZ()));
    }

    @Override
    public float getScreenX() {
        return screen().components()[0];
    }

    @Override
    public float getScreenY() {
        return screen().components()[1];
    }
}
