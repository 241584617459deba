package core

/**
 * The program's clock in milliseconds.
 */
object Clock {
    @JvmStatic
    fun now(): Long = System.currentTimeMillis()
}
