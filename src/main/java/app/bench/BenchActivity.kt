/*
 * Drives a bench-sitting character through a command queue: codes below 2000 go to
 * GrandpaCharacter, while 2000 to 2003 play clips from animationNames on track 0 and finish
 * through simpleStateUpdateWaitTrack. updateVisibility places the actor by route node 34 or queues
 * commands toward it, then queues sitting. initRoutes keeps queuing action sequences, picked by
 * type or actionChooser, until ready is set or elapsedTime passes 180, and after that it queues
 * getting up. doTick recomputes speed, which getTrackSpeedFor returns for every clip named in
 * animationNames.
 */
package app.bench

import ac.GameObject
import core.Debug
import core.Log
import rs.lib.mp.pixi.Point
import w6.WeightedChooser

class BenchActivity(stage: Stage, obj: GameObject, private val type: Int, private val mood: Mood, variant: UInt = 0u) : GrandpaCharacter(stage, obj, variant) {
    private var ready = false
    private var speed = 1f

    init {
        turnMode = 1
        walkScale = 0.65f

        // The first stateChanged event sets ready, so the next initRoutes call takes the leave
        // branch. Queued actions that matchSit accepts are handed to removeCmd. Start and finish
        // clips such as 7, 11, 13 and 17 are not matched.
        stateChanged.once {
            ready = true
            removeCmd(::matchSit)
            addCmd(9, 0)
        }
    }

    companion object COMPANION

    private val animationNames = arrayOf(
        "bench/bench_sit",
        "bench/bench_idle_1",
        "bench/bench_idle_2",
        "bench/bench_idle_3",
        "bench/bench_idle_apple",
        "bench/bench_idle_feed_chicken",
        "bench/bench_sleep_start",
        "bench/bench_sleep_finish",
        "bench/bench_sleep",
        "balalayika/balalayka",
        "balalayika/balalayka_start",
        "balalayika/balalayka_finish",
        "guitar/guitar_start",
        "guitar/guitar_finish",
        "guitar/guitar",
        "guitar/guitar2",
        "reading/book_start",
        "reading/book_finish",
        "reading/book_idle",
        "reading/reaction_fear",
        "reading/reaction_surprise",
        "reading/reaction_thought"
    )

    /**
     * Each pair holds a float weight term and an index into animationNames. The terms for idle_3
     * (3), sleep (6) and book (16) grow as mood.getLevel() falls, and those for balalayka (9) and
     * guitar (12) grow as getEnergy() falls. At level 0.8, idle_3 gets 0.2 against 3 for each of
     * indices 1 and 2.
     */
    private val actionChooser = WeightedChooser(
        arrayOf(
            3f to 1,
            3f to 2,
            (1f - mood.getLevel()) to 3,
            0.4f to 4,
            (1f - mood.getLevel()) to 6,
            (1f - mood.getEnergy()) to 9,
            (1f - mood.getEnergy()) to 12,
            (1f - mood.getLevel()) to 16
        ),
        2
    )
    /**
     * Every bench clip runs at the speed doTick last computed; all other clips keep the parent's
     * speed.
     */
    override fun getTrackSpeedFor(track: Int, name: String): Float {
        if (animationNames.contains(name)) return speed
        return super.getTrackSpeedFor(track, name)
    }

    /**
     * While bench_sit is the walk clip, only a left turn has a turn clip and a right turn gets
     * null.
     */
    override fun getTurnAnim(walkAnim: String, left: Boolean): String? {
        if (walkAnim == animationNames[0]) return if (left) "rotation/rotation" else null
        return super.getTurnAnim(walkAnim, left)
    }

    /**
     * A repeated sit blends over 0.1, and a switch to the apple idle cuts in with no blend.
     */
    override fun getMixDuration(cur: String, next: String): Float {
        if (cur == next && cur == animationNames[0]) return 0.1f
        if (next == animationNames[4]) return 0f
        return super.getMixDuration(cur, next)
    }

    // States 2000..2003: sit, get up, action (arg is the animation index), fear reaction
    override fun setState(newState: Int, data: Int) {
        if (Debug.enabled && debugLog) Log.log("===" + actor.name + ".setState(" + cmdName(newState) + ", " + data + ")")
        if (newState < 2000) {
            super.setState(newState, data)
        } else {
            state = newState
            cmdArg = data
            when (state) {
                2000 -> {
                    // state - 2000 is 0 here, so this always plays bench_sit.
                    val animName = animationNames[state - 2000]
                    playAnimation(0, animName, false)
                }
                2001 -> {
                    // Getting up reuses bench_sit and passes two extra flags to playAnimation.
                    playAnimation(0, animationNames[0], false, false, true)
                }
                2002 -> {
                    // cmdArg indexes animationNames directly, so it must lie in 0..21 or the array
                    // access throws.
                    val animName = animationNames[cmdArg]
                    playAnimation(0, animName, false)
                }
                2003 -> {
                    // Index 19 is reaction_fear.
                    val animName = animationNames[19]
                    playAnimation(0, animName, false)
                }
            }
        }
    }

