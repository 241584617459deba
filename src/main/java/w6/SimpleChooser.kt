package w6

/**
 * Picks one of the values with probability weight / total weight.
 */
class SimpleChooser<T>(pairs: Array<Pair<Float, T>>) {
    /**
     * The pairs are passed on without being copied; 0 is passed as n.
     */
    private val chooser = WeightedChooser(pairs, 0)

    fun choose(): T = chooser.choose()
}
