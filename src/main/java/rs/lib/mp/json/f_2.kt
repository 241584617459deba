package rs.lib.mp.json

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

object f_2 {
    private val json = Json { isLenient = true }

    /**
     * Parses relaxed JSON text; throws on text it cannot parse.
     */
    fun t(text: String): JsonElement = json.parseToJsonElement(text)
}
