/*
 * Maps a label string to the matching EditorTool, failing when none matches.
 */
package app.editor.tool

abstract class IdEnumLookup {
    companion object {
        fun fromId(id: String): EditorTool {
            return checkNotNull(EditorTool.values()
        .find { it.label == id })
        }
    }
}
