package yo.lib.mp.model.location.climate

/**
 * Order matters: SeasonConfigTest compares SEASONS minus "winter" as an ordered list.
 */
object SeasonMap {
    /**
     * Every season a rule may name.
     */
    @JvmField
    val SEASONS = arrayListOf("winter", "spring", "summer", "autumn", "naked")
}
