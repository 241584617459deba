/*
 * Drives grandpa scripts through a VillageScene and checks the lines the scene reports while
 * running them: command names such as SIT or MOVE, clip names indented by two spaces, renderer
 * calls, and a last line giving where and after how long he ended. Most checks compare lines only
 * by relative order, so extra lines between the expected ones do not fail them. Some tests
 * dispatch stateChanged as a line comes in, to check that the script cuts its looping actions
 * short. One test ticks the script frame by frame to measure the speed of each clip.
 */
package app.bench

import example.VillageScene
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import rs.lib.mp.spine.SpineObject
import kotlin.math.hypot

class GrandpaRoutinesTest {
    private val scene = VillageScene()

    /** Runs the routine that the arguments name; onLine may act on the script as each line comes. */
    private fun run(vararg args: String, onLine: (GrandpaCharacter, String) -> Unit = { _, _ -> }): List<String> {
        // The !! fails the test at once when createScript gives null for these arguments.
        val script = scene.createScript(args.toList())!!
        val lines = ArrayList<String>()
        scene.run(script) {
            lines.add(it)
            onLine(script, it)
        }
        // Every routine checked here must have finished by the time scene.run returns.
        assertTrue(script.isFinished)
        return lines
    }

    private fun List<String>.assertInOrder(vararg expected: String) {
        var from = 0
        for (line in expected) {
            // Searching only past the previous match lets a line that is expected twice match two
            // distinct entries: in [SIT, X, SIT], expecting SIT then SIT finds index 0 and moves
            // from to 1, then finds index 1 of the sublist and moves from to 3.
            val at = subList(from, size).indexOf(line)
            assertTrue("$line after line $from in $this", at >= 0)
            from += at + 1
        }
    }

    private fun assertEndsHome(lines: List<String>) {
        val end = Regex("ended at x=(\\S+) z=(\\S+) ").find(lines.last())!!
        // Node 2 of the route graph counts as home; the first two components of its position are
        // compared with the ended x and z, each within 150 units.
        val home = scene.routeGraph.getNode(2).getPosition().components()
        assertEquals(home[0], end.groupValues[1].toFloat(), 150f)
        assertEquals(home[1], end.groupValues[2].toFloat(), 150f)
    }

    @Test
    fun benchWalksToTheBenchPlaysAndWalksBack() {
        val guitar = run("bench", "1", "0.4")
        guitar.assertInOrder("MOVE_OFFSET", "SIT", "  bench/bench_sit", "ACTION", "  guitar/guitar_start",
            "  guitar/guitar_finish", "GETUP", "  bench/bench_sit", "MOVE", "END")
        // GETUP may not open the run, and the guitar variant must never play a balalayka or
        // reading clip.
        assertTrue(guitar.indexOf("GETUP") > 0 && guitar.none { it.contains("balalayka") || it.contains("reading") })
        assertEndsHome(guitar)
        // An odd variant is put on the bench and sits at once.
        val balalaika = run("bench", "2", "0.4", "1")
        assertEquals("SIT", balalaika[0])
        balalaika.assertInOrder("ACTION", "  balalayika/balalayka_start", "  balalayika/balalayka",
            "  balalayika/balalayka_finish", "GETUP", "MOVE", "END")
        assertEndsHome(balalaika)
    }

    @Test
    fun readerOpensTheBookReactsAndClosesItBeforeGettingUp() {
        val lines = run("bench", "3", "0.4")
        lines.assertInOrder("SIT", "  reading/book_start", "  reading/book_idle", "  reading/book_finish", "GETUP")
        assertTrue(lines.any { it.startsWith("  reading/reaction_") })
    }

