/*
 * Checks the activity rules of SeasonConfig, kept in a map keyed by each activity's companion
 * object. It also checks the ActivityRule constructor that takes a bit mask naming which arguments
 * fall back to their defaults.
 */
package walker

import app.bench.BenchActivity
import app.bench.FirewoodWoodcutter
import app.bench.KiteActivity
import app.bench.RunActivity
import app.bench.SnowmanActivity
import app.bench.SwimActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import yo.lib.mp.model.location.climate.SeasonMap

class SeasonConfigTest {
    private val configs = SeasonConfig.INSTANCE.configs

    private fun rule(key: Any) = configs[key] as ActivityRule

    @Test
    fun holdsOneRulePerActivityKeyedByCompanion() {
        assertEquals(32, configs.size)
        assertTrue(configs.containsKey(BenchActivity.COMPANION))
        assertTrue(configs.containsKey(FirewoodWoodcutter.COMPANION))

        val swim = rule(SwimActivity.COMPANION)
        assertEquals(listOf("spring", "summer", "autumn"), swim.seasons)
        // An open upper end is stored as Int.MAX_VALUE.
        assertEquals(16..Int.MAX_VALUE, swim.temperatureRange)
        assertEquals(10..18, swim.secondRange)

        // Every season but winter, so naked is included.
        assertEquals(SeasonMap.SEASONS - "winter", rule(RunActivity.COMPANION).seasons)

        val kite = rule(KiteActivity.COMPANION)
        assertEquals(listOf("clear"), kite.weather)
        assertTrue(kite.isFlag1)

        // Mask 90 keeps the range and the second flag, drops the rest.
        val snowman = rule(SnowmanActivity.COMPANION)
        assertEquals(-10..Int.MAX_VALUE, snowman.temperatureRange)
        assertTrue(snowman.isFlag2)
        assertFalse(snowman.isFlag1)
    }

    @Test
    fun maskBitNDefaultsArgumentN() {
        // 0b1010101 sets bits 0, 2, 4 and 6, so seasons, the temperature range, the first flag and
        // the third flag take their defaults (null, null, false, false). Weather, the second range
        // and the second flag keep the values passed.
        val r = ActivityRule(listOf("winter"), listOf("clear"), 1..2, 3..4, true, true, true, 0b1010101, null)
        assertNull(r.seasons)
        assertEquals(listOf("clear"), r.weather)
        assertNull(r.temperatureRange)
        assertEquals(3..4, r.secondRange)
        assertFalse(r.isFlag1)
        assertTrue(r.isFlag2)
        assertFalse(r.isFlag3)
    }
}
