/*
 * Drives a Spine-animated landscape character through a queue of integer-coded (command, argument)
 * pairs, turning each command into animation changes and physics-based movement along a route
 * graph. Commands come from addCmd, addRouteToNode, addRouteNodes or a subclass's initRoutes.
 * setState(3) pops the next pair, and instant commands call setState(3) again, so a chain of them
 * runs within one call. doTick then advances the active timed or moving state each frame, applying
 * world-space forces that are turned into image-space steps. All animation changes go through
 * playAnimation, which keeps trackAnimNames and trackEntries in step with the Spine state.
 */
package walker

import core.Clock
import core.Debug
import core.Direction
import core.Log
import kotlin.math.PI
import kotlin.math.min
import kotlin.random.Random
import landscape.LandscapeView
import math.MathUtil
import route.RouteGraph
import rs.lib.mp.event.Signal
import rs.lib.mp.gl.actor.ActorScript
import rs.lib.mp.pixi.Container
import rs.lib.mp.spine.SpineObject
import rs.lib.mp.spine.SpineTrackEntry
import skeleton.SkeletonCreature
import skeletonspine.SpineBodyController
import vector.Vector2
import vector.Vector3
import yo.lib.mp.model.weather.MomentWeather

abstract class SpineWalkActor(id: Any, skeletonCreature: SkeletonCreature) : ActorScript(skeletonCreature) {
    val actorId: Any = id
    protected val landscape: LandscapeView = skeletonCreature.landscapeView
    /**
     * Resolved on first use, so the landscape must already be a VillageLandscape2 by then;
     * container reads it on each access.
     */
    val village: Village by lazy { landscapeOrVillage.getVillage() }
    /**
     * Construction throws if the actor's content is not a SpineObject.
     */
    protected val spine: SpineObject = actor.content as SpineObject
    /**
     * Captured at construction only to seed wasDry; doTick fetches the weather again through the
     * landscape context on every tick.
     */
    private val weather: MomentWeather = landscape.getContext().getWeather()
    /**
     * Keyed by the name of the actor to attach; an entry keeps obj null until updateAttachments
     * finds that actor with a loaded texture.
     */
    protected val attachments: HashMap<String, Attachment> = HashMap()
    /**
     * Multiplied into every track time scale set by playAnimation and into the image-space speed
     * in applyForce3d; it is also the time scale of the first turn animation.
     */
    protected open val defaultSpeed: Float = 1f
    /**
     * Seeded from the clock plus hashCode(), so actors created at the same moment still get
     * different sequences.
     */
    protected val random: Random by lazy { Random(Clock.now() + hashCode()) }

    /**
     * Current command code, see cmdName; starts at 3 (THINKING), and the setState(3) in doStart
     * pulls the first command.
     */
    var state: Int = 3
        protected set
    /**
     * Argument of the command being run, stored by setState before that state's branch runs.
     */
    protected var cmdArg: Int = 0

    /** Queue of commands that execute one-by-one. */
    private val cmdQueue: MutableList<Pair<Int, Int>> = ArrayList()
    /**
     * Set only by nextCmd; doTick reads its second value as the target node in states 1, 10 and
     * 11, so those states rely on it having been set.
     */
    protected lateinit var currentCmd: Pair<Int, Int>
    protected open val routeGraph: RouteGraph = landscapeOrVillage.getRouteGraph()

    /**
     * Seconds accumulated from every doTick delta.
     */
    protected var elapsedTime: Float = 0.0f
        private set
    /**
     * Milliseconds left for IDLE (2) and DELAY (4), loaded from the command argument.
     */
    protected var cmdTimer: Long = 0

    /**
     * True after updateWalkAnim fell back to walk_normal/walk_flip or to the plain default
     * animation; it lets doTick push sideways even when isFacingDirection is false.
     */
    private var turnFlipSkipped = false
    /**
     * Direction code used by updateDirection and moveUntil; tryWalkTo sets 2 when the target lies
     * right of the actor in image space and 1 otherwise.
     */
    protected var facing: Int = 1
    /**
     * Start of the current move segment, set by tryWalkTo; doTick measures progress along
     * lastPosition→target from it.
     */
    protected var lastPosition: Vector2 = Vector2(0.0f)

    /**
     * If set, walkers will not make turns.
     */
    private var disableTurns: Boolean = false

    /**
     * Scales walk speed in getSpeedForMove and the time scale of walk tracks in getTrackSpeedFor.
     */
    protected var walkScale: Float = 1f
    /**
     * Extra time-scale factor applied only to the eight directional transition animations.
     */
    private var speedScale: Float = 1f
    protected open var moveMode: String = "walk"
    /**
     * Range passed to Vector2.random for MOVE_RANDOM_OFFSET.
     */
    private var randomOffsetRange = 0f
    /**
     * World offset added to every target node while moving; MOVE and MOVE_RANDOM_OFFSET overwrite
     * it, while SET_X_OFFSET and SET_Z_OFFSET edit its components in place.
     */
    protected var moveOffset: Vector2 = Vector2(0.0f)
        private set
    protected var debugLog: Boolean = false
    /**
     * 1 faces opposite to facing and 2 faces the same way; any other value pins direction 2 and
     * always counts as facing.
     */
    protected var turnMode = 2
    /**
     * Subtracted from the actor's world x/z to get position and added back after each move, so
     * route math works without the offset.
     */
    protected val posOffset: Vector2 = Vector2(0.0f)
    /**
     * Filled in doStart from the skeleton's animations; they decide whether tryWalkTo plays turns
     * and whether directional walk variants are picked.
     */
    private var hasTurnAnim = false
    private var has45Anim = false
    /**
     * World velocity; x and z are horizontal, and y is vertical with positive values pointing down
     * toward the floor.
     */
    protected var velocity: Vector3 = Vector3(0.0f)
    private var speed: Float = 100f
    protected var walkSpeed: Float = 100f
    protected var runSpeed: Float = 200f
    /**
     * Horizontal speed cap used in applyForce3d; a value of 1.0001 or less turns the cap off.
     */
    protected var speedCap = 50f
    /**
     * Image-space speed factors for applyForce3d; horizontal screen motion uses straightRadius,
     * and steeper motion moves at most halfway toward turnRadius.
     */
    protected var straightRadius = 49.765625f
    protected var turnRadius = 20.0f
    /**
     * Velocity damping factor; applyForce3d subtracts velocity × dampening × 0.9 as a force.
     */
    protected var dampening = 2f
    /**
     * Added once to the vertical gravity in the next applyForce3d call, then cleared.
     */
    private var pendingLift = 0.0f
    /**
     * One entry and name per Spine track 0 to 3; an empty name means playAnimation has not set the
     * track or stopAnimation cleared it.
     */
    val trackEntries = arrayOfNulls<SpineTrackEntry>(4)
    val trackAnimNames = Array<String>(4) { "" }

