package settings;

import java.util.Map;

/**
 * A request to open a settings screen; its arguments become the intent's extras.
 */
public final class SettingsRequest {
    private final Map<String, Object> arguments;

    public SettingsRequest(Map<String, Object> arguments) {
        // The map is kept as passed, not copied, so later changes to it show in getArguments().
        this.arguments = arguments;
    }

    public Map<String, Object> getArguments() {
        return this.arguments;
    }
}
