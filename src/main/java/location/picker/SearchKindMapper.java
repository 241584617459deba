/*
 * Maps each search result icon kind to a drawable resource id from either the common or the
 * location resource set, returning 0 for NONE so the caller has no icon to show.
 */
package location.picker;

import commonres.CommonDrawables;

import kotlin.NoWhenBranchMatchedException;

import locationres.LocationDrawables;

import yo.location.ui.mp.search.SearchResultItem;

public abstract class SearchKindMapper {
    private static int resolveIconRes(SearchResultItem.IconKind kind) {
        switch (kind) {
            case NONE:
                return 0;
            case TARGET:
                return CommonDrawables.ic_target;
            case GEO_LOCATION:
                return LocationDrawables.ic_geo_location;
            case FAVORITE:
                return LocationDrawables.ic_favorite;
            case RECENT:
                return CommonDrawables.ic_recent;
            case AIRPORT:
                return CommonDrawables.ic_airport;
            case DRAG_HANDLE:
                return LocationDrawables.ic_drag_handle;
            // Reached only for an enum constant not listed above; it throws instead of returning a
            // wrong id, so new kinds must be added here.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static int getIconRes(SearchResultItem.IconKind kind) {
        return resolveIconRes(kind);
    }
}
