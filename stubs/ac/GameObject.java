// Stand-in for the engine's game object, the actor type the bench scripts are given.
package ac;

import landscape.LandscapeView;
import rs.lib.mp.spine.SpineObject;
import skeleton.SkeletonCreature;

public class GameObject extends SkeletonCreature {
    public GameObject(LandscapeView landscapeView, SpineObject spineObject) {
        super(landscapeView, spineObject);
    }
}
