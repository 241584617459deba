package vector

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.sqrt
import kotlin.random.Random

/**
 * A two-component vector; [components] is its own array, so writing into it changes the vector.
 */
class Vector2(x: Float, y: Float) {
    private val values = floatArrayOf(x, y)

    constructor(value: Float) : this(value, value)

    fun components(): FloatArray = values

    /**
     * plus, minus and times return new vectors; normalize and limit change this vector in place.
     */
    fun plus(other: Vector2) = Vector2(values[0] + other.values[0], values[1] + other.values[1])

    fun minus(other: Vector2) = Vector2(values[0] - other.values[0], values[1] - other.values[1])

    fun times(factor: Float) = Vector2(values[0] * factor, values[1] * factor)

    fun dot(other: Vector2): Float = values[0] * other.values[0] + values[1] * other.values[1]

    fun lengthSquared(): Float = dot(this)

    fun length(): Float = sqrt(lengthSquared())

    /**
     * Copies first, so this vector keeps its length.
     */
    fun normalized(): Vector2 = Vector2(values[0], values[1]).normalize()

    fun normalize(): Vector2 {
        val length = length()
        // A zero vector is left as it is instead of being divided by zero.
        if (length > 0f) {
            values[0] /= length
            values[1] /= length
        }
        return this
    }

    /** Angle in radians between this vector and the horizontal axis, whichever way it points: 0..π/2. */
    fun angle(): Float = atan2(abs(values[1]), abs(values[0]))

    /**
     * Scales in place and keeps the direction: (6, 8) limited to 5 becomes (3, 4). Vectors already
     * short enough are left unchanged.
     */
    fun limit(max: Float): Vector2 {
        val length = length()
        if (length > max) {
            values[0] *= max / length
            values[1] *= max / length
        }
        return this
    }

    companion object {
        /** A vector whose components are each random in -range..range. */
        fun random(range: Float) = Vector2((Random.nextFloat() * 2 - 1) * range, (Random.nextFloat() * 2 - 1) * range)
    }
}
