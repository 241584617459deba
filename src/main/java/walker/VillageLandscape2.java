package walker;

import landscape.LandscapeView;
import route.RouteGraph;

/**
 * The village landscape shown in a view: its village (also its world) and its walk graph.
 */
public class VillageLandscape2 {
    /**
     * One VillageWorld serves as both village and world, so getVillage() and getVillageWorld()
     * return the same object.
     */
    private final VillageWorld village;
    private final RouteGraph routeGraph;

    public VillageLandscape2(LandscapeView view, RouteGraph routeGraph) {
        this.village = new VillageWorld(view);
        this.routeGraph = routeGraph;
        // Registered last, so the view never sees this landscape with its fields unset.
        view.setLandscape(this);
    }

    public Village getVillage() {
        return village;
    }

    public VillageWorld getVillageWorld() {
        return village;
    }

    public RouteGraph getRouteGraph() {
        return routeGraph;
    }
}