    /** Pairs of track entries whose second entry follows the track time of the first. */
    protected val trackLinks: ArrayList<Pair<SpineTrackEntry, SpineTrackEntry>> = ArrayList()
    /**
     * Clock time of the last tick without rain; doTick compares against it to detect 10 seconds of
     * continuous rain.
     */
    private var lastRainCheck: Long = 0L
    /**
     * Starts true only if it was not raining at construction, so rain already falling then
     * dispatches nothing until a dry tick resets it.
     */
    private var wasDry: Boolean = !weather.sky.precipitation.isRain()
    /**
     * Dispatched with null once per spell of rain lasting 10 seconds.
     */
    val stateChanged: Signal = Signal()

    /** List of known walk animation names for transitions. */
    protected val walkAnimNames: List<String> = listOf(
        "walk/0_to_45", "walk/45_to_0",
        "walk/45_to_90", "walk/90_to_45",
        "walk/0_to_from_45", "walk/from_45_to_0",
        "walk/from_45_to_from_90", "walk/from_90_to_from_45",
    )

    /**
     * Throws ClassCastException when the landscape is not a VillageLandscape2; village and
     * routeGraph both rely on this cast.
     */
    val landscapeOrVillage: VillageLandscape2
        get() = landscape.getLandscape() as VillageLandscape2

    /** Container of the actors that can be attached to slots, or null once the village is disposed. */
    protected val container: Container?
        get() = if (village.isDisposed) null else village.getContainer()

    /**
     * Builds a new vector on every read, so callers may change the result.
     */
    val position: Vector2
        get() = Vector2(actor.worldX, actor.worldZ).minus(posOffset)

    /**
     * Idle means no queued commands and THINKING; nextCmd leaves the state at 3 when initRoutes
     * queues nothing.
     */
    fun isIdle(): Boolean = cmdQueue.isEmpty() && state == 3

    /**
     * True only while moving by plain MOVE (1) in run mode; states 10 and 11 do not count.
     */
    fun isRunning(): Boolean = state == 1 && moveMode == "run"

    /** Called when the actor reaches the node [nodeId] of a move command. */
    protected open fun onMoveFinished(nodeId: Int) {}

    // ------------------------------------------------------------------
    // Track helpers
    // ------------------------------------------------------------------

    fun getTrackProgress(): Float {
        // No entry on track 0 counts as zero progress.
        val entry = spine.state.getCurrent(0) ?: return 0f
        // Track time over duration, neither clamped nor wrapped; for example, 0.6 s into a 1.2 s
        // animation gives 0.5.
        return entry.trackTime / entry.trackDuration
    }

    /** Returns the animation name used for walking without direction variants. */
    protected open fun getDefaultAnimName(): String = moveMode

    /** Current move speed, derived from the animation playing on track 0. */
    protected open fun getSpeedForMove(): Float {
        // Turn animations yield 0, so the actor stops pushing while turning. For example,
        // walkSpeed 100 and walkScale 1.5 on walk/45 give 150, while run animations give runSpeed
        // unscaled.
        val current = spine.state.getCurrent(0)
        if (current != null) {
            val animationName = current.animationName
            if (animationName != null && !animationName.contains("/turn")) {
                if (animationName.startsWith("walk") || animationName == getDefaultAnimName()) {
                    return walkSpeed * walkScale
                }
                if (animationName.startsWith("run")) {
                    return runSpeed
                }
            }
        }
        return 0f
    }

    /** Time scale for [name] on [track]. */
    protected open fun getTrackSpeedFor(track: Int, name: String): Float {
        // Directional transitions get both walkScale and speedScale, and other walk/ animations
        // get only walkScale on track 0. For example, walkScale 1.2 and speedScale 0.5 give 0.6
        // for walk/0_to_45 and 1.2 for walk/45.
        return if (listOf(
                "walk/0_to_45", "walk/45_to_0", "walk/45_to_90", "walk/90_to_45",
                "walk/0_to_from_45", "walk/from_45_to_0", "walk/from_45_to_from_90", "walk/from_90_to_from_45"
            ).contains(name)
        ) {
            walkScale * speedScale
        } else if (name.startsWith("walk/") && track == 0) {
            walkScale
        } else {
            1.0f
        }
    }

    /**
     * A zero mix cuts instantly; playAnimation writes this value into each new entry's mix
     * duration.
     */
    protected open fun getMixDuration(cur: String, next: String): Float = 0f

    // ------------------------------------------------------------------
    // Walk-anim management
    // ------------------------------------------------------------------

    /** Transition animation name when blending [cur] → [next], or null. */
    protected open fun transitionFor(cur: String, next: String): String? {
        // Animations treated as the straight-ahead pose; going from any of them into a diagonal or
        // side walk uses a 0_to_* clip, and coming back uses a *_to_0 clip.
        val distAnims = listOf("walk/turn", "walk/start", "walk/stop", "walk/default")
        return when {
            // For example, cur walk/default and next walk/45 give walk/0_to_45; an unlisted pair
            // yields null, and callers then play next directly.
            cur in distAnims -> when (next) {
                "walk/45" -> "walk/0_to_45"
                "walk/from_45" -> "walk/0_to_from_45"
                "walk/90" -> "walk/0_to_90"
                "walk/from_90" -> "walk/0_to_from_90"
                else -> null
            }
            cur == "walk/45" -> when {
                next in distAnims -> "walk/45_to_0"
                next == "walk/90" -> "walk/45_to_90"
                else -> null
            }
            cur == "walk/from_45" -> when {
                next in distAnims -> "walk/from_45_to_0"
                next == "walk/from_90" -> "walk/from_45_to_from_90"
                else -> null
            }
            cur == "walk/90" -> when {
                next in distAnims -> "walk/90_to_0"
                next == "walk/45" -> "walk/90_to_45"
                else -> null
            }
            cur == "walk/from_90" -> when {
                next in distAnims -> "walk/from_90_to_0"
                next == "walk/from_45" -> "walk/from_90_to_from_45"
                else -> null
            }
            else -> null
        }
    }

