package rs.lib.mp.json

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

object JsonParser {
    /**
     * isLenient also accepts unquoted keys and values that strict JSON rejects.
     */
    private val json = Json { isLenient = true }

    /**
     * Parses relaxed JSON text; throws on text it cannot parse.
     */
    fun parse(text: String): JsonElement = json.parseToJsonElement(text)
}
