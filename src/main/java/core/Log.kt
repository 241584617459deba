package core

/**
 * The one logger of the program: every message goes to standard error.
 */
object Log {
    @JvmStatic
    fun log(message: String) {
        System.err.println(message)
    }

    @JvmStatic
    fun log(tag: String, format: String, vararg args: Any?) {
        // Formats with the default locale. A format that does not match its arguments throws.
        log(tag + ": " + String.format(format, *args))
    }

    @JvmStatic
    fun warn(message: String) {
        log("WARN $message")
    }

    @JvmStatic
    fun debug(message: String) {
        // When the switch is off the message is dropped, not queued.
        if (Debug.enabled) log(message)
    }
}
