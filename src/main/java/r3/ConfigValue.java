/*
 * An empty public class with no fields or methods of its own.
 */
package r3;

public class ConfigValue {
}
