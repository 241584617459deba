/*
 * Matches queued ACTION commands for looping, idle and reaction bench clips.
 */
package app.bench

fun matchSit(cmd: Pair<Number, Int>): Boolean {
    return cmd.first.toInt() == 2002 && setOf(8, 9, 14, 15, 18, 19, 20).plus(0..5).contains(cmd.second)
}
