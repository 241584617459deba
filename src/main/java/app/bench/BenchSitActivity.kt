/*
 * Runs a shorter bench routine with four clips and a fixed clip speed. updateVisibility queues
 * commands 12 and 11 with a random offset and 34, then sitting, then the chicken-feeding clip.
 * initRoutes then queues one actionChooser pick per call. Halfway through feeding, doTick calls
 * the renderer's hide(34), and actionPending keeps this to once per action. Once stateChanged
 * fires or elapsedTime passes 120, initRoutes queues getting up instead.
 */
package app.bench

import ac.GameObject
import core.Debug
import core.Log
import w6.SimpleChooser

class BenchSitActivity(stage: Stage, obj: GameObject, private val mood: Mood, variant: UInt = 0u) : GrandpaCharacter(stage, obj, variant) {
    private var ready = false
    /**
     * Clip speed stays at 1 / defaultSpeed, since nothing here updates it.
     */
    private var speed = 1f / defaultSpeed
    /**
     * This guards the hide call in doTick; each entry into state 2002 sets it again.
     */
    private var actionPending = true

    init {
        turnMode = 1
        // After the first state change, ready sends initRoutes to the leave branch; this class
        // removes no queued commands.
        stateChanged.once {
            ready = true
            addCmd(9, 0)
        }
    }

    companion object COMPANION

    private val animationNames = arrayOf(
        "bench/bench_sit",
        "bench/bench_idle_1",
        "bench/bench_idle_2",
        "bench/bench_idle_feed_chicken"
    )

    /**
     * Pairs weight terms with animationNames indices 1, 2 and 3; feeding (3) carries twice the
     * term of each idle.
     */
    private val actionChooser = SimpleChooser(arrayOf(1f to 1, 1f to 2, 2f to 3))

    override fun getTrackSpeedFor(track: Int, name: String): Float {
        if (animationNames.contains(name)) return speed
        return super.getTrackSpeedFor(track, name)
    }

    override fun getTurnAnim(walkAnim: String, left: Boolean): String? {
        if (walkAnim == animationNames[0]) return if (left) "rotation/rotation" else null
        return super.getTurnAnim(walkAnim, left)
    }

    override fun getMixDuration(cur: String, next: String): Float {
        if (cur == next && cur == animationNames[0]) return 0.1f
        return super.getMixDuration(cur, next)
    }

    // States 2000..2002: sit, get up, action (arg is the animation index)
    override fun setState(newState: Int, data: Int) {
        if (Debug.enabled && debugLog) Log.log("===" + actor.name + ".setState(" + cmdName(newState) + ", " + data + ")")
        if (newState < 2000) {
            super.setState(newState, data)
        } else {
            state = newState
            cmdArg = data
            when (state) {
                2000 -> {
                    val animName = animationNames[state - 2000]
                    playAnimation(0, animName, false)
                }
                2001 -> {
                    playAnimation(0, animationNames[0], false, false, true)
                }
                2002 -> {
                    actionPending = true
                    val animName = animationNames[cmdArg]
                    playAnimation(0, animName, false)
                }
            }
        }
    }

    override fun updateVisibility() {
        addCmd(1001, 0)
        addCmd(1002, 0)
        addCmd(1007, 0)
        if (mood.isHappy()) {
            addCmd(1009, 0)
        }
        // x falls in -49..-20, as in BenchActivity; for example, r = 0.5 gives -35.
        val x = (-30 * random.nextFloat()).toInt() - 20
        addCmd(12, x)
        addCmd(11, 34)
        addCmd(2000, 0)
        // Every visit opens with feeding the chickens (index 3).
        addCmd(2002, 3)

        super.updateVisibility()
    }

    override fun doTick(delta: Long) {
        super.doTick(delta)
        val dt = 0.001f * delta
        if (state in 2000..2002) {
            val entry = trackEntries[0]
            // halfway through feeding the chickens
            if (cmdArg == 3 && actionPending && entry != null) {
                // This fires once more than half the clip has played; for example, 2.1 of 4.0
                // gives 0.525. After that, actionPending stays false until the next 2002 state.
                if (entry.getTrackTime() / entry.trackDuration > 0.5f) {
                    village.getRenderer().hide(34)
                    actionPending = false
                }
            }
            simpleStateUpdateWaitTrack(0, dt)
        }

    }

    override fun cmdName(cmd: Int): String {
        return when (cmd) {
            2000 -> "SIT"
            2001 -> "GETUP"
            2002 -> "ACTION"
            else -> super.cmdName(cmd)
        }
    }

    override fun initRoutes() {
        // Each call queues a single action until ready is set or elapsedTime passes 120.
        if (!ready && !(elapsedTime > 120f)) {
            addCmd(2002, actionChooser.choose())
        } else {
            addCmd(2001, 0)
            addCmd(14, 2)
            addTimedCmd(1013)
            addCmd(1006, 0)
            addCmd(5, 0)
        }
    }
}
