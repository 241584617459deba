package model.state;

import r3.a_2;

/**
 * Plain holder with public fields; the no-argument form leaves enabled false and every reference
 * null.
 */
public class ScreenConfig {
    public a_2 endLimit;
    public ConfigItem[] items;
    public String label;
    public a_2 startLimit;
    public boolean enabled;
    public a_2 stepValue;

    public ScreenConfig(boolean pEnabled) {
        enabled = pEnabled;
    }

    public ScreenConfig() {}
}
