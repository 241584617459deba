/*
 * An empty class whose only member is a companion object named COMPANION.
 */
package app.bench

class WoodcutterConfig {
    companion object COMPANION
}
