package app.shazam.signature

/**
 * The session's sample rate under the name the signature generator uses.
 */
typealias SampleRate2 = SampleRate
