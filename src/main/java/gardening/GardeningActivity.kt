/*
 * An empty class whose only member is a companion object named COMPANION.
 */
package gardening

class GardeningActivity {
    companion object COMPANION
}
