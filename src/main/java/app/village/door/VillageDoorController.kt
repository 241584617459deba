package app.village.door

import app.bench.BenchScript
import ac.DoorActor
import core.Log
import landscape.LandscapeView
import rs.lib.mp.spine.SpineObject
import rs.lib.mp.spine.SpineTrackEntry
import walker.VillageLandscape2
import walker.VillageWorld

class VillageDoorController(
    private val view: LandscapeView
) {
    private val landscape = view.getLandscape() as VillageLandscape2
    private val root = landscape.getVillageWorld().getRootContainer()

    private val villageWorld: VillageWorld
        get() = landscape.getVillageWorld()

    private fun findGrandpa(): BenchScript? {
        val child = root.getChildByNameOrNull("grandpa")
        return (child as? DoorActor)?.script as? BenchScript
    }

    private fun getDoorSpine(): SpineObject? {
        return getDoor()?.content as? SpineObject
    }

    fun getDoor(): DoorActor? {
        return root.getChildByNameOrNull("door") as? DoorActor
    }

    fun hasAnimation(animationName: String): Boolean {
        val spineObject = getDoorSpine()
        return spineObject?.state?.hasAnimation(animationName) == true
    }

    fun isIdleComplete(): Boolean {
        // Without a door spine, a current entry or an animation name the door counts as idle
        // complete.
        val spineObject = getDoorSpine() ?: return true
        val entry = spineObject.state?.getCurrent(0) ?: return true
        val animation = entry.animationName ?: return true
        return animation == "idle" && entry.isComplete()
    }

    fun animateGrandpa() {
        val grandpa = findGrandpa() ?: return
        // When grandpa neither sits nor walks, the door runs its full open, idle, close cycle,
        // ending on idle; each call after the first is queued behind the previous one on track 0.
        if (!grandpa.isSitting()) {
            if (!grandpa.isWalking()) {
                playAnimation("open_full", 1f, false)
                playAnimation("idle_full", 1f, true)
                playAnimation("idle_full", 1f, true)
                playAnimation("close_full", 1f, true)
                playAnimation("idle", 1f, true)
            }
            return
        }
        if (grandpa.isStanding()) {
            grandpa.stand()
        } else {
            grandpa.sit()
        }
    }

    /**
     * Plays the animation on track 0, queued behind what plays there when [queue] is set, and plays
     * the door open or close sound chosen by the animation name prefix.
     */
    fun playAnimation(animName: String, timeScale: Float, queue: Boolean = false): SpineTrackEntry? {
        val spineObject = getDoorSpine() ?: return null
        val trackEntry = spineObject.setAnimation(0, animName, false, queue)
        if (trackEntry.isNull()) {
            Log.log("===" + getDoor()?.name + ": No such animation \"" + animName + "\" track:0")
            return null
        }
        trackEntry.timeScale = timeScale
        if (animName.startsWith("open") || animName.startsWith("peep_out") || animName.startsWith("go out") || animName.startsWith("shake one") || animName.startsWith(
                "home_out"
            )
        ) {
            if (queue) {
                // Queued entries play the sound from the listener when they start (event 0) instead
                // of now.
                trackEntry.setListener { _, event, _, _ ->
                    if (event == 0) {
                        villageWorld.getSoundHost().play("village/village_door_open", 0.4f, 0.0f)
                    }
                }
            } else {
                villageWorld.getSoundHost().play("village/village_door_open", 0.4f, 0.0f)
            }
        } else if (animName.startsWith("close") || animName.startsWith("home_in")) {
            if (queue) {
                trackEntry.setListener { _, event, _, _ ->
                    if (event == 0) {
                        villageWorld.getSoundHost().play("village/village_door_close", 0.4f, 0.0f)
                    }
                }
            } else {
                villageWorld.getSoundHost().play("village/village_door_close", 0.4f, 0.0f)
            }
        }
        // Applies the new animation at once so the first frame shows before the next regular
        // update.
        spineObject.update(0.0f)
        return trackEntry
    }
}
