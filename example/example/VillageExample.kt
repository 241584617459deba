package example

import ac.DoorActor
import ac.GameObject
import app.bench.BenchActivity
import app.bench.BenchSitActivity
import app.bench.FirewoodWoodcutter
import app.bench.GrandpaCharacter
import app.bench.Mood
import app.bench.Stage
import app.village.creature.BobbingStreetCreature
import app.village.creature.StreetCreatureContext
import app.village.door.VillageDoorController
import landscape.LandscapeView
import landscape.Projector
import mf.LandscapeModel
import route.RouteGraph
import rs.lib.mp.spine.SpineObject
import rs.lib.mp.spine.SpineTrackEntry
import scene.SpineCharacterActor
import skeleton.SkeletonCreature
import spine.SpineCharacterActorConfig
import walker.VillageLandscape2
import kotlin.system.exitProcess

/**
 * Does the host's part for the grandpa routines: a landscape view with a plain camera, the walk
 * graph (nodes 2, 34 and 35), the village container and a grandpa actor with a placeholder
 * skeleton, then runs one script at 30 frames a second of simulated time. It also does the host's
 * part for the village door and for a street creature.
 */
class VillageScene {
    /**
     * The projector's numbers are taken as given; the view is 960 pixels wide, as USAGE tells the
     * user for X.
     */
    val view = LandscapeView(960f, Projector(500f, 480f, 400f, 1000f))
    val routeGraph = RouteGraph().apply {
        addNode(2, -3000f, 4000f)
        addNode(34, 1500f, 3000f)
        addNode(35, 3000f, 5000f)
        addLink(2, 34)
        addLink(34, 35)
        addLink(2, 35)
    }
    val landscape = VillageLandscape2(view, routeGraph)
    private val spineManager = view.getContext().getSpineManager()
    private var doorSpine: SpineObject? = null

    init {
        // Defined before any script is created, because grandpaSpine and the woodcutter's config
        // load "grandpa" by name.
        spineManager.define("grandpa", GRANDPA_ANIMATIONS)
        spineManager.define("firewood.skel", mapOf("animation" to 1f))
    }

    /** Creates the script that the arguments name, or null when they name none. */
    fun createScript(args: List<String>): GrandpaCharacter? {
        val routine = args.getOrNull(0)
        // Index of the MOOD argument: bench has its TYPE before it, the other routines start with
        // MOOD.
        val numbers = if (routine == "bench") 2 else 1
        // Allowed sizes are 3 or 4 for bench, exactly 2 for door, and 2 or 3 for sit and
        // woodcutter. No arguments at all, or an unknown routine with the wrong count, gives null.
        if (args.size !in numbers + 1..numbers + if (routine == "door") 1 else 2) return null
        // A MOOD that is not a number or lies outside 0..1 gives null.
        val level = args[numbers].toFloatOrNull()?.takeIf { it in 0f..1f } ?: return null
        // VARIANT is optional and defaults to 0; a negative or non-integer VARIANT gives null.
        val variant = (if (args.size > numbers + 1) args[numbers + 1].toUIntOrNull() else 0u) ?: return null
        // Level and energy both take the MOOD argument, and kind is fixed at 2.
        val mood = Mood(level, level, 2)
        // door runs the bench routine with type 0. A bench TYPE that is not an integer gives null.
        return when (routine) {
            "bench" -> BenchActivity(Stage(), placeGrandpa(GameObject(view, grandpaSpine())), args[1].toIntOrNull() ?: return null, mood, variant)
            "door" -> BenchActivity(Stage(), placeGrandpa(GameObject(view, grandpaSpine())), 0, mood, variant)
            "sit" -> BenchSitActivity(Stage(), placeGrandpa(GameObject(view, grandpaSpine())), mood, variant)
            "woodcutter" -> {
                val config = SpineCharacterActorConfig(view.getContext().getRenderer(), SpineObject(spineManager))
                config.setSkeletonNames(arrayOf("grandpa"))
                FirewoodWoodcutter(Stage(), placeGrandpa(SpineCharacterActor(view.getContext(), config)), mood, variant)
            }
            else -> null
        }
    }

