/*
 * Pairs an audiobook chapter with its last listened second and date.
 */
package com.sysabex.model

data class ListenedAudioBookChapter(
    val audioBookId: Long,
    val chapterId : Long,
    val lastListeningSecond: Long,
    val lastListeningDate : Long
)