    /** Returns the turn animation for [walkAnim], or null if there is none. */
    protected open fun getTurnAnim(walkAnim: String, left: Boolean): String? = "$moveMode/turn"

    /** Maps an animation name to the name played on the skeleton. */
    protected open fun getAnimName(name: String): String = name

    /** Picks the walk animation for the movement [angle] in degrees. */
    protected open fun pickWalkAnim(angle: Float, left: Boolean): String {
        // Angle bands in degrees are: under 20 uses default, 20 to 60 uses the 45 variant, and 60
        // and above uses the 90 variant. For example, 35 with left false gives walk/from_45. Any
        // mode other than walk always gets its default.
        val name = when {
            moveMode == "walk" -> when {
                left -> when {
                    angle < 20f -> "$moveMode/default"; angle < 60f -> "$moveMode/45"; else -> "$moveMode/90"
                }
                else -> when {
                    angle < 20f -> "$moveMode/default"; angle < 60f -> "$moveMode/from_45"; else -> "$moveMode/from_90"
                }
            }
            else -> "$moveMode/default"
        }
        // A missing animation only warns; the name is still returned, and playAnimation logs again
        // if it cannot set it.
        if (!spine.state.hasAnimation(name))
            Log.warn("=== ${actor.name}: can't find : \"$name\". Animation can look weird")
        return name
    }

    protected open fun playAnimation(
        track: Int,
        name: String,
        loop: Boolean = true,
        queue: Boolean = false,
        reverse: Boolean = false,
        delay: Float = 0.0f
    ): SpineTrackEntry? {
        // Names are mapped through getAnimName for the skeleton but stored unmapped in
        // trackAnimNames, so this comparison maps both sides.
        val animName = getAnimName(name)
        val prevName = getAnimName(trackAnimNames[track])
        // Reuse keeps a running or looping entry instead of restarting it; asking again for a
        // looping walk/45 returns the same entry, while a finished one-shot is set again.
        if (animName == prevName && !queue) {
            val current = trackEntries[track]
            if ((current != null && !current.isComplete) || loop) {
                return trackEntries[track]
            }
        }
        // On an empty upper track, the animation is queued behind an empty animation, so it is
        // mixed in from it.
        val entry = if (track > 0 && trackAnimNames[track] == "") {
            spine.state.setEmptyAnimation(track, 0f)
            spine.state.addAnimation(track, animName, loop, delay)
        } else if (queue) {
            spine.state.addAnimation(track, animName, loop, delay)
        } else {
            spine.state.setAnimation(track, animName, loop)
        }
        // A missing animation comes back as a null-backed entry rather than null; the track is
        // then marked empty and null is returned.
        if (entry.isNull) {
            trackAnimNames[track] = ""
            trackEntries[track] = null
            val msg = "===${actor.name}: No such animation \"$animName\" track:$track"
            Log.warn(if (spine.state.isNull) "$msg (state.isNull=true)" else msg)
            return null
        }
        // The mix is looked up with the previous stored name before trackAnimNames is overwritten
        // below.
        val mix = getMixDuration(trackAnimNames[track], name)
        val ts = defaultSpeed * getTrackSpeedFor(track, name)
        entry.mixDuration = mix
        entry.timeScale = ts
        // Reversed entries get an extra zero-length update, and every new entry gets one, so the
        // new state is applied to the skeleton at once.
        if (reverse) {
            entry.reverse = true
            spine.update(0f)
        }
        spine.update(0f)
        // Debug logging only; it does not change the returned entry.
        if (Debug.enabled && debugLog) {
            val trackDuration = entry.trackDuration
            var msg = "===  ${actor.name}: tr$track: \"$prevName\" > \"$animName\" mix=$mix loop=$loop dur=$trackDuration"
            if (ts != 1.0f) {
                msg += " speed=$ts"
            }
            if (queue) {
                msg += " queue"
            }
            if (reverse) {
                msg += " reverse"
            }
            Log.debug(if (queue && delay > 1e-06f) "$msg delay=$delay" else msg)
            if (name == trackAnimNames[track]) {
                val current = trackEntries[track]
                Log.debug(
                    "===  ${actor.name}: condition to reuse: ${!queue} && (" +
                        "${current != null && !current.isComplete} || $loop)"
                )
            }
        }
        // Stored only after success, so a failed call leaves the track empty rather than naming
        // the missing animation.
        trackAnimNames[track] = name
        trackEntries[track] = entry
        return entry
    }

    protected fun stopAnimation(track: Int, mixTime: Float = 0f) {
        // Already-empty tracks are skipped; trackEntries keeps holding the last entry.
        if (trackAnimNames[track] == "") return
        spine.state.setEmptyAnimation(track, mixTime)
        if (Debug.enabled && debugLog)
            Log.debug("===  ${actor.name}: tr$track: \"${trackAnimNames[track]}\" > \"\" mix=$mixTime")
        trackAnimNames[track] = ""
    }

