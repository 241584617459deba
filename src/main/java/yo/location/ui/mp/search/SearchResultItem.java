package yo.location.ui.mp.search;

/**
 * A location search result; only its icon kinds are used here.
 */
public final class SearchResultItem {
    /**
     * NONE maps to icon 0; every other kind needs a drawable named ic_ plus its lowercase name.
     */
    public enum IconKind {
        NONE,
        TARGET,
        GEO_LOCATION,
        FAVORITE,
        RECENT,
        AIRPORT,
        DRAG_HANDLE
    }

    private SearchResultItem() {}
}
