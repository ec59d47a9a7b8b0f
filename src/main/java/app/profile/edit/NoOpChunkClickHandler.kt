package app.profile.edit

import com.sysabex.gncplay.view.fragment.profile.edit.ProfileChunkId

/** No-op chunk click handler. */
private val NoOpChunkClickHandler: (ProfileChunkId) -> Unit = {}
