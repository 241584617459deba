package vector

import kotlin.math.sqrt

/**
 * A three-component vector; [components] is its own array, so writing into it changes the vector.
 */
class Vector3(x: Float, y: Float, z: Float) {
    private val values = floatArrayOf(x, y, z)

    constructor(value: Float) : this(value, value, value)

    fun components(): FloatArray = values

    /**
     * Arithmetic returns new vectors; only writing into components() changes this one.
     */
    fun plus(other: Vector3) = Vector3(values[0] + other.values[0], values[1] + other.values[1], values[2] + other.values[2])

    fun minus(other: Vector3) = Vector3(values[0] - other.values[0], values[1] - other.values[1], values[2] - other.values[2])

    fun times(factor: Float) = Vector3(values[0] * factor, values[1] * factor, values[2] * factor)

    /**
     * The length of (2, 3, 6) is 7.
     */
    fun length(): Float = sqrt(values[0] * values[0] + values[1] * values[1] + values[2] * values[2])
}
