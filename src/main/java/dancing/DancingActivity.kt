/*
 * An empty class whose only member is a companion object named COMPANION.
 */
package dancing

class DancingActivity {
    companion object COMPANION
}
