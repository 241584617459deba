/*
 * Checks how VillageDoorController plays the door's Spine clips and sounds for grandpa. With a
 * grandpa created but not running, animateGrandpa gives the full open, idle and close cycle, with
 * one open and one close sound, and isIdleComplete is false until the door is back at idle. A
 * sitting grandpa gets the sit clip again, and a walking one leaves the door track and the sound
 * list untouched.
 */
package app.village.door

import example.VillageScene
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class VillageDoorControllerTest {
    private val scene = VillageScene()
    private val sounds = scene.view.audio.soundPlayer.played
    private val controller = VillageDoorController(scene.view)

    @Test
    fun idleGrandpaGetsTheFullDoorCycleInOrderWithEachSoundOnce() {
        assertTrue(controller.isIdleComplete())
        val spine = scene.addDoor()
        scene.createScript(listOf("bench", "1", "0.4"))
        controller.animateGrandpa()
        val clips = ArrayList<String>()
        repeat(8 * 30) {
            val name = spine.state.getCurrent(0).animationName
            // A name is recorded when it changes or when its track restarts at time 0, so a
            // looping clip that plays twice shows up twice, as idle_full does.
            if (clips.lastOrNull() != name || spine.state.getCurrent(0).trackTime == 0f) clips.add(name)
            if (name != "idle") assertFalse(controller.isIdleComplete())
            spine.update(1 / 30f)
        }
        assertEquals(listOf("open_full", "idle_full", "idle_full", "close_full", "idle"), clips)
        assertEquals(listOf("village/village_door_open 0.4 0.0", "village/village_door_close 0.4 0.0"), sounds)
        assertTrue(controller.isIdleComplete())

        assertTrue(controller.hasAnimation("idle"))
        assertFalse(controller.hasAnimation("nope"))
        assertNull(controller.playAnimation("nope", 1f))
    }

    @Test
    fun sittingGrandpaIsToldToSitAgainAndAWalkingOneIsLeftAlone() {
        val spine = scene.addDoor()
        val sitting = scene.createScript(listOf("bench", "2", "0.4", "1"))!!
        val lines = ArrayList<String>()
        scene.run(sitting) {
            if (it == "SIT" && lines.isEmpty()) controller.animateGrandpa()
            lines.add(it)
        }
        assertEquals(listOf("SIT", "  bench/bench_sit", "  bench/bench_sit", "ACTION"), lines.subList(0, 4))

        // The sitting actor is taken out of the village first, so the next check sees only the
        // walking grandpa.
        scene.landscape.getVillage().getContainer().removeChild(sitting.actor)
        val walking = scene.createScript(listOf("bench", "1", "0.4"))!!
        scene.run(walking) { if (it == "MOVE_OFFSET") controller.animateGrandpa() }
        assertNull(spine.state.getCurrent(0))
        assertTrue(sounds.isEmpty())
    }
}
