package g7

/**
 * Holds no state; its single method returns at once.
 */
object f_2 {
    /**
     * Called at the start of a group read; nothing tells what it checks, so it does nothing.
     */
    fun a() {}
}
