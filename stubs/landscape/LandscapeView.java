// Stand-in for the engine's landscape view: the landscape it shows, its context (weather, renderer,
// Spine loader), a plain camera, its sound player and its width in pixels.
package landscape;

public class LandscapeView {
    public final Audio audio = new Audio();
    public final float viewWidth;
    private final Projector projector;
    private final LandscapeContext context;
    private Object landscape;

    public LandscapeView(float viewWidth, Projector projector) {
        this.viewWidth = viewWidth;
        this.projector = projector;
        this.context = new LandscapeContext(this);
    }

    public Object getLandscape() {
        return landscape;
    }

    public void setLandscape(Object landscape) {
        this.landscape = landscape;
    }

    public LandscapeContext getContext() {
        return context;
    }

    public Projector getProjector() {
        return projector;
    }

    public static class Audio {
        public SoundPlayer soundPlayer = new SoundPlayer();
    }
}
