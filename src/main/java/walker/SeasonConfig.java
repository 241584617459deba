/*
 * Builds, once in the static initializer, a single map from each walker activity's companion
 * object to an ActivityRule, and exposes it through the INSTANCE singleton. Season lists come
 * either from literal names or from SeasonMap.SEASONS with winter removed. Some rules add a
 * weather list or integer ranges. The map is complete before INSTANCE can be reached, and
 * getConfigs returns that same shared map on every call.
 */
package walker;

import app.bench.BarefootActivity;
import app.bench.BenchActivity;
import app.bench.BenchSitActivity;
import app.bench.BerryActivity;
import app.bench.BicycleActivity;
import app.bench.DogWalkActivity;
import app.bench.FirewoodWoodcutter;
import app.bench.KiteActivity;
import app.bench.LookAroundActivity;
import app.bench.MushroomActivity;
import app.bench.PhoneCallActivity;
import app.bench.PhotoActivity;
import app.bench.PicnicActivity;
import app.bench.ReadActivity;
import app.bench.RunActivity;
import app.bench.SkiActivity;
import app.bench.SledActivity;
import app.bench.SnowballActivity;
import app.bench.SnowmanActivity;
import app.bench.StandActivity;
import app.bench.StretchActivity;
import app.bench.SwimActivity;
import app.bench.UmbrellaActivity;
import app.bench.WalkActivity;
import app.bench.WaveActivity;
import app.bench.WoodcutterConfig;

import dancing.DancingActivity;

import fishing.FishingActivity;

import gardening.GardeningActivity;

import java.util.ArrayList;
import java.util.Map;

import jogging.JoggingActivity;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.IntRange;

import skating.SkatingActivity;

import yo.lib.mp.model.location.climate.SeasonMap;

import yoga.YogaActivity;

// Season, weather and temperature rules for each walker activity.
public final class SeasonConfig {
    public static final SeasonConfig INSTANCE;
    /**
     * Raw Map whose keys are activity companion objects and whose values are ActivityRule
     * instances, so callers must cast what they read.
     */
    private static final Map configs;

