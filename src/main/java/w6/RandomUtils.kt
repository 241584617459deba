/*
 * Returns a uniformly random element; an empty array makes nextInt throw.
 */
package w6

import kotlin.random.Random

object RandomUtils {
    fun <T> pick(array: Array<T>): T = array[Random.nextInt(array.size)]
}
