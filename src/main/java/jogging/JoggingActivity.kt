/*
 * An empty class whose only member is a companion object named COMPANION.
 */
package jogging

class JoggingActivity {
    companion object COMPANION
}
