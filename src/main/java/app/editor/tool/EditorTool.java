package app.editor.tool;

import entries.EntryList;
import entries.EntryLists;

public enum EditorTool {
    ERASER_CHOICE("choice"),
    SKY_EDITOR("editor"),
    HORIZON_LEVEL("level"),
    OUTLINE("outline"),
    ROTATE("rotate"),
    CROP("crop"),
    PROPERTIES("props");

    /**
     * Receives every constant in declaration order, so new constants reach it without further
     * edits.
     */
    private static final EntryList lookup = EntryLists.of(values());

    private final String label;

    EditorTool(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
