// Stand-in for the Spine display object: holds the animation clock (SpineAnimationState) and the
// skeletons attached to its slots; nothing is drawn.
package rs.lib.mp.spine;

import java.util.HashMap;
import java.util.Map;

import rs.lib.mp.pixi.DisplayObject;

public class SpineObject extends DisplayObject {
    private final SpineAnimationState state = new SpineAnimationState();
    private final SpineSkeleton skeleton = new SpineSkeleton();
    private final Map<String, SpineObject> slots = new HashMap<>();
    private float alpha = 1f;
    private boolean playing;
    private boolean useCulling;
    private Object texture;

    public SpineObject(SpineManager manager) {
    }

    void loaded(Map<String, Float> animations) {
        state.setAnimations(animations);
        texture = animations;
    }

    public SpineAnimationState getState() {
        return state;
    }

    public SpineSkeleton getSkeleton() {
        return skeleton;
    }

    public Object getTexture() {
        return texture;
    }

    public void update(float dt) {
        state.update(dt);
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setUseCulling(boolean useCulling) {
        this.useCulling = useCulling;
    }

    /** Plays name on the track now, or after what is playing there when queue is set. */
    public SpineTrackEntry setAnimation(int track, String name, boolean loop, boolean queue) {
        return queue ? state.addAnimation(track, name, loop, 0f) : state.setAnimation(track, name, loop);
    }

    public void attachSkeletonToSlot(String slot, String bone, float mass, float scale, float angBias, float sx, float sy,
                                     float x, float y, float mixDuration, boolean discardSlot, SpineObject obj) {
        slots.put(slot, obj);
    }

    public void removeSkeletonFromSlot(String slot) {
        slots.remove(slot);
    }
}
