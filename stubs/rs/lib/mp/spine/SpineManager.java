// Stand-in for the engine's Spine loader: skeletons are defined by name as lists of animation
// names with durations in seconds, and loading names into a SpineObject gives it those animations.
package rs.lib.mp.spine;

import java.util.HashMap;
import java.util.Map;

public class SpineManager {
    private final Map<String, Map<String, Float>> skeletons = new HashMap<>();

    public void define(String skeletonName, Map<String, Float> animations) {
        skeletons.put(skeletonName, animations);
    }

    public void load(SpineObject target, String[] skeletonNames) {
        Map<String, Float> animations = new HashMap<>();
        for (String name : skeletonNames) {
            animations.putAll(skeletons.getOrDefault(name, Map.of()));
        }
        target.loaded(animations);
    }
}