    @Test
    fun moodWeightedBenchStaysUntilTheStateChanges() {
        val lines = run("bench", "0", "0.5") { script, line ->
            if (line == "ACTION") script.stateChanged.dispatch(null)
        }
        // After the state change the looping actions are dropped: he finishes what he does, gets up
        // and runs home long before the 180 s are over.
        val action = lines.indexOf("ACTION")
        val loops = listOf("guitar/guitar", "guitar/guitar2", "balalayika/balalayka", "bench/bench_sleep", "reading/book_idle")
        // Starting two past ACTION skips the command and the clip it started, which may still be a
        // looping one.
        assertTrue(lines.subList(action + 2, lines.indexOf("GETUP")).none { it.trim() in loops })
        lines.subList(lines.indexOf("GETUP"), lines.size).assertInOrder("MOVE", "  run/default", "END")
        // The number after the word after in the end line must be under 60.
        assertTrue(lines.last().split(" ").let { it[it.indexOf("after") + 1].toInt() } < 60)
        assertEndsHome(lines)
    }

    @Test
    fun runningHomeIsHeldToTheSpeedCap() {
        // The walk settles near 65 / 1.8 = 36 and the run would near 200 / 1.8 = 111; the speed cap
        // of 50 keeps the run's top speed well under twice the walk's.
        val script = scene.createScript(listOf("bench", "0", "0.5"))!!
        // The cast is needed to read the current clip of track 0 after each frame.
        val spine = script.actor.content as SpineObject
        val top = HashMap<String, Float>()
        script.start()
        while (!script.isFinished) {
            // This is the same trigger as in the run-based test: the state change goes out
            // whenever the script's state is ACTION.
            if (script.cmdName(script.state) == "ACTION") script.stateChanged.dispatch(null)
            val x = script.actor.worldX
            val z = script.actor.worldZ
            script.tick(VillageScene.FRAME_MS)
            spine.update(VillageScene.FRAME_MS / 1000f)
            val name = spine.state.getCurrent(0).animationName
            // For each clip, the largest distance moved in the x-z plane during one tick is kept.
            top[name] = maxOf(top[name] ?: 0f, hypot(script.actor.worldX - x, script.actor.worldZ - z))
        }
        assertTrue("$top", top.getValue("run/default") < 2 * top.getValue("walk/default"))
    }

    @Test
    fun sitFeedsTheChickensFirstAndHidesTheItemHalfwayThrough() {
        val lines = run("sit", "0.7")
        lines.assertInOrder("SIT", "ACTION", "  bench/bench_idle_feed_chicken", "  renderer: hide 34", "GETUP", "MOVE", "END")
        // The feed clip must be the very first line after ACTION, not merely a later one.
        assertEquals("ACTION", lines[lines.indexOf("  bench/bench_idle_feed_chicken") - 1])
        assertEndsHome(lines)
    }

    @Test
    fun woodcutterChopsCollectsTheFirewoodAndWalksBack() {
        var firewoodShown = false
        val lines = run("woodcutter", "0.5") { script, line ->
            if (line == "MOVE") firewoodShown = firewoodShown ||
                scene.landscape.getVillage().getContainer().getChildByNameOrNull("firewood")?.isVisible == true
        }
        lines.assertInOrder("MOVE", "  woodcutter/choop_wood_start", "  woodcutter/choop_wood_finish", "COLLECT",
            "  woodcutter/choop_wood_collect", "MOVE", "END")
        // Mood level 0.5 gives 9 chops, each a hit or a fail.
        val swings = listOf("woodcutter/choop_wood", "woodcutter/choop_wood_fail", "woodcutter/choop_wood_fail_2")
        assertEquals(9, lines.count { it.trim() in swings })
        assertTrue(firewoodShown)
        // The item is taken out of the village when the script ends.
        assertNull(scene.landscape.getVillage().getContainer().getChildByNameOrNull("firewood"))
        assertEndsHome(lines)
    }

    @Test
    fun woodcutterStopsChoppingOnTheStateChange() {
        val lines = run("woodcutter", "1", "1") { script, line ->
            if (line == "CHOP") script.stateChanged.dispatch(null)
        }
        assertFalse(lines[0] == "MOVE")
        val rest = lines.subList(lines.indexOf("CHOP") + 1, lines.size)
        // After the first CHOP no further swing or idle command may come, yet the finish clip, the
        // collection and the walk home still follow.
        assertTrue(rest.none { it in listOf("CHOP", "FAIL1", "FAIL2", "IDLE") })
        rest.assertInOrder("  woodcutter/choop_wood_finish", "COLLECT", "MOVE", "END")
    }
}
