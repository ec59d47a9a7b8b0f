package uievent

/**
 * Downloads are set to Wi-Fi only and there is no Wi-Fi. Carries no data; one instance is shared by all senders.
 */
object WifiOnlyDownloadWarning : UiEvent()