    private fun grandpaSpine() = SpineObject(spineManager).also { spineManager.load(it, arrayOf("grandpa")) }

    /**
     * Names the actor "grandpa" and stands it on node 2 (x -3000, z 4000) before adding it to the
     * village container.
     */
    private fun <T : SkeletonCreature> placeGrandpa(actor: T): T {
        actor.name = "grandpa"
        val home = routeGraph.getNode(2).getPosition().components()
        actor.worldX = home[0]
        actor.worldZ = home[1]
        landscape.getVillage().getContainer().addChild(actor)
        return actor
    }

    /** Puts the door actor, with a placeholder skeleton of the clips that the door plays, in the village. */
    fun addDoor(): SpineObject {
        spineManager.define("door", mapOf("open_full" to 1f, "idle_full" to 1.5f, "close_full" to 1f, "idle" to 0.5f))
        val spine = SpineObject(spineManager).also { spineManager.load(it, arrayOf("door")) }
        val door = DoorActor()
        door.name = "door"
        door.content = spine
        landscape.getVillageWorld().getRootContainer().addChild(door)
        // Kept so that run() updates the door's spine every frame and reports the door's track 0.
        doorSpine = spine
        return spine
    }

    /**
     * Makes a hen at depth [z] and screen x [x] hop once and ticks it at 30 frames a second until
     * it has landed, passing on the sound it makes and its height each frame.
     */
    fun hop(z: Float, x: Float, out: (String) -> Unit = ::println) {
        // LandscapeModel's scale starts as NaN, so it is set to 2 here.
        val hen = Hen(StreetCreatureContext(view, LandscapeModel().apply { scale = 2f }))
        hen.worldZ = z
        hen.screenX = x
        hen.hop()
        out("  sound: " + view.audio.soundPlayer.played.last())
        // A do-while ticks at least one frame before testing the height, so a hen still at height
        // 0 right after hop() is not taken as landed.
        do {
            hen.tick(FRAME_MS)
            out("worldY=${hen.worldY}")
        } while (hen.worldY != 0f)
    }

    /**
     * Starts the script and ticks it and its spine, and the door's, until it finishes, passing on
     * each command as it runs, each animation started on grandpa's and the door's track 0, each
     * sound played and each new thing the renderer is asked to show.
     */
    fun run(script: GrandpaCharacter, maxSeconds: Int = 1200, out: (String) -> Unit = ::println) {
        // Throws ClassCastException when the actor's content is not a SpineObject.
        val spine = script.actor.content as SpineObject
        val rendered = view.getContext().getRenderer().calls
        var shown = 0
        // Starts at -1 so that the script's first state is reported, unless that state is itself
        // -1.
        var state = -1
        var entry: SpineTrackEntry? = null
        var doorEntry: SpineTrackEntry? = null
        val sounds = view.audio.soundPlayer.played
        var heard = 0
        script.start()
        var frame = 0
        // frame++ counts the frame about to run. The default 1200 s allows 36 000 frames, which at
        // 33 ms each is 1188 s of simulated time.
        while (!script.isFinished && frame++ < maxSeconds * 30) {
            script.tick(FRAME_MS)
            // Spines take seconds: 33 ms becomes 0.033 s.
            spine.update(FRAME_MS / 1000f)
            doorSpine?.update(FRAME_MS / 1000f)
            if (script.state != state) {
                state = script.state
                out(script.cmdName(state))
            }
            val current = spine.state.getCurrent(0)
            // Compared by identity, so a new entry that replays the same animation is still
            // reported.
            if (current != null && current !== entry) {
                entry = current
                out("  " + current.animationName)
            }
            val door = doorSpine?.state?.getCurrent(0)
            if (door != null && door !== doorEntry) {
                doorEntry = door
                out("  door: " + door.animationName)
            }
            // heard and shown only grow, so each frame prints just the entries added since the
            // last one.
            while (heard < sounds.size) out("  sound: " + sounds[heard++])
            while (shown < rendered.size) {
                val call = rendered[shown++]
                // shown has already moved past this call, so shown - 2 is the previous call; the
                // same call repeated in a row is printed once.
                if (shown == 1 || call != rendered[shown - 2]) out("  renderer: $call")
            }
        }
        // frame / 30 is integer division: 95 frames report 3 s.
        out("ended at x=${script.actor.worldX} z=${script.actor.worldZ} after ${frame / 30} s" + if (script.isFinished) "" else " (not finished)")
    }

