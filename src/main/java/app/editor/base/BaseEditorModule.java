/*
 * Declares an empty abstract base type for editor modules to extend.
 */
package app.editor.base;

public abstract class BaseEditorModule {
}
