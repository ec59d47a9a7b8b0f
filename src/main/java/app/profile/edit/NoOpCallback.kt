package app.profile.edit

/** No-op callback. */
private val NoOpCallback: () -> Unit = {}