    /** Plays the walk animation matching the direction [dir]. */
    private fun updateWalkAnim(dir: Vector2) {
        // Fallback order is the directional or default mode animation, then walk_normal/walk_flip
        // by facing, then getDefaultAnimName; only the first path clears turnFlipSkipped.
        val defaultAnim = "$moveMode/default"
        var anim: String
        if (has45Anim) {
            val dirNorm = dir.normalized()
            // Image y above -0.1 counts as left, so a nearly level direction with a slightly
            // negative y is still left; 57.29578 converts the angle from radians to degrees.
            val left = dirNorm.components()[1] > -0.1f
            anim = pickWalkAnim(dirNorm.angle() * 57.29578f, left)
        } else {
            anim = defaultAnim
        }
        if (spine.state.hasAnimation(anim)) {
            // If a transition clip exists, it plays once and the walk loop is queued behind it.
            val transition = transitionFor(trackAnimNames[0], anim)
            if (transition != null && spine.state.hasAnimation(transition)) {
                playAnimation(0, transition, loop = false, queue = false)
                playAnimation(0, anim, loop = true, queue = true)
            } else {
                playAnimation(0, anim, loop = true, queue = false)
            }
            updateDirection()
            turnFlipSkipped = false
            return
        }
        // These animations bake the facing in, so updateDirection is not called on this path.
        val flipAnim = if (facing == 1) "walk_normal" else "walk_flip"
        if (spine.state.hasAnimation(flipAnim)) {
            playAnimation(0, flipAnim)
            turnFlipSkipped = true
            return
        }
        val walkAnim = getDefaultAnimName()
        if (spine.state.hasAnimation(walkAnim)) {
            playAnimation(0, walkAnim)
            updateDirection()
            turnFlipSkipped = true
            return
        }
        Log.warn("${actor.name}.setState() Can't find animation for walk (moveMode=$moveMode)")
    }

    /** Plays [turnAnim], then the turn animation for [walkAnim] in reverse, then calls [onDone]. */
    private fun playTurn(turnAnim: String, walkAnim: String, left: Boolean, onDone: () -> Unit) {
        // Chain: turnAnim plays first; on listener event type 3 the direction is updated and the
        // turn for walkAnim plays reversed. onDone runs after the same event on that second entry,
        // or at once if there is no second turn.
        val entry = playAnimation(0, turnAnim, loop = false, queue = false)
        // Overrides the scaled time scale set by playAnimation, so this turn ignores walkScale and
        // speedScale.
        entry?.timeScale = defaultSpeed
        if (entry != null) {
            entry.listener = { _, type, _, _ ->
                if (type == 3) {
                    val nextTurn = getTurnAnim(walkAnim, left)
                    updateDirection()
                    if (nextTurn == null) {
                        onDone()
                    } else {
                        val entry2 = playAnimation(0, nextTurn, loop = false, queue = false, reverse = true)
                        entry2?.listener = { _, type2, _, _ ->
                            if (type2 == 3) onDone()
                        }
                    }
                }
            }
        }
    }

    // ------------------------------------------------------------------
    // Attachments
    // ------------------------------------------------------------------

    private fun updateAttachments() {
        // Called every tick from doTick; entries already attached are skipped, and the others are
        // retried until the named creature exists and its texture is loaded.
        for ((name, attachment) in attachments) {
            if (attachment.obj == null) {
                // A missing container or a child that is not a SkeletonCreature leaves the entry
                // for a later tick.
                val creature = container?.getChildByNameOrNull(name) as? SkeletonCreature ?: continue
                // Throws ClassCastException when the creature's body is not a SpineBodyController.
                val spineObj = (creature.getBody() as SpineBodyController).getSpineObject()
                if (spineObj.texture != null) {
                    spine.attachSkeletonToSlot(
                        attachment.slot, attachment.bone, attachment.mass,
                        attachment.scale, attachment.angBias, attachment.sx,
                        attachment.sy, attachment.x, attachment.y,
                        attachment.mixDuration, attachment.discardSlot, spineObj
                    )
                    attachment.obj = spineObj
                }
            }
        }
    }

    fun attachSkeleton(
        slot: String,
        bone: String,
        mass: Float,
        scale: Float,
        angBias: Float,
        sx: Float,
        sy: Float,
        x: Float,
        y: Float,
        mixDuration: Float,
        discardSlot: Boolean,
        actorName: String
    ) {
        // Replaces any earlier entry for the same actor name without removing its slot attachment,
        // then tries to attach at once.
        attachments[actorName] = Attachment(slot, bone, mass, scale, angBias, sx, sy, x, y, mixDuration, discardSlot, null)
        updateAttachments()
    }

    fun detachSkeleton(actorName: String, slot: String) {
        // The slot comes from the caller; the stored Attachment is not consulted here.
        spine.removeSkeletonFromSlot(slot)
        attachments.remove(actorName)
    }

    // ------------------------------------------------------------------
    // Coordinate conversion
    // ------------------------------------------------------------------

    /** Image-space position → world position. */
    fun toWorldSpace(posIS: Vector2): Vector3 {
        // Depth comes from the screen y alone, then x and y are projected back at that depth.
        val z = landscape.getProjector().screenYToWorldZ(posIS.components()[1])
        return Vector3(
            landscape.getProjector().screenXToWorldX(posIS.components()[0], z),
            landscape.getProjector().screenYToWorldY(posIS.components()[1], z),
            z
        )
    }

    /** World position (x, z) → image space. */
    fun toImageSpace(posWS: Vector2): Vector2 {
        // Raises z to 1e-6 in place, so the caller's vector changes too.
        if (posWS.components()[1] < 1e-6f) {
            Log.warn("${actor.name}.toImageSpace() z is too small: ${posWS.components()[1]}. worldZ=${actor.worldZ}")
            posWS.components()[1] = 1e-6f
        }
        return landscape.getProjector().worldToScreen(Vector3(posWS.components()[0], 0.0f, posWS.components()[1]))
    }

    protected fun toRelativeVector(srcWS: Vector2, dstWS: Vector2): Vector2 {
        // Screen-space difference; if src maps to (100, 50) and dst to (130, 40), the result is
        // (30, -10).
        return toImageSpace(dstWS).minus(toImageSpace(srcWS))
    }

    /** Height of the floor at [pos]. Override for floating characters. */
    protected open fun getFloorHeight(pos: Vector2): Float = 0f

    // ------------------------------------------------------------------
    // State management
    // ------------------------------------------------------------------

    /** Called when the command queue runs empty; implementations queue the next commands. */
    abstract fun initRoutes()

    /** Called at the start of [doStart] before any animation is set. */
    open fun onPrepare() {}

    /** Called after the direction of the character changed. */
    protected open fun onDirectionChanged() {}

    /** Whether the actor already faces the way [facing] and [turnMode] require. */
    private fun isFacingDirection(): Boolean = when (turnMode) {
        1 -> actor.direction == Direction.flip(facing)
        2 -> actor.direction == facing
        else -> true
    }

