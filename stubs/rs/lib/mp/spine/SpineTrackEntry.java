// Stand-in for a Spine track entry: one animation playing on one track of the plain animation
// clock in SpineAnimationState. The listener hears (entry, 0, null, null) when the entry starts and
// (entry, 3, null, null) when it ends. An entry for an unknown animation is null (isNull()).
package rs.lib.mp.spine;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public class SpineTrackEntry {
    private final String animationName;
    private final float trackDuration;
    private final boolean loop;
    private final float delay;
    private float trackTime;
    private float timeScale = 1f;
    private float mixDuration;
    private boolean reverse;
    private Function4<SpineTrackEntry, Integer, Object, Object, Unit> listener;
    boolean started;
    boolean ended;

    SpineTrackEntry(String animationName, float trackDuration, boolean loop, float delay) {
        this.animationName = animationName;
        this.trackDuration = trackDuration;
        this.loop = loop;
        this.delay = delay;
    }

    public boolean isNull() {
        return animationName == null;
    }

    public String getAnimationName() {
        return animationName;
    }

    public float getTrackDuration() {
        return trackDuration;
    }

    public boolean getLoop() {
        return loop;
    }

    float getDelay() {
        return delay;
    }

    public float getTrackTime() {
        return trackTime;
    }

    public void setTrackTime(float trackTime) {
        this.trackTime = trackTime;
    }

    public boolean isComplete() {
        return trackTime >= trackDuration;
    }

    public float getTimeScale() {
        return timeScale;
    }

    public void setTimeScale(float timeScale) {
        this.timeScale = timeScale;
    }

    public float getMixDuration() {
        return mixDuration;
    }

    public void setMixDuration(float mixDuration) {
        this.mixDuration = mixDuration;
    }

    public boolean getReverse() {
        return reverse;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public Function4<SpineTrackEntry, Integer, Object, Object, Unit> getListener() {
        return listener;
    }

    public void setListener(Function4<SpineTrackEntry, Integer, Object, Object, Unit> listener) {
        this.listener = listener;
    }

    void fire(int event) {
        if (listener != null) {
            listener.invoke(this, event, null, null);
        }
    }
}
