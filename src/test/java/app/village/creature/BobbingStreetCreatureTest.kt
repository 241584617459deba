/*
 * Checks the hop and the sound placement of a BobbingStreetCreature, through a subclass whose only
 * addition is a public call to playSound. With a base of 10 and a delay of 100, the hop stands 40
 * above the base 125 ms after the delay and lands back on the base. Each recorded sound carries
 * volume and then pan: the pan is 0.5 at three quarters of the view width and held at 1.0 and -1.0
 * beyond the edges.
 */
package app.village.creature

import example.VillageScene
import mf.LandscapeModel
import org.junit.Assert.assertEquals
import org.junit.Test

class BobbingStreetCreatureTest {
    private val view = VillageScene().view
    private val model = LandscapeModel()

    private inner class Hen : BobbingStreetCreature(StreetCreatureContext(view, model)) {
        fun cluck() = playSound()
    }

    @Test
    fun hopRisesToTheAmplitudeAndLandsWhereItBegan() {
        val hen = Hen()
        hen.worldY = 10f
        hen.setDelay(100f)
        hen.start()
        hen.tick(100)
        assertEquals(10f, hen.worldY, 0f)
        hen.tick(125)
        assertEquals(50f, hen.worldY, 1e-4f)
        // A start during the hop does not take the mid-air height as the new base.
        hen.start()
        hen.tick(100)
        // 100 ms into the restarted hop the height is 10 + 40 × 0.2 = 18, measured from the first
        // base of 10.
        assertEquals(10f + 40f * 0.2f, hen.worldY, 1e-3f)
        hen.tick(50)
        assertEquals(10f, hen.worldY, 0f)
    }

    @Test
    fun soundVolumeFallsWithDepthAndPanFollowsScreenX() {
        val hen = Hen()
        hen.sounds = arrayOf("hen")
        model.scale = 2f
        hen.worldZ = 4f
        hen.screenX = view.viewWidth * 0.75f
        hen.cluck()
        hen.worldZ = 1f
        hen.screenX = view.viewWidth * 2
        hen.cluck()
        model.scale = Float.NaN
        hen.volume = 0.5f
        hen.screenX = -10f
        hen.cluck()
        assertEquals(listOf("core/hen 0.25 0.5", "core/hen 1.0 1.0", "core/hen 0.5 -1.0"), view.audio.soundPlayer.played)
    }
}
