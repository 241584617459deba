/*
 * Builds Android intents that open the current-weather or forecast settings screens, each with its
 * own fixed action string. When a SettingsRequest is given, its arguments are converted to a
 * Bundle and attached as extras. A null request yields an intent with no extras.
 */
package app.intents;

import android.content.Intent;

import bundle.BundleConverter;

import settings.SettingsRequest;

public final class WeatherIntents {
    public static final WeatherIntents INSTANCE = new WeatherIntents();

    public static Intent createCurrentWeatherSettingsIntent(SettingsRequest request) {
        Intent intent = new Intent("yo.lib.mp.ui.ACTION_CURRENT_WEATHER_SETTINGS");
        if (request != null) {
            intent.putExtras(BundleConverter.toBundle(request.getArguments()));
        }
        return intent;
    }

    public static Intent createForecastWeatherSettingsIntent(SettingsRequest request) {
        Intent intent = new Intent("yo.lib.mp.ui.ACTION_FORECAST_WEATHER_SETTINGS");
        if (request != null) {
            intent.putExtras(BundleConverter.toBundle(request.getArguments()));
        }
        return intent;
    }

    private WeatherIntents() {}
}
