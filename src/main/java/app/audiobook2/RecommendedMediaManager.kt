/*
 * Reads a queue item's media source from its description extras, turns its source code into an id
 * and content type, and asks MediaSourceUseCase for recommended media. refreshRecommendedMedia
 * keeps the result in lastRecommendedMedia. fetchRecommendedMedia returns that stored value,
 * without a request, when the ids match, but it never writes the field itself.
 */
package app.audiobook2

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import app.media2.MediaSourceUseCase
import com.sysabex.api.getData
import com.sysabex.model.base.FizyMediaSource

/**
 * Each missing bundle or key falls back to a default: -1 for the source code, 0 for the list type,
 * false for the lyrics match and empty strings elsewhere.
 */
internal fun MediaDescriptionCompat.extractSource(): FizyMediaSource {
    val bundle = extras
    return FizyMediaSource(bundle?.getInt("extra.media.source.code", -1) ?: -1).apply {
        listName = bundle?.getString("extra.media.source.list_name", "").orEmpty()
        listId = bundle?.getString("extra.media.source.list_id", "").orEmpty()
        listType = bundle?.getInt("extra.media.source.list_type", 0) ?: 0
        listTypeString = bundle?.getString("extra.media.source.list_type_string", "").orEmpty()
        moodName = bundle?.getString("extra.media.source.mood", "").orEmpty()
        clusterType = bundle?.getString("extra.media.source.cluster_type_string", "").orEmpty()
        searchText = bundle?.getString("extra.media.search.text", "").orEmpty()
        isLyricsMatch = bundle?.getBoolean("extra.media.search.lyricsMatch", false) ?: false
    }
}

// Maps the media source code to the id and content type used for recommendations.
private fun FizyMediaSource.getMediaIdAndType(): Pair<String, String> {
    return when (source) {
        // For example, source 4 with a null listId gives an empty id with "album", while any
        // unlisted code gives two empty strings.
        1, 25, 26, 30, 31, 32, 39, 40, 41, 43, 44, 46 -> listId.orEmpty() to "playlist"
        4 -> listId.orEmpty() to "album"
        23 -> listId.orEmpty() to "artist"
        else -> "" to ""
    }
}

class RecommendedMediaManager(
    private val getRecommendedMediaUseCase : MediaSourceUseCase
){

    private var lastRecommendedMedia: RecommendedMedia? = null

    suspend fun fetchRecommendedMedia(item: MediaSessionCompat.QueueItem) : RecommendedMedia?{
        val source = item.description.extractSource()
        val (id, type) = source.getMediaIdAndType()
        // An empty type means the source code is unmapped, so no request is sent.
        if(type.isEmpty()) return null
        if(lastRecommendedMedia?.id == id) return lastRecommendedMedia

        val getRecommendedMediaParams  = MediaSourceUseCase.Params(
            id,
            type
        )
        return getRecommendedMediaUseCase.invoke(getRecommendedMediaParams).getData()

    }

    suspend fun refreshRecommendedMedia(item: MediaSessionCompat.QueueItem){
        val source = item.description.extractSource()
        val (id, _) = source.getMediaIdAndType()
        // When the ids differ, the stored value is replaced, and it becomes null when the source
        // is unmapped.
        if(lastRecommendedMedia?.id == id) return
        lastRecommendedMedia = fetchRecommendedMedia(item)
    }
}
