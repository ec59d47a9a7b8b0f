package app.browser

/**
 * Hosting surface type for browser link.
 */
enum class WindowType(val type: String) {
    /**
     * These type strings are matched case-insensitively against the windowType query parameter.
     */
    DEFAULT("default"),
    BROWSER("browser"),
    FULL_SCREEN("full"),
}
