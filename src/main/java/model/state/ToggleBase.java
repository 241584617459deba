package model.state;

/**
 * Base of the toggles; keeps the default handed over by the subclass.
 */
public class ToggleBase {
    /**
     * Fixed at construction; subclasses can read it through the getter but not change it.
     */
    private final boolean defaultEnabled;

    public ToggleBase(boolean defaultEnabled) {
        this.defaultEnabled = defaultEnabled;
    }

    public final boolean isDefaultEnabled() {
        return this.defaultEnabled;
    }
}
