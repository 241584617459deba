// Stand-in for the engine's event signal: listeners added with add() hear every dispatch, those
// added with once() only the next one.
package rs.lib.mp.event

class Signal {
    private val listeners = ArrayList<Pair<(Any?) -> Unit, Boolean>>()

    fun add(listener: (Any?) -> Unit) {
        listeners.add(listener to false)
    }

    fun once(listener: (Any?) -> Unit) {
        listeners.add(listener to true)
    }

    fun dispatch(value: Any?) {
        val current = listeners.toList()
        listeners.removeAll { it.second }
        for ((listener, _) in current) listener(value)
    }
}
