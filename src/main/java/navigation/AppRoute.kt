package navigation

/**
 * Tüm route'ları temsil eden base sealed class.
 */
sealed class AppRoute(
    val basePath: String,
    private val extra: String = ""
) {
    /**
     * Tam path'i döndürür.
     * Varsayılan olarak basePath'i döner, override edilebilir.
     */
    open fun getFullPath(): String = basePath
}
