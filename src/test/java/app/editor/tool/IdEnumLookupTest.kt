/*
 * Checks that IdEnumLookup.fromId maps each EditorTool label back to its constant, also resolves
 * "props", and throws IllegalStateException for an unknown label.
 */
package app.editor.tool

import org.junit.Assert.assertEquals
import org.junit.Test

class IdEnumLookupTest {
    @Test
    fun fromIdResolvesEveryLabel() {
        for (tool in EditorTool.values()) {
            assertEquals(tool, IdEnumLookup.fromId(tool.label))
        }
        assertEquals(EditorTool.PROPERTIES, IdEnumLookup.fromId("props"))
    }

    @Test(expected = IllegalStateException::class)
    fun fromIdThrowsOnUnknownLabel() {
        IdEnumLookup.fromId("nope")
    }
}
