package walker;

import landscape.LandscapeView;
import landscape.SoundPlayer;
import rs.lib.mp.pixi.Container;

/**
 * The village seen as a world: its root container is the village container, and its sounds go to
 * the view's sound player.
 */
public class VillageWorld extends Village {
    public VillageWorld(LandscapeView view) {
        super(view);
    }

    public Container getRootContainer() {
        // This is the village container itself, so children added through either getter are the
        // same children.
        return getContainer();
    }

    public SoundPlayer getSoundHost() {
        return getView().audio.soundPlayer;
    }
}
