/*
 * Declares an exception type with no message for audiobook load failures.
 */
package app.media2

class AudioBookLoadException: java.lang.Exception()
