// Stand-in for the engine's body controller of a Spine creature: it hands out the Spine object.
package skeletonspine;

import rs.lib.mp.spine.SpineObject;

public class SpineBodyController {
    private final SpineObject spineObject;

    public SpineBodyController(SpineObject spineObject) {
        this.spineObject = spineObject;
    }

    public SpineObject getSpineObject() {
        return spineObject;
    }
}
