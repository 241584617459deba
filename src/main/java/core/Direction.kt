package core

/**
 * Facing codes: 1 is toward -x, 2 toward +x.
 */
object Direction {
    /**
     * Any code other than 1 is treated as 2, so toward +x.
     */
    fun flip(direction: Int): Int = if (direction == 1) 2 else 1

    fun toSign(direction: Int): Float = if (direction == 1) -1f else 1f

    /**
     * A sign of zero, or NaN, gives 2.
     */
    fun fromSign(sign: Float): Int = if (sign < 0f) 1 else 2
}