    /**
     * Update the actor direction based on [turnMode] and [facing].
     *
     * If [turn] is set and the direction changed, [onDirectionChanged] is called.
     */
    protected fun updateDirection(turn: Boolean = true) {
        // Keeps the old direction so that onDirectionChanged fires only on a real change and only
        // when turn is true; doStart passes false.
        val dir = actor.direction
        when (turnMode) {
            1 -> actor.direction = Direction.flip(facing)
            2 -> actor.direction = facing
            else -> actor.direction = 2
        }
        if (turn && dir != actor.direction) onDirectionChanged()
    }

    /**
     * Add a command to the queue.
     *
     * @param cmd Command type
     * @param arg Command argument
     */
    fun addCmd(cmd: Int, arg: Int = 0): Boolean = cmdQueue.add(Pair(cmd, arg))

    /**
     * Defaults to removing every queued command; the command already running in currentCmd is not
     * affected.
     */
    fun removeCmd(predicate: (Pair<Int, Int>) -> Boolean = { true }): Boolean = cmdQueue.removeAll(predicate)

    /**
     * Navigate to [nodeId] on the walk graph.
     *
     * @param nodeId Target node identifier
     * @param cmd Move command type (11 = with offset)
     * @param prepend Whether the route commands go to the front of the queue
     * @return Number of nodes in the computed route
     */
    protected fun addRouteToNode(nodeId: Int, cmd: Int = 1, prepend: Boolean = false): Int {
        // Only MOVE_OFFSET (11) carries moveOffset to the target; the other commands route to the
        // bare node.
        var routeOffset = Vector2(0.0f)
        if (cmd == 11) {
            routeOffset = moveOffset
        }
        // Returns 0 and queues nothing when the graph has no edge near the actor.
        val edge = routeGraph.findNearestEdge(position) ?: return 0
        val target = routeGraph.getNode(nodeId).getPosition().plus(routeOffset)
        val toTarget = position.minus(target)
        val dotA = position.minus(routeGraph.getNode(edge.getNodeA()).getPosition()).dot(toTarget)
        val dotB = position.minus(routeGraph.getNode(edge.getNodeB()).getPosition()).dot(toTarget)
        val distA = position.minus(routeGraph.getNode(edge.getNodeA()).getPosition()).length()
        val distB = position.minus(routeGraph.getNode(edge.getNodeB()).getPosition()).length()
        // Start at a close end of the nearest edge, else at the end chosen by direction or distance to the target
        val startNode = if (distA <= 100.0f) {
            edge.getNodeA()
        } else if (distB <= 100.0f) {
            edge.getNodeB()
        } else if (Math.signum(dotA) != Math.signum(dotB)) {
            if (Math.signum(dotA) > 0.0f) edge.getNodeA() else edge.getNodeB()
        } else if (target.minus(routeGraph.getNode(edge.getNodeA()).getPosition()).length() <
            target.minus(routeGraph.getNode(edge.getNodeB()).getPosition()).length()
        ) {
            edge.getNodeA()
        } else {
            edge.getNodeB()
        }
        val path = routeGraph.findPath(startNode, nodeId)
        val cmds = ArrayList<Pair<Int, Int>>()
        if (path.isNotEmpty()) {
            // Skip the first node when the actor already stands on it
            val first = if (position.minus(routeGraph.getNode(path[0]).getPosition()).lengthSquared() > 10.0f) 0 else 1
            // The start node is kept only if the actor is more than about 3.16 units from it
            // (squared distance 10). Intermediate nodes become MOVE (1), and the last node uses
            // cmd after SET_X_OFFSET and SET_Z_OFFSET, whose arguments are truncated toward zero;
            // for example, offset (12.7, -3.2) queues 12 and -3.
            for (i in first until path.size - 1) {
                cmds.add(Pair(1, path[i]))
            }
            cmds.add(Pair(12, routeOffset.components()[0].toInt()))
            cmds.add(Pair(13, routeOffset.components()[1].toInt()))
            cmds.add(Pair(cmd, path.last()))
            if (Debug.enabled && debugLog) {
                Log.debug("===${actor.name}.addRouteToNode($startNode->$nodeId) size:${path.size}")
                for (i in first until path.size) {
                    Log.debug("===    $i) ${path[i]}")
                }
            }
        } else if (toTarget.lengthSquared() > 10.0f) {
            cmds.add(Pair(12, routeOffset.components()[0].toInt()))
            cmds.add(Pair(13, routeOffset.components()[1].toInt()))
            cmds.add(Pair(cmd, nodeId))
            if (Debug.enabled && debugLog) {
                Log.debug("===${actor.name}.addRouteToNode($nodeId) size:${path.size}")
                Log.debug("===    0) $nodeId")
            }
        }
        // ROUTE_TO_NODE and ROUTE_TO_NODE_OFFSET prepend, so the route runs before commands
        // already waiting.
        if (prepend) {
            cmdQueue.addAll(0, cmds)
        } else {
            cmdQueue.addAll(cmds)
        }
        return path.size
    }

    /**
     * Queue move commands along the graph path from [nodeId] to [nodeId2].
     *
     * @return Number of nodes in the computed route
     */
    protected fun addRouteNodes(nodeId: Int, nodeId2: Int): Int {
        // Index 0 is skipped, so the actor is expected to be at nodeId already; the commands are
        // appended behind the queue.
        val nodes = routeGraph.findPath(nodeId, nodeId2)
        val size = nodes.size
        for (i in 1 until size) {
            addCmd(1, nodes[i])
        }
        if (Debug.enabled && debugLog) {
            Log.debug("===${actor.name}.addRouteToNode($nodeId,$nodeId2) size:${nodes.size}")
            for (i in 1 until nodes.size) {
                Log.debug("===    $i) ${nodes[i]}")
            }
        }
        return nodes.size
    }

    /**
     * Human-readable name for a command.
     */
    open fun cmdName(cmd: Int): String = when (cmd) {
        1 -> "MOVE"
        2 -> "IDLE"
        3 -> "THINKING"
        4 -> "DELAY"
        5 -> "END"
        6 -> "START_WALK"
        7 -> "STOP_WALK"
        8 -> "SET_MODE_WALK"
        9 -> "SET_MODE_RUN"
        10 -> "MOVE_RANDOM_OFFSET"
        11 -> "MOVE_OFFSET"
        12 -> "SET_X_OFFSET"
        13 -> "SET_Z_OFFSET"
        14 -> "ROUTE_TO_NODE"
        15 -> "ROUTE_TO_NODE_OFFSET"
        16 -> "SET_DISABLE_TURNS"
        else -> cmd.toString()
    }

