// Stand-in for the sound player: it plays nothing and only records each sound with its volume and
// pan.
package landscape;

import java.util.ArrayList;
import java.util.List;

public class SoundPlayer {
    public final List<String> played = new ArrayList<>();

    public void play(String name, float volume, float pan) {
        played.add(name + " " + volume + " " + pan);
    }
}
