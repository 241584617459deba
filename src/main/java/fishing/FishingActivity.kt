/*
 * An empty class whose only member is a companion object named COMPANION.
 */
package fishing

class FishingActivity {
    companion object COMPANION
}
