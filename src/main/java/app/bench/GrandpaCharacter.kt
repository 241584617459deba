package app.bench

import ac.GameObject
import skeleton.SkeletonCreature
import vector.Vector2
import walker.SpineWalkActor

/**
 * Base of the grandpa routines. Commands 1000..1999 are the routines' own: 1001 shows grandpa,
 * the others have no behaviour and go straight back to THINKING.
 */
abstract class GrandpaCharacter(
    config: Any?,
    stage: Stage,
    obj: SkeletonCreature,
    protected val variant: UInt = 0u
) : SpineWalkActor(stage, obj), BenchScript {

    /**
     * Through this constructor config is always null, and the GameObject serves as the skeleton
     * creature.
     */
    constructor(stage: Stage, obj: GameObject, variant: UInt = 0u) : this(null, stage, obj, variant)

    /** Queues the routine's commands; runs at the start, before the first THINKING. */
    open fun updateVisibility() {}

    override fun onPrepare() {
        updateVisibility()
    }

    /** Queues [cmd] with the time it was queued at, in milliseconds of the script's run. */
    fun addTimedCmd(cmd: Int) {
        // elapsedTime is in seconds: 2.5 s queues the command at 2500 ms. Fractions of a
        // millisecond are dropped.
        addCmd(cmd, (elapsedTime * 1000).toInt())
    }

    /** Takes the named item actor out of the village container. */
    protected fun removeItem(name: String) {
        // Returns quietly when there is no container or no child with that name.
        val item = container?.getChildByNameOrNull(name) ?: return
        container?.removeChild(item)
    }

    /**
     * Shows the named item actor at grandpa's position moved by [offsetXZ] and [destXZ], and plays
     * its animation on [track] from frame [offset] at [scale] speed after [delay] seconds, mixed in
     * over [smoothing] seconds.
     */
    protected fun playFirewoodAnim(
        offset: Int, track: Int, name: String, delay: Float, scale: Float,
        offsetXZ: Vector2, destXZ: Vector2, smoothing: Float
    ) {
        // Does nothing when the item is missing or is not a SkeletonCreature.
        val item = container?.getChildByNameOrNull(name) as? SkeletonCreature ?: return
        // plus returns new vectors, so grandpa's own position is left unchanged.
        val at = position.plus(offsetXZ).plus(destXZ)
        item.worldX = at.components()[0]
        item.worldZ = at.components()[1]
        item.isVisible = true
        val itemSpine = item.getBody().getSpineObject()
        // The queued entry reuses the animation on the item's track 0. When track 0 is empty the
        // item is shown but nothing is queued.
        val animName = itemSpine.state.getCurrent(0)?.animationName ?: return
        val entry = itemSpine.state.addAnimation(track, animName, false, delay)
        // offset counts frames at 30 a second: an offset of 45 starts the animation 1.5 s in.
        entry.trackTime = offset / 30f
        entry.timeScale = scale
        entry.mixDuration = smoothing
    }

    override fun setState(newState: Int, data: Int) {
        // Only commands 1000..1999 are handled here; every other state goes to the base class
        // unchanged.
        if (newState !in 1000..1999) {
            super.setState(newState, data)
            return
        }
        state = newState
        cmdArg = data
        if (newState == 1001) {
            spine.setAlpha(1f)
            actor.isVisible = true
        }
        // Every routine command moves straight on to state 3 within the same call.
        setState(3)
    }

    /**
     * State 2001, the stand command, counts as sitting as well as standing.
     */
    override fun isSitting(): Boolean = state in 2000..2003

    override fun isWalking(): Boolean = isMoveCmd(state)

    override fun isStanding(): Boolean = state == 2001

    override fun sit() {
        addCmd(2000, 0)
    }

    override fun stand() {
        addCmd(2001, 0)
    }
}
