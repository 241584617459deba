package core

/**
 * The one debug switch: debug logging is on while [enabled] is true.
 */
object Debug {
    @JvmField
    var enabled: Boolean = false
}
