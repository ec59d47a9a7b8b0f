/*
 * Implementations return the DeveloperToken each time a caller asks for one.
 */
package app.shazam.signature

interface DeveloperTokenProvider {
    fun provideDeveloperToken(): DeveloperToken
}
