package uievent

/**
 * The download is running or done: offer its options. Carries no data; one instance is shared by all senders.
 */
object ShowDownloadOptions : UiEvent()
