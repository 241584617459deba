package commonres;

import village.app.R;

/**
 * Drawable resource ids shared by several screens.
 */
public final class CommonDrawables {
    /**
     * Each field holds the same id as its R.drawable counterpart.
     */
    public static final int ic_target = R.drawable.ic_target;
    public static final int ic_recent = R.drawable.ic_recent;
    public static final int ic_airport = R.drawable.ic_airport;

    private CommonDrawables() {}
}
