package app.shazam.signature

/**
 * Callers name the query signature both Signature and Signature2: one class.
 */
typealias Signature = Signature2
