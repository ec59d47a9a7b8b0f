package app.profile.edit

/** Maps any item to null. */
private val NullVoidMapper: (Any?) -> Nothing? = { null }
