/*
 * Toggle that passes true to its base constructor; its own enabled flag starts false until
 * setEnabled is called.
 */
package model.state;

public final class OnToggle extends ToggleBase {
    private boolean enabled;

    public OnToggle() {
        super(true);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
