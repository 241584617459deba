/*
 * Lifts the creature once along worldY and back down, and plays a random sound scaled by depth and
 * panned by screen position. start() records the base Y and arms the motion. Each tick then adds
 * the elapsed time and waits out the delay. After that it offsets Y along a triangle wave that
 * peaks at the amplitude mid-duration, then restores the base Y and disarms.
 */
package app.village.creature

import mf.LandscapeModel
import tb.StreetCreature
import w6.RandomUtils
import x3.MathUtils
import kotlin.math.abs

abstract class BobbingStreetCreature(private val streetCreatureContext: StreetCreatureContext) : StreetCreature(streetCreatureContext) {
    private var myElapsed = 0f
    private var myBaseY = 0f
    private var myDelay = 0f
    private var myDuration = 250f
    private var myAmplitude = 40f
    private var myActive = false
    var volume = 1f
    var sounds: Array<String>? = null
    fun getLandscapeModel(): LandscapeModel {
        return streetCreatureContext.landscapeModel
    }

    fun start() {
        if (myActive) {
            return
        }
        // Captured once per cycle so the end restores the exact starting Y; start() is ignored
        // while active.
        myBaseY = worldY
        myActive = true
        myElapsed = 0f
    }

    protected fun playSound() {
        val soundPlayer = landscapeView.audio.soundPlayer ?: return
        val sounds = sounds ?: return
        val name = RandomUtils.pick(sounds)
        var volume = volume
        if (!getLandscapeModel().scale.isNaN()) {
            // Inverse-square falloff: scale 2 at worldZ 4 multiplies the volume by 4/16 = 0.25.
            volume *= getLandscapeModel().scale * getLandscapeModel().scale / (worldZ * worldZ)
        }
        // Maps screenX from 0..viewWidth onto -1..1, so mid-screen gives 0.
        val panning = screenX / landscapeView.viewWidth * 2 - 1
        soundPlayer.play("core/$name", MathUtils.min(1f, MathUtils.max(0f, volume)), MathUtils.min(1f, MathUtils.max(-1f, panning)))
    }

    fun setDuration(duration: Float) {
        myDuration = duration
    }

    fun setDelay(delay: Float) {
        myDelay = delay
    }

    fun setAmplitude(amplitude: Float) {
        myAmplitude = amplitude
    }

    override fun tick(deltaTime: Long) {
        super.tick(deltaTime)
        if (isDisposed) {
            return
        }
        if (myActive) {
            myElapsed += deltaTime.toFloat()
            val time = myElapsed - myDelay
            if (time < 0) {
                return
            }
            val progress = time / myDuration
            // Past the end, reset so the next start() begins a new cycle.
            if (progress > 1) {
                myElapsed = 0f
                myActive = false
                worldY = myBaseY
                return
            }
            // Rises to the full amplitude at mid-duration, then falls back
            var delta = 0.5f - abs(progress - 0.5f)
            // With progress 0.25 this gives 0.5, so the creature is at half the amplitude.
            delta *= 2
            worldY = myBaseY + myAmplitude * delta
        }
    }
}
