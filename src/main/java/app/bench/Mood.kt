package app.bench

/**
 * Grandpa's mood: level and energy in 0..1, and a kind that picks how he rests.
 */
class Mood(private val level: Float, private val energy: Float, private val kind: Int = 0) {
    fun getLevel(): Float = level

    fun getEnergy(): Float = energy

    fun getKind(): Int = kind

    /**
     * Strictly above 0.5, so a level of exactly 0.5 is not happy.
     */
    fun isHappy(): Boolean = level > 0.5f
}