    static {
        INSTANCE = new SeasonConfig();
        // Base list for the "all but winter" rules; minus builds a new list each time, so SEASONS
        // itself is left unchanged.
        ArrayList<String> seasons = SeasonMap.SEASONS;
        // The size must match the assignments below: a smaller array throws on the extra index,
        // and a larger one leaves null slots that mapOf cannot read.
        Pair[] pairs = new Pair[32];
        // Nulls and false flags, as here, give the rule no season list, weather list or ranges;
        // many activities below repeat exactly this argument set.
        pairs[0] = TuplesKt.to(WalkActivity.COMPANION, new ActivityRule(null, null, null, null, false, false, false, 127, null));
        // A literal list is used as written, including "naked", and is not checked against
        // SEASONS.
        pairs[1] = TuplesKt.to(BarefootActivity.COMPANION, new ActivityRule(CollectionsKt.listOf("summer", "naked", "spring"), null, null, null, false, false, false, 126, null));
        pairs[2] = TuplesKt.to(BenchActivity.COMPANION, new ActivityRule(null, null, null, null, false, false, false, 127, null));
        pairs[3] = TuplesKt.to(BenchSitActivity.COMPANION, new ActivityRule(null, null, null, null, false, false, false, 127, null));
        pairs[4] = TuplesKt.to(StandActivity.COMPANION, new ActivityRule(null, null, null, null, false, false, false, 127, null));
        // minus drops only the first "winter"; if SEASONS holds spring, summer, autumn and winter,
        // the result is spring, summer and autumn.
        pairs[5] = TuplesKt.to(RunActivity.COMPANION, new ActivityRule(CollectionsKt.minus(seasons, "winter"), null, null, null, false, false, false, 126, null));
        pairs[6] = TuplesKt.to(LookAroundActivity.COMPANION, new ActivityRule(null, null, null, null, false, false, false, 127, null));
        pairs[7] = TuplesKt.to(PicnicActivity.COMPANION, new ActivityRule(CollectionsKt.minus(seasons, "winter"), null, null, null, true, false, false, 110, null));
        pairs[8] = TuplesKt.to(WaveActivity.COMPANION, new ActivityRule(null, null, null, null, false, false, false, 127, null));
        pairs[9] = TuplesKt.to(SnowballActivity.COMPANION, new ActivityRule(CollectionsKt.listOf("winter"), null, null, null, false, true, false, 94, null));
        pairs[10] = TuplesKt.to(MushroomActivity.COMPANION, new ActivityRule(CollectionsKt.listOf("summer", "autumn"), null, null, null, false, false, false, 126, null));
        pairs[11] = TuplesKt.to(BerryActivity.COMPANION, new ActivityRule(CollectionsKt.listOf("summer", "autumn"), null, null, null, false, false, false, 126, null));
        pairs[12] = TuplesKt.to(SkiActivity.COMPANION, new ActivityRule(CollectionsKt.listOf("winter"), null, null, null, false, true, false, 94, null));
        pairs[13] = TuplesKt.to(DogWalkActivity.COMPANION, new ActivityRule(null, null, null, null, false, false, false, 127, null));
        // The only rule here with a weather list, which contains just "clear".
        pairs[14] = TuplesKt.to(KiteActivity.COMPANION, new ActivityRule(CollectionsKt.minus(seasons, "winter"), CollectionsKt.listOf("clear"), null, null, true, false, false, 76, null));
        pairs[15] = TuplesKt.to(PhoneCallActivity.COMPANION, new ActivityRule(null, null, null, null, false, false, false, 127, null));
        pairs[16] = TuplesKt.to(SledActivity.COMPANION, new ActivityRule(CollectionsKt.listOf("winter"), null, null, null, false, true, false, 94, null));
        // IntRange is inclusive and ends at Integer.MAX_VALUE, so only the lower bound applies:
        // -10 is inside the range and -11 is outside.
        pairs[17] = TuplesKt.to(SnowmanActivity.COMPANION, new ActivityRule(CollectionsKt.listOf("winter"), null, new IntRange(-10, Integer.MAX_VALUE), null, false, true, false, 90, null));
        // The only rule with two ranges. The first has just a lower bound of 16, while the second
        // is bounded at both ends, so 18 is inside and 19 is outside.
        pairs[18] = TuplesKt.to(SwimActivity.COMPANION, new ActivityRule(CollectionsKt.listOf("spring", "summer", "autumn"), null, new IntRange(16, Integer.MAX_VALUE), new IntRange(10, 18), false, false, false, 18, null));
        pairs[19] = TuplesKt.to(BicycleActivity.COMPANION, new ActivityRule(CollectionsKt.minus(seasons, "winter"), null, null, null, false, false, false, 126, null));
        pairs[20] = TuplesKt.to(UmbrellaActivity.COMPANION, new ActivityRule(null, null, null, null, false, false, false, 127, null));
        pairs[21] = TuplesKt.to(ReadActivity.COMPANION, new ActivityRule(null, null, null, null, false, false, false, 127, null));
        pairs[22] = TuplesKt.to(PhotoActivity.COMPANION, new ActivityRule(null, null, null, null, false, false, false, 127, null));
        // The only rule that sets both of the first two flags to true.
        pairs[23] = TuplesKt.to(WoodcutterConfig.COMPANION, new ActivityRule(CollectionsKt.listOf("winter"), null, null, null, true, true, false, 78, null));
        pairs[24] = TuplesKt.to(FirewoodWoodcutter.COMPANION, new ActivityRule(null, null, null, null, false, false, false, 127, null));
        pairs[25] = TuplesKt.to(StretchActivity.COMPANION, new ActivityRule(null, null, null, null, false, false, false, 127, null));
        pairs[26] = TuplesKt.to(FishingActivity.COMPANION, new ActivityRule(null, null, null, null, false, false, false, 127, null));
        pairs[27] = TuplesKt.to(GardeningActivity.COMPANION, new ActivityRule(null, null, null, null, false, false, false, 127, null));
        pairs[28] = TuplesKt.to(JoggingActivity.COMPANION, new ActivityRule(null, null, null, null, false, false, false, 127, null));
        pairs[29] = TuplesKt.to(YogaActivity.COMPANION, new ActivityRule(null, null, null, null, false, false, false, 127, null));
        pairs[30] = TuplesKt.to(SkatingActivity.COMPANION, new ActivityRule(null, null, null, null, false, false, false, 127, null));
        pairs[31] = TuplesKt.to(DancingActivity.COMPANION, new ActivityRule(null, null, null, null, false, false, false, 127, null));
        // mapOf keeps insertion order, and if two pairs share a key, the later pair replaces the
        // earlier one.
        configs = MapsKt.mapOf(pairs);
    }

    /**
     * Returns the shared map itself, not a copy, so every caller sees the same instance.
     */
    public Map getConfigs() {
        return configs;
    }

    private SeasonConfig() {}
}
