/*
 * Named, id-keyed group of podcasts carried together with a Page.
 */
package com.sysabex.model

data class PodcastCategory(
    val name: String,
    val id: Long,
    val data: List<Podcast>,
    val page: Page
)
