/*
 * Describes one timeline entry; every field is nullable and has no default, so each must be passed
 * explicitly.
 */
package com.sysabex.model

/**
 * The id is a String, while parentId and artistId are Long.
 */
data class MainTimelineItem(
        val id: String?,
        val name: String?,
        val parentId: Long?,
        val imageUrl: String?,
        val videoUrl: String?,
        val videoCoverUrl: String?,
        val type: String?,
        val artistId: Long?,
        val artistName: String?,
        val artistImage: String?,
        val duration: Int?,
        val deepLink: String?,
        val image: String?,
        val text: String?,
        val songCount: Long?,
        val userName: String?


)
