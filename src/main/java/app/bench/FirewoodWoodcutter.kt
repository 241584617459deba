/*
 * Defines a woodcutter character that runs a scripted chopping routine on top of
 * GrandpaCharacter's command queue. updateVisibility places the actor and queues base commands,
 * route walks and a random run of chop, fail, idle and flourish states, sized by the mood level.
 * setState starts the animation for each custom state, and doTick waits on track 0 before the
 * queue moves on. animSpeed is recomputed from the mood on each tick and read by getTrackSpeedFor.
 * A firewood actor is built in onPrepare, attached once loaded, and removed in doFinish.
 */
package app.bench

import core.Clock
import core.Debug
import core.Log
import rs.lib.mp.spine.SpineObject
import scene.SpineCharacterActor
import spine.SpineCharacterActorConfig
import vector.Vector2 as Vector
import kotlin.math.sqrt
import kotlin.random.Random

/**
 * Woodcutter character. Chops wood and collects firewood.
 * Chop count and animation speed depend on the mood level.
 */
class FirewoodWoodcutter(
    stage: Stage, obj: SpineCharacterActor,
    private val mood: Mood,
    variant: UInt = 0u,
) : GrandpaCharacter(WoodcutterConfig, stage, obj, variant) {

    // --- Woodcutter animations ---
    private val animations = arrayOf(
        "woodcutter/choop_wood_start",
        "woodcutter/choop_wood_finish",
        "woodcutter/choop_sweat",
    )

    // --- State ---
    private var animSpeed = 1.0f

    init {
        turnMode = 1
        // On every state change, removeCmd receives ChopStateFilter, so queued FAIL1, FAIL2, CHOP
        // and IDLE commands are removed; COLLECT and CHOP_FUN do not match the filter.
        stateChanged.add {
            dropChopCmds()
        }
    }

    // Matches queued chopping commands by their state
    private object ChopStateFilter : (Pair<Int, Int>) -> Boolean {
        /**
         * Only the command's first value, the state, is tested; its argument is ignored.
         */
        override fun invoke(cmd: Pair<Int, Int>): Boolean =
            listOf(STATE_FAIL1, STATE_FAIL2, STATE_CHOP, STATE_IDLE).contains(cmd.first)
    }

    private fun dropChopCmds() {
        removeCmd(ChopStateFilter)
    }

    override fun onPrepare() {
        super.onPrepare()

        // Create firewood actor, added to the village once loaded
        val sca = SpineCharacterActorConfig(landscape.getContext().getRenderer(), SpineObject(landscape.getContext().getSpineManager()))
        sca.setDirName("grandpa")
        sca.setAtlasName("grandpa")
        sca.setSkeletonNames(arrayOf("firewood.skel"))
        sca.setAnimationName("animation")
        val firewood = SpineCharacterActor(landscape.getContext(), sca)
        firewood.setVisible(false)
        firewood.name = "firewood"
        firewood.setScale(1.0f)
        firewood.onReady {
            // The firewood may finish loading after the village is disposed, so that is checked
            // before attaching it.
            if (!village.isDisposed) {
                // If the container is null, the firewood is never attached.
                village.getContainer()?.addChild(firewood)
            }
        }
    }

    // --- Speed modifiers ---
    override fun getTrackSpeedFor(track: Int, name: String): Float {
        return when (name) {
            AnimationState_WOODCUTTER_CHOOP,
            AnimationState_WOODCUTTER_CHOOP_COLLECT,
            AnimationState_WOODCUTTER_CHOOP_FAIL,
            AnimationState_WOODCUTTER_CHOOP_FAIL_2 -> animSpeed
            else -> super.getTrackSpeedFor(track, name)
        }
    }

    // --- Turn animations ---
    override fun getTurnAnim(walkAnim: String, left: Boolean): String? {
        // The finish and collect animations use the generic rotation turn instead of the base
        // class's choice.
        return if (walkAnim == AnimationState_WOODCUTTER_CHOOP_FINISH || walkAnim == AnimationState_WOODCUTTER_CHOOP_COLLECT) {
            "rotation/rotation"
        } else {
            super.getTurnAnim(walkAnim, left)
        }
    }

    override fun doFinish() {
        super.doFinish()
        // Removes the firewood item by name after the base finish has run.
        removeItem("firewood")
    }

    // --- State machine ---
    override fun setState(newState: Int, data: Int) {
        if (Debug.enabled && debugLog) Log.log("===${actor.name}.setState(${cmdName(newState)}, $data)")
        // Values below 2000 go to the base class unchanged; here only 2002 to 2007 start an
        // animation, and any other value of 2000 or more is stored without playing anything.
        if (newState < 2000) {
            super.setState(newState, data)
            return
        }
        state = newState
        cmdArg = data
        when (state) {
            STATE_COLLECT -> {
                playAnimation(0, AnimationState_WOODCUTTER_CHOOP_COLLECT, false)
            }
            STATE_CHOP -> {
                playAnimation(0, AnimationState_WOODCUTTER_CHOOP, false)
            }
            STATE_FAIL1 -> {
                playAnimation(0, AnimationState_WOODCUTTER_CHOOP_FAIL, false)
            }
            STATE_FAIL2 -> {
                playAnimation(0, AnimationState_WOODCUTTER_CHOOP_FAIL_2, false)
            }
            STATE_IDLE -> {
                playAnimation(0, AnimationState_WOODCUTTER_CHOOP_IDLE, false)
            }
            STATE_CHOP_FUN -> {
                // cmdArg indexes animations, so only 0 (start), 1 (finish) and 2 (sweat) are
                // valid; updateVisibility queues all three.
                playAnimation(0, animations[cmdArg], false)
            }
        }
    }

    override fun initRoutes() {
        // No separate init
    }

    override fun updateVisibility() {
        // Start hidden at route node 2
        val from = routeGraph.getNode(2).getPosition()
        actor.setWorldX(from.components()[0])
        actor.setWorldZ(from.components()[1] + 2f)
        spine.setAlpha(0f)
        addCmd(1001, 0)

        addCmd(1002, 0)
        // With variant bit 1 set, the actor appears directly at node 35 and skips commands 1007
        // and 1009 and the walk from node 2.
        if ((variant and 1u) != 0u) {
            val home = routeGraph.getNode(35).getPosition()
            actor.setWorldX(home.components()[0])
            actor.setWorldZ(home.components()[1])
        } else {
            addCmd(1007, 0)
            if (mood.isHappy()) {
                addCmd(1009, 0)
            }
            addRouteNodes(2, 35)
        }

        addCmd(STATE_CHOP_FUN, 0)

        // Random chop sequence based on mood level
        val rnd = Random(Clock.now())
        // At mood level 0.5 this gives 9 chops, while level 0.2 gives 3 (3.6 truncated), which is
        // then raised to the minimum of 5.
        val chopCount = (mood.getLevel() * 18).toInt().coerceAtLeast(5)

        for (j in 0 until chopCount) {
            // The roll is 0 to 4, so each fail state has a 1 in 5 chance and a normal chop has 3
            // in 5.
            val roll = rnd.nextInt(0, 5)
            when (roll) {
                0 -> addCmd(STATE_FAIL1, 0)
                1 -> addCmd(STATE_FAIL2, 0)
                else -> {
                    addCmd(STATE_CHOP, 0)
                    // Mood kind 1 always adds an idle pause after a chop; kind 2 adds one about a
                    // third of the time.
                    if (mood.getKind() == 1 || (mood.getKind() == 2 && rnd.nextFloat() < 0.33f)) {
                        addCmd(STATE_IDLE, 0)
                    }
                }
            }
            // The flourish chance falls as mood rises: 0.5 at level 0, 0.25 at level 0.75, 0 at
            // level 1.
            val flourishChance = sqrt(1.0f - mood.getLevel()) * 0.5f
            if (rnd.nextFloat() < flourishChance) {
                addCmd(STATE_CHOP_FUN, 2)
            }
        }

        // Finish chop + collect
        addCmd(STATE_CHOP_FUN, 1)
        addCmd(STATE_COLLECT, 0)

        addCmd(1008, 1)
        // After collecting, the actor walks back from node 35 to node 2 before the remaining base
        // commands.
        addRouteNodes(35, 2)
        addCmd(1, 2)
        addTimedCmd(1013)
        addCmd(1006, 0)
        addCmd(5, 0)

        super.updateVisibility()
    }

    override fun doTick(delta: Long) {
        super.doTick(delta)
        val sec = delta * 0.001f
        // Chop animations run at 0.8x speed at mood 0 and 1.2x at mood 1. getTrackSpeedFor applies
        // this value only to the chop, collect and fail animations.
        animSpeed = 0.8f + mood.getLevel() * 0.4f

        when (state) {
            STATE_COLLECT -> {
                // In the collect state, the block passed here plays the firewood animation on
                // track 2, moving it toward (-10, -91).
                simpleStateUpdateWaitTrack(0, sec) {
                    playFirewoodAnim(
                        offset = 0, track = 2,
                        name = "firewood", delay = 0f, scale = 1f,
                        offsetXZ = Vector(0f),
                        destXZ = Vector(-10f, -91f), smoothing = 0.5f,
                    )
                }
            }
            STATE_CHOP, STATE_FAIL1, STATE_FAIL2, STATE_IDLE, STATE_CHOP_FUN -> {
                simpleStateUpdateWaitTrack(0, sec)
            }
        }
    }

    /**
     * CHOP_FUN has no name here, so it falls through to the base class.
     */
    override fun cmdName(cmd: Int): String = when (cmd) {
        STATE_COLLECT   -> "COLLECT"
        STATE_CHOP      -> "CHOP"
        STATE_FAIL1     -> "FAIL1"
        STATE_FAIL2     -> "FAIL2"
        STATE_IDLE      -> "IDLE"
        else            -> super.cmdName(cmd)
    }

    companion object COMPANION {
        // Custom states
        private const val STATE_COLLECT = 2002
        private const val STATE_CHOP = 2003
        private const val STATE_FAIL1 = 2004
        private const val STATE_FAIL2 = 2005
        private const val STATE_IDLE = 2006

        private const val STATE_CHOP_FUN = 2007

        // Animation names
        private const val AnimationState_WOODCUTTER_CHOOP = "woodcutter/choop_wood"
        private const val AnimationState_WOODCUTTER_CHOOP_FAIL = "woodcutter/choop_wood_fail"
        private const val AnimationState_WOODCUTTER_CHOOP_FAIL_2 = "woodcutter/choop_wood_fail_2"
        private const val AnimationState_WOODCUTTER_CHOOP_IDLE = "woodcutter/choop_wood_idle"
        private const val AnimationState_WOODCUTTER_CHOOP_COLLECT = "woodcutter/choop_wood_collect"
        private const val AnimationState_WOODCUTTER_CHOOP_FINISH = "woodcutter/choop_wood_finish"
    }
}
