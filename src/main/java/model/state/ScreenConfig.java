/*
 * Mutable holder of a screen's label, items, enabled flag and start, end and step values, all read
 * and written as public fields.
 */
package model.state;

import r3.ConfigValue;

public class ScreenConfig {
    public ConfigValue endLimit;
    public ConfigItem[] items;
    public String label;
    public ConfigValue startLimit;
    public boolean enabled;
    public ConfigValue stepValue;

    public ScreenConfig(boolean enabled) {
        this.enabled = enabled;
    }

    public ScreenConfig() {}
}
