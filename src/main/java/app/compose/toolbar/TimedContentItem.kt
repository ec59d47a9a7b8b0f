package app.compose.toolbar

/**
 * Eğer belirli bir zaman aralığında yayımlanacak verilerin modeli olacak ise bu sınıf kullanılacak.
 */
abstract class TimedContentItem<T : Any>: ContentItem<T>() {
    /**
     * Adds a time range to ContentItem; subclasses must supply both bounds.
     */
    abstract val startTime: Long
    abstract val endTime: Long
    open val caption: String = ""
}