    // ------------------------------------------------------------------
    // Movement
    // ------------------------------------------------------------------

    /**
     * Move forward until [predicate] returns true, then go back to thinking.
     *
     * @param dt Frame delta time in seconds
     * @param predicate Predicate that triggers the state change
     */
    protected fun moveUntil(dt: Float, predicate: () -> Boolean) {
        // Pushes only along x by the sign of facing; with no move speed, damping rises to 6 so the
        // actor brakes to a stop.
        val k = Direction.toSign(facing)
        val moveSpeed = getSpeedForMove()
        val damping = if (moveSpeed > 1e-8f) dampening else 6f
        applyForce(Vector2(moveSpeed * k, 0f), damping, dt)
        // The predicate runs after the force step each tick; returning true hands control back to
        // the queue through THINKING.
        if (predicate()) {
            setState(3)
        }
    }

    protected fun simpleStateUpdateWaitTrack(track: Int, dt: Float, onFinish: () -> Unit = {}) {
        moveUntil(dt) {
            val e = trackEntries[track]
            // A missing, finished or nameless entry counts as done, so a failed playAnimation ends
            // START_WALK or STOP_WALK on the next tick.
            if (e == null || e.isComplete || e.animationName == null) {
                onFinish()
                true
            } else false
        }
    }

    protected fun applyImpulse(impulse: Vector2, mass: Float) {
        // Adds impulse ÷ mass to x and z only and expects a nonzero mass; for example, impulse
        // (50, 0) with mass 2 adds 25 to the x velocity.
        velocity.components()[0] = velocity.components()[0] + impulse.components()[0] / mass
        velocity.components()[2] = velocity.components()[2] + impulse.components()[1] / mass
    }

    protected fun applyForce(force: Vector2, damping: Float, dt: Float) {
        applyForce3d(Vector3(force.components()[0], 0.0f, force.components()[1]), damping, dt)
    }

    protected fun applyForce3d(force: Vector3, damping: Float, dt: Float) {
        // The step is capped at 0.1 s, so a 250 ms delta integrates as 0.1 s.
        val step = min(dt, 0.1f)
        val posWS = Vector2(actor.worldX, actor.worldZ).minus(posOffset)
        // Constant downward pull of 200 plus any pending lift, which this call consumes.
        val gravity = Vector3(0.0f, pendingLift + 200.0f, 0.0f)
        pendingLift = 0.0f
        val prevVelocity = velocity
        // The damping force is velocity × damping × 0.9. For example, x velocity 40 with damping 2
        // and no force gives -72, so a 0.1 s step leaves 32.8.
        val totalForce = force.plus(gravity).minus(velocity.times(damping).times(0.9f))
        velocity = velocity.plus(totalForce.times(step))
        // Only horizontal speed is capped; vertical velocity is left as it is.
        if (speedCap > 1.0001f) {
            val capped = Vector2(velocity.components()[0], velocity.components()[2]).limit(speedCap)
            velocity.components()[0] = capped.components()[0]
            velocity.components()[2] = capped.components()[1]
        }
        // Averaging old and new velocity gives a trapezoid step for the position.
        val avgVelocity = prevVelocity.plus(velocity).times(0.5f)
        // Floor heights are negated because world y grows downward; landing clamps y and zeroes
        // the vertical velocity.
        val floorY = -getFloorHeight(position)
        actor.setWorldY(actor.worldY + avgVelocity.components()[1] * step)
        if (actor.worldY >= floorY) {
            actor.setWorldY(floorY)
            velocity.components()[1] = 0.0f
            avgVelocity.components()[1] = 0.0f
        }
        // Horizontal motion is skipped when x exceeds 10000 or the horizontal speed is negligible.
        if (!(posWS.components()[0] > 10000.0) &&
            !(Vector2(avgVelocity.components()[0], avgVelocity.components()[2]).length() <= 1e-6f)
        ) {
            val newPosWS = posWS.plus(Vector2(avgVelocity.components()[0], avgVelocity.components()[2]).times(step))
            // The world step only gives a direction on screen; imageSpeed below replaces its
            // length.
            val posIS = toImageSpace(posWS)
            val deltaIS = toImageSpace(newPosWS).minus(posIS)
            if (deltaIS.length() <= 1e-6f) return
            deltaIS.normalize()
            // Screen angle × 2/π maps 0 to 0 and 45 degrees to 0.5, with negative angles clamped
            // to 0. At 45 degrees or steeper, the default radii give (49.765625 + 20) / 2 ≈ 34.88.
            val angle = deltaIS.angle() * 2.0f / PI.toFloat()
            val alpha = MathUtil.clamp(angle, 0.0f, 0.5f)
            // Image-space speed blends between the straight and the turn radius by the movement angle
            val imageSpeed = (straightRadius + (turnRadius - straightRadius) * alpha) *
                landscape.getProjector().getScaleAtZ(posWS.components()[1]) * avgVelocity.length() * defaultSpeed
            // The image step is projected back to world space, and posOffset is added back before
            // the actor is moved.
            val newWorld = toWorldSpace(posIS.plus(deltaIS.times(step).times(imageSpeed)))
            val newPos = Vector2(newWorld.components()[0], newWorld.components()[2]).plus(posOffset)
            actor.setWorldX(newPos.components()[0])
            actor.setWorldZ(newPos.components()[1])
            val worldX = actor.worldX
            // check throws IllegalStateException if the projection produced an infinite or NaN
            // coordinate.
            check(!worldX.isInfinite() && !worldX.isNaN())
            val worldZ = actor.worldZ
            check(!worldZ.isInfinite() && !worldZ.isNaN())
        }
    }

    // ------------------------------------------------------------------
    // Script lifecycle
    // ------------------------------------------------------------------

    override fun doFinish() {
        if (Debug.enabled) Log.debug("finish script: ${this::class.simpleName}")
        super.doFinish()
        // The actor is hidden after the base finish has run.
        actor.setVisible(false)
    }

