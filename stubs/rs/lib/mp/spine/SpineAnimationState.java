// Stand-in for the Spine animation state: a plain animation clock. The skeleton is a list of
// animation names with durations in seconds (given by whoever loads it); update(dt) moves each
// track's entry on by dt x timeScale, ends it at its duration (a looping entry only when another is
// queued behind it) and starts the next queued entry. Start and end events reach the entry's
// listener on the next update, so a listener set just after setAnimation() still hears the start.
package rs.lib.mp.spine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpineAnimationState {
    private Map<String, Float> durations;
    private final Map<Integer, SpineTrackEntry> current = new HashMap<>();
    private final Map<Integer, List<SpineTrackEntry>> queued = new HashMap<>();

    void setAnimations(Map<String, Float> durations) {
        this.durations = durations;
    }

    public boolean isNull() {
        return durations == null;
    }

    public boolean hasAnimation(String name) {
        return durations != null && durations.containsKey(name);
    }

    public SpineTrackEntry getCurrent(int track) {
        return current.get(track);
    }

    public SpineTrackEntry setAnimation(int track, String name, boolean loop) {
        if (!hasAnimation(name)) {
            return new SpineTrackEntry(null, 0f, false, 0f);
        }
        queue(track).clear();
        SpineTrackEntry entry = new SpineTrackEntry(name, durations.get(name), loop, 0f);
        current.put(track, entry);
        return entry;
    }

    public SpineTrackEntry addAnimation(int track, String name, boolean loop, float delay) {
        if (!hasAnimation(name)) {
            return new SpineTrackEntry(null, 0f, false, 0f);
        }
        SpineTrackEntry entry = new SpineTrackEntry(name, durations.get(name), loop, delay);
        if (current.get(track) == null) {
            current.put(track, entry);
        } else {
            queue(track).add(entry);
        }
        return entry;
    }

    /**
     * mixDuration is ignored: the track and its queue are emptied at once, where the Spine runtime
     * mixes the track out over that time.
     */
    public void setEmptyAnimation(int track, float mixDuration) {
        current.remove(track);
        queue(track).clear();
    }

    /**
     * mixDuration is ignored here too, so every track stops at once instead of mixing out.
     */
    public void setEmptyAnimations(float mixDuration) {
        clearTracks();
    }

    public void clearTracks() {
        current.clear();
        queued.clear();
    }

    private List<SpineTrackEntry> queue(int track) {
        return queued.computeIfAbsent(track, k -> new ArrayList<>());
    }

    void update(float dt) {
        for (Integer track : new ArrayList<>(current.keySet())) {
            SpineTrackEntry entry = current.get(track);
            if (entry == null) {
                continue;
            }
            List<SpineTrackEntry> events = new ArrayList<>();
            List<Integer> types = new ArrayList<>();
            if (!entry.started) {
                entry.started = true;
                events.add(entry);
                types.add(0);
            } else {
                entry.setTrackTime(entry.getTrackTime() + dt * entry.getTimeScale());
            }
            List<SpineTrackEntry> queue = queue(track);
            if (!entry.ended && entry.isComplete() && (!entry.getLoop() || !queue.isEmpty())) {
                entry.ended = true;
                events.add(entry);
                types.add(3);
            }
            if (!queue.isEmpty() && entry.getTrackTime() >= entry.getTrackDuration() + queue.get(0).getDelay()) {
                SpineTrackEntry next = queue.remove(0);
                current.put(track, next);
                next.started = true;
                events.add(next);
                types.add(0);
            }
            for (int i = 0; i < events.size(); i++) {
                events.get(i).fire(types.get(i));
            }
        }
    }
}
