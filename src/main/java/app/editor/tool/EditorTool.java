/*
 * Enumerates editor tools, each holding a short string label that is fixed at construction and
 * returned by getLabel.
 */
package app.editor.tool;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EditorTool {
    ERASER_CHOICE("choice"),
    SKY_EDITOR("editor"),
    HORIZON_LEVEL("level"),
    OUTLINE("outline"),
    ROTATE("rotate"),
    CROP("crop"),
    PROPERTIES("props");

    /**
     * Wraps values() as a Kotlin EnumEntries list in declaration order.
     */
    private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());

    private final String label;

    EditorTool(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }
}
