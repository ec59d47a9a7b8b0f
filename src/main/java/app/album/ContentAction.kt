package app.album

/**
 * Enum class representing content behaviour downloaded or non-downloaded
 */
enum class ContentAction(val type: Int) { LISTENING(0), DOWNLOAD(1) }
