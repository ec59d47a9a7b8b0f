package app.core

/**
 * Resolves the application version as a number built from the digits of its version name.
 * Parsing never throws.
 */
object VersionInfo {
    private val version: Lazy<Int> = lazy { parseVersion("9.5.1") }

    private fun loadVersion(): Int = version.value

    @JvmStatic
    val currentVersion: Int
        get() = loadVersion()

    @JvmStatic
    fun parseVersion(versionString: String): Int = try {
        // Dropping the dots turns "9.5.1" into 951; any non-digit character makes the result 0.
        versionString.replace(".", "").toInt()
    } catch (e: Exception) {
        0
    }
}
