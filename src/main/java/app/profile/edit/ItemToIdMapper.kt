package app.profile.edit

/** Converts a [ProfileChunk] to its [ProfileChunkId]. */
private val ItemToIdMapper: (ProfileChunk) -> Any = { it.id }
