/*
 * Wraps kotlin.math min and max for floats, keeping their NaN handling.
 */
package x3

object MathUtils {
    fun min(a: Float, b: Float): Float = kotlin.math.min(a, b)

    fun max(a: Float, b: Float): Float = kotlin.math.max(a, b)
}
