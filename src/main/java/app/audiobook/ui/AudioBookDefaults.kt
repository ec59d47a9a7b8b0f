package app.audiobook.ui

import com.sysabex.model.AudioBook

/**
 * Empty/default [AudioBook].
 */
val DEFAULT_AUDIO_BOOK = AudioBook(
    0L,
    0L,
    "",
    "",
    "",
    emptyList(),
    false,
    0L,
    "",
    "",
    0L,
    0L,
    0L,
    null,
    emptyList(),
    emptyList(),
    emptyList(),
    emptyList(),
    0L,
)
