/*
 * Checks that SearchKindMapper.getIconRes gives 0 for NONE. For every other IconKind it must give
 * the drawable named ic_ plus the lowercased kind, for example ic_geo_location for GEO_LOCATION,
 * and that drawable must load.
 */
package location.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import yo.location.ui.mp.search.SearchResultItem.IconKind;

@RunWith(RobolectricTestRunner.class)
public class SearchKindMapperTest {
    @Test
    public void everyKindButNoneResolvesToItsDrawable() {
        Context context = RuntimeEnvironment.getApplication();
        for (IconKind kind : IconKind.values()) {
            int res = SearchKindMapper.getIconRes(kind);
            if (kind == IconKind.NONE) {
                assertEquals(0, res);
                continue;
            }
            String name = "ic_" + kind.name().toLowerCase(Locale.ROOT);
            assertEquals(name, context.getResources().getResourceEntryName(res));
            assertNotNull(name, context.getDrawable(res));
        }
    }
}
