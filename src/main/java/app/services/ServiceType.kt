package app.services

/**
 * Available mobile service integrations.
 */
enum class ServiceType {
    /**
     * Chosen when neither GMS nor HMS reports available.
     */
    NONE,
    HMS,
    GMS
}
