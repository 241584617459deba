/*
 * An empty public class with no fields or methods of its own.
 */
package model.state;

public class ConfigItem {
}
