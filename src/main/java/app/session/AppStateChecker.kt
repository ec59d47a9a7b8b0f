/*
 * Declares queries for readiness, token validity, per-key cache expiry and feature support.
 */
package app.session

interface AppStateChecker {
  fun isReady(): Boolean

  fun isValidToken(token: String?): Boolean

  fun getCacheExpiry(key: String, entity: Int): Long

  fun isSupported(feature: Int): Boolean
}
