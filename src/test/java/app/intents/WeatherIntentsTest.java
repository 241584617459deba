/*
 * Checks that both WeatherIntents factories give an intent with their own fixed action. When a
 * SettingsRequest is passed, each request argument must become one extra under the same key and
 * with the same type. With a null request the intent must carry no extras at all.
 */
package app.intents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import settings.SettingsRequest;

/**
 * Robolectric supplies a working android.content.Intent; on the plain JVM the Android classes
 * cannot be used.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherIntentsTest {
    @Test
    public void intentsCarryActionAndRequestArguments() {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("locationId", "loc-7");
        arguments.put("days", 5);
        arguments.put("hourly", true);
        SettingsRequest request = new SettingsRequest(arguments);

        Intent current = WeatherIntents.createCurrentWeatherSettingsIntent(request);
        Intent forecast = WeatherIntents.createForecastWeatherSettingsIntent(request);

        assertEquals("yo.lib.mp.ui.ACTION_CURRENT_WEATHER_SETTINGS", current.getAction());
        assertEquals("yo.lib.mp.ui.ACTION_FORECAST_WEATHER_SETTINGS", forecast.getAction());
        for (Intent intent : new Intent[] {current, forecast}) {
            assertEquals("loc-7", intent.getStringExtra("locationId"));
            // The fallbacks 0 and false differ from the stored values, so an extra that is missing
            // or of another type fails the check.
            assertEquals(5, intent.getIntExtra("days", 0));
            assertTrue(intent.getBooleanExtra("hourly", false));
        }
    }

    @Test
    public void nullRequestGivesBareIntent() {
        Intent current = WeatherIntents.createCurrentWeatherSettingsIntent(null);
        Intent forecast = WeatherIntents.createForecastWeatherSettingsIntent(null);

        assertEquals("yo.lib.mp.ui.ACTION_CURRENT_WEATHER_SETTINGS", current.getAction());
        assertEquals("yo.lib.mp.ui.ACTION_FORECAST_WEATHER_SETTINGS", forecast.getAction());
        // The check asks for null, not an empty bundle: no extras may have been added.
        assertNull(current.getExtras());
        assertNull(forecast.getExtras());
    }
}