    override fun doStart() {
        if (Debug.enabled) Log.debug("run script: ${this::class.simpleName}")
        super.doStart()
        // onPrepare runs before the tracks are cleared, so anything it plays is wiped. The turn
        // and 45-degree flags are read before setState(3), which may already call tryWalkTo.
        onPrepare()
        spine.setPlaying(true)
        spine.setUseCulling(true)
        spine.state.clearTracks()
        spine.state.setEmptyAnimations(0f)
        spine.skeleton.setToSetupPose()
        actor.vx = 0f
        actor.setVisible(true)
        actor.setZOrderUpdateEnabled(true)
        updateDirection(false)
        hasTurnAnim = spine.state.hasAnimation("walk/turn")
        has45Anim = spine.state.hasAnimation("walk/45") || spine.state.hasAnimation("walk/from_45")
        setState(3)
    }

    override fun doTick(delta: Long) {
        // Attachments still pending are retried on every tick.
        updateAttachments()
        // delta is in milliseconds; dt is in seconds.
        val dt = delta / 1000.0f
        elapsedTime += dt
        when (state) {
            1, 10, 11 -> {
                val pos = position
                val target = routeGraph.getNode(currentCmd.second).getPosition().plus(moveOffset)
                val path = target.minus(lastPosition)
                // Progress is the walked vector projected on the segment, divided by the segment
                // length squared. For example, from (0,0) to (100,0) at (50,10) it is 5000/10000 =
                // 0.5, so walking continues until it reaches 1 or the segment is shorter than
                // 1e-6.
                if (!(path.dot(pos.minus(lastPosition)) / path.dot(path) >= 1.0f) && !(path.length() < 1e-06f)) {
                    // The force points straight at the target each tick, scaled by the current
                    // animation's speed, so it is zero during turn animations.
                    val dir = target.minus(pos).normalized()
                    val force = dir.times(getSpeedForMove())
                    // Don't move sideways while still facing away from the movement direction
                    if (!isFacingDirection() && !turnFlipSkipped &&
                        actor.direction != Direction.fromSign(Math.signum(dir.components()[0]))
                    ) {
                        force.components()[0] = 0.0f
                    }
                    applyForce(force, dampening, dt)
                } else {
                    // onMoveFinished fires before THINKING pulls the next command.
                    onMoveFinished(currentCmd.second)
                    setState(3)
                }
            }
            2 -> {
                // IDLE still runs physics with no force, so velocity damps out and gravity settles
                // the actor.
                applyForce3d(Vector3(0.0f), dampening, dt)
                // At most 50 ms is counted per tick; a 200 ms frame takes only 50 off the timer.
                cmdTimer -= min(50L, delta)
                if (cmdTimer <= 0L) {
                    setState(3)
                }
            }
            4 -> {
                cmdTimer -= min(50L, delta)
                if (cmdTimer <= 0L) {
                    setState(3)
                }
            }
            // START_WALK and STOP_WALK drift forward until track 0 finishes.
            6, 7 -> simpleStateUpdateWaitTrack(0, dt)
        }
        val current = spine.state.getCurrent(0)
        if (current != null) {
            // Only links whose first entry is the current track-0 entry copy their time; setState
            // clears all links.
            for (link in trackLinks) {
                if (link.first == current) {
                    link.second.trackTime = link.first.trackTime
                }
            }
        }
        if (!landscape.getContext().getWeather().sky.precipitation.isRain()) {
            lastRainCheck = Clock.now()
        }
        // Dispatch once when it has been raining for 10 seconds
        var dry = true
        // For example, rain starting after a dry tick at 100000 ms dispatches on the first tick at
        // or after 110000 ms, and not again until a dry tick sets wasDry back to true.
        if (Clock.now() - lastRainCheck >= 10000L) {
            if (wasDry) {
                stateChanged.dispatch(null)
            }
            dry = false
        }
        wasDry = dry
    }

    private fun nextCmd(prevState: Int) {
        // An empty queue asks initRoutes for more; if it still queues nothing, the actor stays in
        // THINKING and counts as idle.
        if (cmdQueue.isEmpty()) {
            initRoutes()
            if (cmdQueue.isEmpty()) {
                return
            }
        }
        // Removed before running, so commands that call setState(3) again see only the rest of the
        // queue.
        currentCmd = cmdQueue[0]
        cmdQueue.removeFirst()
        runCmd(currentCmd, prevState)
    }

    private fun runCmd(cmd: Pair<Int, Int>, prevState: Int) {
        // Restores the state from before THINKING, so setState records it as the previous state of
        // the new command.
        state = prevState
        setState(cmd.first, cmd.second)
    }

