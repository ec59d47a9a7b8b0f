package app.language

/**
 * Null counts as false, so it maps to 0.
 */
fun Boolean?.toLong(): Long = if (this == true) 1L else 0L

fun Boolean.toTitleString(): String = if (this) "True" else "False"

fun Boolean.toLowerCaseString(): String = if (this) "true" else "false"

/**
 * The same conversions for callers that pass the value (analytics extras, media session extras).
 */
object BooleanUtils {
    @JvmStatic
    fun booleanToLong(value: Boolean?): Long = value.toLong()

    @JvmStatic
    fun toTitleString(value: Boolean): String = value.toTitleString()

    @JvmStatic
    fun toLowerCaseString(value: Boolean): String = value.toLowerCaseString()
}
