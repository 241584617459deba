// Stand-in for the engine's landscape context: the moment's weather, the renderer and the Spine
// loader of one landscape view.
package landscape;

import rs.lib.mp.spine.SpineManager;
import yo.lib.mp.model.weather.MomentWeather;

public class LandscapeContext {
    private final LandscapeView view;
    private final MomentWeather weather = new MomentWeather();
    private final Renderer renderer = new Renderer();
    private final SpineManager spineManager = new SpineManager();

    LandscapeContext(LandscapeView view) {
        this.view = view;
    }

    public LandscapeView getView() {
        return view;
    }

    public MomentWeather getWeather() {
        return weather;
    }

    public Renderer getRenderer() {
        return renderer;
    }

    public SpineManager getSpineManager() {
        return spineManager;
    }
}
