package yo.lib.mp.model.landscape

import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * A built-in landscape description in relaxed JSON text (unquoted keys, raw newlines in strings).
 */
class NativeLandscapeDescription(private val text: String) {
    fun createInfo(): LandscapeInfo {
        val json = rs.lib.mp.json.f_2.t(text).jsonObject
        return LandscapeInfo(json.getValue("id").jsonPrimitive.content, json)
    }
}
