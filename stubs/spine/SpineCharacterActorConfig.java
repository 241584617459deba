// Stand-in for the engine's character actor settings: where its skeleton is and which animation it
// plays.
package spine;

import landscape.Renderer;
import rs.lib.mp.spine.SpineObject;

public class SpineCharacterActorConfig {
    private final Renderer renderer;
    private final SpineObject spineObject;
    private String dirName;
    private String atlasName;
    private String[] skeletonNames = new String[0];
    private String animationName;

    public SpineCharacterActorConfig(Renderer renderer, SpineObject spineObject) {
        this.renderer = renderer;
        this.spineObject = spineObject;
    }

    public SpineObject getSpineObject() {
        return spineObject;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public void setAtlasName(String atlasName) {
        this.atlasName = atlasName;
    }

    public String[] getSkeletonNames() {
        return skeletonNames;
    }

    public void setSkeletonNames(String[] skeletonNames) {
        this.skeletonNames = skeletonNames;
    }

    public String getAnimationName() {
        return animationName;
    }

    public void setAnimationName(String animationName) {
        this.animationName = animationName;
    }
}
