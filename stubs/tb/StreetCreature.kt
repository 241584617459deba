// Stand-in for the engine's street creature: an actor in the landscape view with a world height and
// depth and a screen x, ticked by the engine every frame.
package tb

import app.village.creature.StreetCreatureContext
import landscape.LandscapeView

abstract class StreetCreature(context: StreetCreatureContext) {
    val landscapeView: LandscapeView = context.landscapeView
    var worldY = 0f
    var worldZ = 0f
    var screenX = 0f
    var isDisposed = false

    open fun tick(deltaTime: Long) {}
}
