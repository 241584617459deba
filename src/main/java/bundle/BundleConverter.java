/*
 * Copies a map of arguments into a new Android Bundle, choosing the put method by each value's
 * runtime type. A null value or a value of any other type ends the copy with an
 * IllegalArgumentException, because instanceof is false for null.
 */
package bundle;

import android.os.Bundle;

import java.util.Map;

/**
 * Puts each argument into a Bundle under its value's own type.
 */
public final class BundleConverter {
    public static Bundle toBundle(Map<String, Object> arguments) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : arguments.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                bundle.putFloat(key, (Float) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else {
                // The exception escapes the loop, so the partly filled bundle is never returned.
                throw new IllegalArgumentException("Unsupported value for " + key + ": " + value);
            }
        }
        return bundle;
    }

    /**
     * The private constructor keeps the class a holder for its static method.
     */
    private BundleConverter() {}
}
