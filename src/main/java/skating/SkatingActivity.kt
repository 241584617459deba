/*
 * An empty class whose only member is a companion object named COMPANION.
 */
package skating

class SkatingActivity {
    companion object COMPANION
}
