// Stand-in for the engine's character actor: loads its skeletons through the context's spine
// manager at once, then loops its configured animation and runs the onReady blocks.
package scene

import landscape.LandscapeContext
import skeleton.SkeletonCreature
import spine.SpineCharacterActorConfig

class SpineCharacterActor(context: LandscapeContext, config: SpineCharacterActorConfig) :
    SkeletonCreature(context.view, config.spineObject) {
    private var scale = 1f

    init {
        context.getSpineManager().load(config.spineObject, config.skeletonNames)
        config.spineObject.setAnimation(0, config.animationName, true, false)
    }

    fun setScale(scale: Float) {
        this.scale = scale
    }

    fun onReady(block: () -> Unit) {
        block()
    }
}
