package app.shazam.signature

/**
 * Sample rates of the 16-bit mono PCM that sessions and the signature core accept.
 */
enum class SampleRate(val value: Int) {
    SAMPLE_RATE_48000(48_000);

    companion object {
        /**
         * Throws IllegalArgumentException for a rate that is not supported.
         */
        fun fromInt(value: Int): SampleRate =
            values().firstOrNull { it.value == value } ?: throw IllegalArgumentException("Unsupported sample rate $value")
    }
}
