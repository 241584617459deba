/*
 * Mutable holder of two flags and an optional landscape id, defaulting to false and null.
 */
package app.editor.tool

data class SkyEraserResult(
    var newLandscape: Boolean = false,
    var landscapeUpdated: Boolean = false,
    var landscapeId: String? = null
)
