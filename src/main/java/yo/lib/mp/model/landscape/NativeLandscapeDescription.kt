package yo.lib.mp.model.landscape

import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import rs.lib.mp.json.JsonParser

/**
 * A built-in landscape description in relaxed JSON text (unquoted keys, raw newlines in strings).
 */
class NativeLandscapeDescription(private val text: String) {
    fun createInfo(): LandscapeInfo {
        val json = JsonParser.parse(text).jsonObject
        // Throws when the JSON has no "id" key or its value is not a primitive; the whole object
        // stays with the info.
        return LandscapeInfo(json.getValue("id").jsonPrimitive.content, json)
    }
}
