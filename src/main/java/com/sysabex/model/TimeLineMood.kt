/*
 * Immutable value describing a mood by its text, genre and separate card and list image URLs.
 */
package com.sysabex.model

data class TimeLineMood(
    val mood: String,
    val moodText: String,
    val moodCardImageUrl: String,
    val moodListImageUrl: String,
    val genre: String,
)
