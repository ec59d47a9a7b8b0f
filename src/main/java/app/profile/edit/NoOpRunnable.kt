package app.profile.edit

/** No-op runnable. */
private val NoOpRunnable: () -> Unit = {}
