package yo.lib.mp.model.weather

/**
 * The weather at one moment, as far as the walkers read it: whether it rains.
 */
class MomentWeather {
    val sky = Sky()

    class Sky {
        val precipitation = Precipitation()
    }

    class Precipitation {
        /**
         * False until set, so a new MomentWeather reads as no rain.
         */
        var rain = false

        fun isRain(): Boolean = rain
    }
}
