package app.village.door

import ac.DoorActor
import example.VillageScene
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import rs.lib.mp.spine.SpineObject

class VillageDoorControllerTest {
    private val scene = VillageScene()
    private val sounds = scene.view.audio.soundPlayer.played
    private val controller = VillageDoorController(scene.view)

    private fun addDoor(): SpineObject {
        val manager = scene.view.getContext().getSpineManager()
        manager.define("door", mapOf("open_full" to 1f, "idle_full" to 1.5f, "close_full" to 1f, "idle" to 0.5f))
        val spine = SpineObject(manager).also { manager.load(it, arrayOf("door")) }
        val door = DoorActor()
        door.name = "door"
        door.content = spine
        scene.landscape.getVillageWorld().getRootContainer().addChild(door)
        return spine
    }

    @Test
    fun idleGrandpaGetsTheFullDoorCycleInOrderWithEachSoundOnce() {
        assertTrue(controller.isIdleComplete())
        val spine = addDoor()
        scene.createScript(listOf("bench", "1", "0.4"))
        controller.animateGrandpa()
        val clips = ArrayList<String>()
        repeat(8 * 30) {
            val name = spine.state.getCurrent(0).animationName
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
        val spine = addDoor()
        val sitting = scene.createScript(listOf("bench", "2", "0.4", "1"))!!
        val lines = ArrayList<String>()
        scene.run(sitting) {
            if (it == "SIT" && lines.isEmpty()) controller.animateGrandpa()
            lines.add(it)
        }
        assertEquals(listOf("SIT", "  bench/bench_sit", "  bench/bench_sit", "ACTION"), lines.subList(0, 4))

        scene.landscape.getVillage().getContainer().removeChild(sitting.actor)
        val walking = scene.createScript(listOf("bench", "1", "0.4"))!!
        scene.run(walking) { if (it == "MOVE_OFFSET") controller.animateGrandpa() }
        assertNull(spine.state.getCurrent(0))
        assertTrue(sounds.isEmpty())
    }
}
