package w6

import kotlin.random.Random

/**
 * Picks one of the values with probability weight / total weight. The meaning of [n] is not given
 * by any caller; it is kept as passed.
 */
class WeightedChooser<T>(private val pairs: Array<Pair<Float, T>>, n: Int) {
    fun choose(): T {
        var r = Random.nextFloat() * pairs.sumOf { it.first.toDouble() }.toFloat()
        for ((weight, value) in pairs) {
            r -= weight
            // Weights 1 and 3 give an r in 0..4: r below 1 picks the first value, anything else
            // the second.
            if (r < 0f) return value
        }
        // Reached only when float rounding leaves r at 0 or above. Throws NoSuchElementException
        // when no weight is positive.
        return pairs.last { it.first > 0f }.second
    }
}
