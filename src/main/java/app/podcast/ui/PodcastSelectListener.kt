/*
 * Callback that receives the podcast a user tapped in a list.
 */
package app.podcast.ui

import com.sysabex.model.Podcast

interface PodcastSelectListener {
    fun onItemSelected(podcast: Podcast)
}
