package app.album

/**
 * Enum class representing subscription mode.
 */
enum class SubscriptionMode { UNDETERMINED, IN_APP, NATIVE }
