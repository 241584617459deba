/*
 * Checks that NativeLandscapeInfos.load puts eleven built-in landscapes into
 * LandscapeInfoCollection under com.yowindow ids. Only station and ocean may have a 7-day trial,
 * and none a rewarded trial. Parts of their relaxed JSON must come back as expected.
 */
package yo.lib.mp.model.landscape

import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class NativeLandscapeInfosTest {
    @Test
    fun loadPutsEveryDescriptionWithItsTrial() {
        NativeLandscapeInfos.load()
        val ids = listOf("village", "village2", "town", "americana", "station", "valley", "seaside",
            "airport", "oriental", "ocean", "sky").map { "com.yowindow.$it" }
        for (id in ids) {
            val info = LandscapeInfoCollection.get(id)!!
            assertEquals(id, info.id)
            val trial = id == "com.yowindow.station" || id == "com.yowindow.ocean"
            assertEquals(id, if (trial) 7 else 0, info.trialDaysCounter)
            assertFalse(info.isRewardedTrial)
        }

        val village = LandscapeInfoCollection.get("com.yowindow.village")!!.json
        // The about text must keep its three lines, split by newline characters.
        assertEquals("(C) Example Studio\nArt: Mark Stone\nProgramming: John Doe", village["about"]!!.jsonPrimitive.content)
        // content gives the number's text, so the pivot is compared as the string 420.
        assertEquals("420", village["portrait"]!!.jsonObject["pivot"]!!.jsonObject["x"]!!.jsonPrimitive.content)

        val water = LandscapeInfoCollection.get("com.yowindow.ocean")!!.json["water"]!!.jsonObject
        assertEquals("ocean", water["type"]!!.jsonPrimitive.content)
        assertEquals("#0d6ea6", water["color"]!!.jsonPrimitive.content)
    }
}
