/*
 * Wraps the list of podcast search categories, each with a container key and image.
 */
package com.sysabex.model

data class SearchPodcastCategory(val category: List<SearchMenuPodcastCategory>)