    override fun updateVisibility() {
        addCmd(1001, 0)
        addCmd(1002, 0)
        // r in [0,1) makes -30*r fall in (-30,0], and toInt truncates toward zero, so x runs from
        // -49 to -20. For example, r = 0.5 gives -15 - 20 = -35.
        val r = random.nextFloat()
        val x = (-30 * r).toInt() - 20
        // With bit 0 of variant set, the actor is put straight at node 34, shifted by x on worldX.
        // Otherwise x and 34 go out as commands 12 and 11.
        if ((variant and 1u) != 0u) {
            val node = routeGraph.getNode(34)
            actor.worldX = node.getPosition().components()[0] + x
            actor.worldZ = node.getPosition().components()[1]
        } else {
            addCmd(1007, 0)
            if (mood.isHappy()) {
                addCmd(1009, 0)
            }
            addCmd(12, x)
            addCmd(11, 34)
        }

        addCmd(2000, 0)

        // Readers open the book (16) right after sitting, so initRoutes only has to loop book_idle
        // for them.
        if (type == 3) addCmd(2002, 16)

        super.updateVisibility()
    }

    override fun doTick(delta: Long) {
        super.doTick(delta)
        // This is recomputed every tick before clips query it. For example, energy 0.8 gives (1 -
        // 0.2) / defaultSpeed = 0.8 / defaultSpeed.
        speed = (1 - mood.getEnergy() * 0.25f) / defaultSpeed
        val dt = delta / 1000f
        if (state in 2000..2002) {
            simpleStateUpdateWaitTrack(0, dt)
        } else if (state == 2003) {
            val entry = trackEntries[0]
            if (entry != null) {
                // Once the fear clip's track time passes 121/30, about 4.03, the actor's screen
                // point is converted to global coordinates and passed to showAt on each later tick
                // in this state.
                if (entry.getTrackTime() >= 121 / 30f) {
                    val p = Point(actor.screenX, actor.screenY)
                    actor.parent?.localToGlobal(p, p)
                    village.getRenderer().showAt(p, 100f)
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
        // Actions keep being queued while ready is false and elapsedTime is not above 180; a NaN
        // elapsedTime also counts as not above.
        if (!ready && !(elapsedTime > 180f)) {
            // Type 1 forces guitar (12) and type 2 forces balalayka (9). Type 3 queues one more
            // book_idle (18) plus a possible reaction, then returns.
            val choice = when (type) {
                1 -> 12
                2 -> 9
                3 -> {
                    addCmd(2002, 18)
                    // occasional reaction while reading
                    when (random.nextInt(16)) {
                        0 -> addTimedCmd(2003)
                        1, 2 -> addCmd(2002, 20)
                        3, 4 -> addCmd(2002, 21)
                    }
                    return
                }
                else -> actionChooser.choose()
            }

            var n: Int
            when (choice) {
                // Each multi-clip choice queues a start clip, then a loop clip n + 1 times because
                // 0..n is inclusive, then a finish clip. For sleep, n in 5..9 gives 6 to 10 sleep
                // clips before sleep_finish (7).
                6 -> {
                    addCmd(2002, choice)
                    n = random.nextInt(5, 10)
                    for (i in 0..n) addCmd(2002, 8)
                    addCmd(2002, 7)
                }
                9 -> {
                    // Balalayka starts with index 10, repeats 9 three to five times, and ends with
                    // 11.
                    addCmd(2002, choice+1)
                    n = random.nextInt(2, 5)
                    for (i in 0..n) addCmd(2002, choice)
                    addCmd(2002, choice + 2)
                }
                12 -> {
                    addCmd(2002, choice)
                    // Offset 2 or 3 picks guitar (14) or guitar2 (15) for the whole loop, which
                    // guitar_finish (13) then closes.
                    val offset = random.nextInt(2, 4)
                    n = random.nextInt(2, 5)
                    for (i in 0..n) addCmd(2002, choice + offset)
                    addCmd(2002, choice + 1)
                }
                16 -> {
                    addCmd(2002, choice)
                    n = random.nextInt(7, 10)
                    // The range 0..n is fixed when the loop starts, so reusing n for the reaction
                    // roll leaves the loop at 8 to 10 book_idle repeats.
                    for (i in 0..n) {
                        addCmd(2002, choice + 2)
                        n = random.nextInt(16)
                        when (n) {
                            0 -> addTimedCmd(2003)
                            1, 2 -> addCmd(2002, 20)
                            3, 4 -> addCmd(2002, 21)
                        }
                    }
                    addCmd(2002, choice + 1)
                }
                else -> addCmd(2002, choice)
            }
        } else {
            // On leaving, readers close the book (17) first, then get up (2001) and queue codes
            // 14, 1013, 1006 and 5, which GrandpaCharacter handles.
            if (type == 3) addCmd(2002, 17)
            addCmd(2001, 0)
            addCmd(14, 2)
            addTimedCmd(1013)
            addCmd(1006, 0)
            addCmd(5, 0)
        }
    }
}
