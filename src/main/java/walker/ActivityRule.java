package walker;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntRange;

/**
 * The conditions under which a walker activity may run: seasons, weather, two temperature ranges
 * and three flags. A null list or range means no restriction on that condition.
 */
public final class ActivityRule {
    private final List<String> seasons;
    private final List<String> weather;
    private final IntRange temperatureRange;
    private final IntRange secondRange;
    private final boolean flag1;
    private final boolean flag2;
    private final boolean flag3;

    /**
     * A set bit n of mask means argument n takes its default (null, or false).
     */
    public ActivityRule(List<String> seasons, List<String> weather, IntRange temperatureRange, IntRange secondRange, boolean flag1, boolean flag2, boolean flag3, int mask, DefaultConstructorMarker marker) {
        // mask 5 (bits 0 and 2) nulls seasons and temperatureRange and keeps the other arguments
        // as passed. A set flag bit forces that flag to false, whatever was passed.
        this.seasons = (mask & 1) != 0 ? null : seasons;
        this.weather = (mask & 2) != 0 ? null : weather;
        this.temperatureRange = (mask & 4) != 0 ? null : temperatureRange;
        this.secondRange = (mask & 8) != 0 ? null : secondRange;
        this.flag1 = (mask & 16) == 0 && flag1;
        this.flag2 = (mask & 32) == 0 && flag2;
        this.flag3 = (mask & 64) == 0 && flag3;
    }

    /**
     * Every getter of a list or range may return null, meaning that condition is unrestricted.
     */
    public List<String> getSeasons() {
        return this.seasons;
    }

    public List<String> getWeather() {
        return this.weather;
    }

    public IntRange getTemperatureRange() {
        return this.temperatureRange;
    }

    public IntRange getSecondRange() {
        return this.secondRange;
    }

    public boolean isFlag1() {
        return this.flag1;
    }

    public boolean isFlag2() {
        return this.flag2;
    }

    public boolean isFlag3() {
        return this.flag3;
    }
}
