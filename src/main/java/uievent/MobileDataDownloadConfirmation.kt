package uievent

/**
 * Downloading over mobile data needs the user's confirmation. Carries no data; one instance is shared by all senders.
 */
object MobileDataDownloadConfirmation : UiEvent()
