/*
 * Republishes three drawable ids from the app's generated R class as constants, and its private
 * constructor stops instances.
 */
package locationres;

import village.app.R;

/**
 * Drawable resource ids of the location screens.
 */
public final class LocationDrawables {
    public static final int ic_geo_location = R.drawable.ic_geo_location;
    public static final int ic_favorite = R.drawable.ic_favorite;
    public static final int ic_drag_handle = R.drawable.ic_drag_handle;

    private LocationDrawables() {}
}
