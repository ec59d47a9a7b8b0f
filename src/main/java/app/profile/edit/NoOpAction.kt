package app.profile.edit

/** No-op action. */
private val NoOpAction: () -> Unit = {}
