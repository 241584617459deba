package yo.lib.mp.model.landscape

/**
 * The known landscapes by id; a later info with the same id replaces the earlier one.
 */
object LandscapeInfoCollection {
    private val infos = mutableMapOf<String, LandscapeInfo>()

    fun put(info: LandscapeInfo) {
        infos[info.getId()] = info
    }

    /**
     * Null when no info with this id has been put.
     */
    fun get(id: String): LandscapeInfo? = infos[id]
}
