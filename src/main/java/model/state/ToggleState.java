/*
 * Toggle that hands its default to the base constructor, while its own enabled flag starts false
 * and is changed only through setEnabled.
 */
package model.state;

public final class ToggleState extends ToggleBase {
    private boolean enabled;

    public ToggleState(boolean defaultEnabled) {
        super(defaultEnabled);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
