package yo.lib.mp.model.landscape.showcase

import kotlinx.serialization.json.JsonElement

/**
 * A showcase group's local state: the JSON it was read from, null before any read.
 */
class LocalGroupModel(val json: JsonElement? = null) {
    companion object {
        /**
         * Same as calling the constructor with this JSON.
         */
        fun fromJson(json: JsonElement) = LocalGroupModel(json)
    }
}
