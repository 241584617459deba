// Stand-in for the engine's actor script: the engine calls start() once, tick(ms) every frame and
// finish() at the end; the script binds itself to its actor.
package rs.lib.mp.gl.actor

import ac.DoorActor

abstract class ActorScript(val actor: DoorActor) {
    var isFinished = false
        private set

    init {
        actor.script = this
    }

    fun start() {
        doStart()
    }

    fun tick(delta: Long) {
        if (!isFinished) doTick(delta)
    }

    fun finish() {
        if (isFinished) return
        isFinished = true
        doFinish()
    }

    protected open fun doStart() {}

    protected open fun doTick(delta: Long) {}

    protected open fun doFinish() {}
}
