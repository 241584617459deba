/*
 * A class whose only member is a companion object named COMPANION.
 */
package yoga

class YogaActivity {
    companion object COMPANION
}