    protected open fun setState(newState: Int, data: Int = 0) {
        // Each call clears trackLinks, so a link lives only for the state that made it.
        val prevState = state
        state = newState
        cmdArg = data
        trackLinks.clear()
        when (state) {
            1 -> { // MOVE
                disableTurns = false
                moveOffset = Vector2(0.0f)
                // MOVE drops any offset and re-enables turns; a refused walk goes straight on to
                // the next command.
                if (!tryWalkTo(data)) setState(3)
            }
            2 -> { // IDLE
                spine.setAlpha(1f)
                // The argument is the idle time in milliseconds.
                cmdTimer = data.toLong()
                // The first existing idle animation wins; with none, the actor still waits out the
                // timer while the old animation plays.
                for (anim in listOf("$moveMode/idle", "idle/default", "idle")) {
                    if (spine.state.hasAnimation(anim)) {
                        val transition = transitionFor(trackAnimNames[0], anim)
                        if (transition != null && spine.state.hasAnimation(transition)) {
                            playAnimation(0, transition, loop = false, queue = false)
                            playAnimation(0, anim, loop = true, queue = true)
                        } else {
                            playAnimation(0, anim, loop = true, queue = false)
                        }
                        return
                    }
                }
                Log.warn("${actor.name}.setState() Can't find animation for idle")
            }
            3 -> { // THINKING
                nextCmd(prevState)
            }
            4 -> { // DELAY
                cmdTimer = data.toLong()
            }
            5 -> { // END
                // Hides the skeleton and finishes the script; no further command is pulled.
                spine.setAlpha(0f)
                finish()
            }
            6 -> { // START_WALK
                // doTick waits for this one-shot on track 0 before thinking again.
                playAnimation(0, "$moveMode/start", loop = false)
            }
            7 -> { // STOP_WALK
                val stopAnims = listOf(
                    "$moveMode/stop",
                    "$moveMode/${moveMode}_stop",
                    "$moveMode/end",
                    "$moveMode/${moveMode}_finish"
                )
                // The first of the four names found wins. Without a transition, an argument of 0
                // queues the stop behind the current animation, and any other value cuts to it.
                for (stopAnim in stopAnims) {
                    if (spine.state.hasAnimation(stopAnim)) {
                        val transition = transitionFor(trackAnimNames[0], stopAnim)
                        if (transition != null && spine.state.hasAnimation(transition)) {
                            playAnimation(0, transition, loop = false, queue = false)
                            playAnimation(0, stopAnim, loop = false, queue = true)
                        } else {
                            playAnimation(0, stopAnim, loop = false, queue = data == 0)
                        }
                        return
                    }
                }
                Log.warn("${actor.name}.setState() Can't find animation to stop walking")
            }
            8 -> { // SET_MODE_WALK
                spine.setAlpha(1f)
                resetToWalk()
                setState(3)
            }
            9 -> { // SET_MODE_RUN
                spine.setAlpha(1f)
                resetToRun()
                setState(3)
            }
            10 -> { // MOVE_RANDOM_OFFSET
                disableTurns = false
                // A new random offset is drawn each time, and turns are re-enabled.
                moveOffset = Vector2.random(randomOffsetRange)
                if (!tryWalkTo(data)) setState(3)
            }
            11 -> { // MOVE_OFFSET
                // MOVE_OFFSET keeps the offset built by earlier SET_X_OFFSET and SET_Z_OFFSET
                // commands and the current disableTurns value.
                if (!tryWalkTo(data)) setState(3)
            }
            12 -> { // SET_X_OFFSET
                // Edits the shared moveOffset in place; the integer argument is the offset in
                // world units.
                moveOffset.components()[0] = data.toFloat()
                setState(3)
            }
            13 -> { // SET_Z_OFFSET
                moveOffset.components()[1] = data.toFloat()
                setState(3)
            }
            14 -> { // ROUTE_TO_NODE
                // The route goes to the front of the queue, then THINKING starts it.
                addRouteToNode(data, 1, true)
                setState(3)
            }
            15 -> { // ROUTE_TO_NODE_OFFSET
                addRouteToNode(data, 11, true)
                setState(3)
            }
            16 -> { // SET_DISABLE_TURNS
                // Any nonzero argument disables turns until the next MOVE or MOVE_RANDOM_OFFSET.
                disableTurns = data != 0
                setState(3)
            }
        }
    }

    /** Starts walking towards [nodeId]; returns false when a needed turn is disabled. */
    protected open fun tryWalkTo(nodeId: Int): Boolean {
        spine.setAlpha(1.0f)
        lastPosition = position
        val target = routeGraph.getNode(nodeId).getPosition().plus(moveOffset)
        val dir = toRelativeVector(lastPosition, target)
        val dirNorm = dir.normalized()
        val left = dirNorm.components()[1] > -0.1f
        // The facing comes from the image-space dx: positive faces 2, and zero or negative faces
        // 1.
        val newFacing = if (dir.components()[0] > 0.0f) 2 else 1
        val turnNeeded = newFacing != facing
        // Returning false makes setState skip to the next command without moving.
        if (disableTurns && turnNeeded) {
            return false
        }
        if (hasTurnAnim && turnNeeded) {
            // facing changes before any animation, so the later updateDirection in the walk start
            // uses the new side.
            facing = newFacing
            val turnAnim = getTurnAnim(trackAnimNames[0], left)
            // Without a playable turn, the walk starts at once.
            if (turnAnim == null || !spine.state.hasAnimation(turnAnim)) {
                updateWalkAnim(dir)
                return true
            }
            // The base getTurnAnim always returns a name containing "turn", so only overrides
            // reach this branch.
            if (has45Anim && !turnAnim.contains("turn")) {
                val walkAnim = pickWalkAnim(dirNorm.angle() * 57.29578f, left)
                playTurn(turnAnim, walkAnim, left) {
                    playAnimation(0, walkAnim, loop = true, queue = true)
                }
                return true
            }
            // The walk starts from the listener on the last entry played, meaning after the turn
            // itself rather than after the transition.
            val transition = transitionFor(trackAnimNames[0], turnAnim)
            val entry = if (transition != null && spine.state.hasAnimation(transition)) {
                playAnimation(0, transition, loop = false, queue = false)
                playAnimation(0, turnAnim, loop = false, queue = true)
            } else {
                playAnimation(0, turnAnim, loop = false, queue = false)
            }
            if (entry != null) {
                entry.listener = { _, type, _, _ ->
                    if (type == 3) {
                        updateWalkAnim(dir)
                    }
                }
            }
        } else {
            // With no turn animation or no facing change, the actor faces the new side and walks
            // at once.
            facing = newFacing
            updateWalkAnim(dir)
        }
        return true
    }

    protected fun resetToWalk() {
        moveMode = "walk"
        // getSpeedForMove reads walkSpeed and runSpeed directly rather than this field.
        speed = walkSpeed
    }

    protected fun resetToRun() {
        moveMode = "run"
        speed = runSpeed
    }

    /**
     * Settings passed to attachSkeletonToSlot; obj stays null until the attach succeeds.
     */
    data class Attachment(
        var slot: String,
        var bone: String,
        val mass: Float,
        val scale: Float,
        val angBias: Float,
        val sx: Float,
        val sy: Float,
        val x: Float,
        val y: Float,
        val mixDuration: Float,
        val discardSlot: Boolean,
        var obj: SpineObject?
    )

    /**
     * 1, 10 and 11 are the states that doTick treats as moving toward currentCmd's node.
     */
    companion object {
        /** Whether [cmd] moves the actor towards a node. */
        fun isMoveCmd(cmd: Int): Boolean = listOf(1, 10, 11).contains(cmd)
    }
}