    companion object {
        /**
         * About one thirtieth of a second: 30 frames make 990 ms.
         */
        const val FRAME_MS = 33L

        /** The placeholder skeleton: each animation the scripts play, with its duration in seconds. */
        val GRANDPA_ANIMATIONS = mapOf(
            "walk/default" to 1f, "walk/turn" to 0.5f, "walk/start" to 0.3f, "walk/stop" to 0.3f,
            "run/default" to 0.6f, "rotation/rotation" to 0.8f,
            "bench/bench_sit" to 1.5f, "bench/bench_idle_1" to 3f, "bench/bench_idle_2" to 3f,
            "bench/bench_idle_3" to 3f, "bench/bench_idle_apple" to 4f, "bench/bench_idle_feed_chicken" to 6f,
            "bench/bench_sleep_start" to 2f, "bench/bench_sleep" to 3f, "bench/bench_sleep_finish" to 2f,
            "balalayika/balalayka_start" to 1.5f, "balalayika/balalayka" to 3f, "balalayika/balalayka_finish" to 1.5f,
            "guitar/guitar_start" to 1.5f, "guitar/guitar" to 3f, "guitar/guitar2" to 3f, "guitar/guitar_finish" to 1.5f,
            "reading/book_start" to 2f, "reading/book_idle" to 3f, "reading/book_finish" to 2f,
            "reading/reaction_fear" to 5f, "reading/reaction_surprise" to 2f, "reading/reaction_thought" to 2f,
            "woodcutter/choop_wood_start" to 1f, "woodcutter/choop_wood" to 1.2f, "woodcutter/choop_wood_fail" to 1.2f,
            "woodcutter/choop_wood_fail_2" to 1.4f, "woodcutter/choop_wood_idle" to 2f, "woodcutter/choop_sweat" to 2f,
            "woodcutter/choop_wood_finish" to 1f, "woodcutter/choop_wood_collect" to 2f
        )
    }
}

/** A plain street creature of the example's own: a hen that clucks when it hops. */
class Hen(context: StreetCreatureContext) : BobbingStreetCreature(context) {
    init {
        sounds = arrayOf("hen_cluck", "hen_cackle")
    }

    fun hop() {
        start()
        playSound()
    }
}

const val USAGE = """usage: bench TYPE MOOD [VARIANT] | sit MOOD [VARIANT] | woodcutter MOOD [VARIANT] | door MOOD | creature Z X
  TYPE: 1 guitar, 2 balalaika, 3 reading, 0 mood-weighted; MOOD: level 0..1; VARIANT: odd starts at the bench or woodpile (sit always walks)
  Z: the creature's depth; X: its screen x in the 960 pixel wide view"""

fun main(args: Array<String>) {
    val scene = VillageScene()
    // Checked before createScript, which returns null for "creature". A Z or X that is not a
    // number falls through to the usage text.
    if (args.size == 3 && args[0] == "creature") {
        val z = args[1].toFloatOrNull()
        val x = args[2].toFloatOrNull()
        if (z != null && x != null) return scene.hop(z, x)
    }
    val script = scene.createScript(args.toList())
    if (script == null) {
        println(USAGE)
        exitProcess(1)
    }
    // Only door needs the door actor and its controller.
    if (args[0] != "door") return scene.run(script)
    scene.addDoor()
    val door = VillageDoorController(scene.view)
    var taps = 0
    // The door is tapped once before the run. The `taps == 1` test allows exactly one more tap,
    // the first time the script reports SIT.
    val tap = {
        println("tap the door")
        taps++
        door.animateGrandpa()
    }
    tap()
    scene.run(script) {
        println(it)
        if (it == "SIT" && taps == 1) tap()
    }
}
