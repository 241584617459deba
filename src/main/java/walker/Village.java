package walker;

import landscape.LandscapeView;
import landscape.Renderer;
import rs.lib.mp.pixi.Container;

/**
 * The village of a landscape view: the container its actors and items live in, and the renderer
 * that shows them.
 */
public class Village {
    private final LandscapeView view;
    private final Container container = new Container();
    /**
     * dispose() only sets this flag; the container and its children stay as they are.
     */
    private boolean disposed;

    public Village(LandscapeView view) {
        this.view = view;
    }

    public boolean isDisposed() {
        return disposed;
    }

    public void dispose() {
        disposed = true;
    }

    public Container getContainer() {
        return container;
    }

    public Renderer getRenderer() {
        // Looked up from the view's context on each call, not kept.
        return view.getContext().getRenderer();
    }

    protected LandscapeView getView() {
        return view;
    }
}
