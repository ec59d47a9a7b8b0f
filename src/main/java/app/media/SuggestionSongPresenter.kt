/*
 * Keeps suggested songs for a playlist, fetched from a suggestion use case keyed by a seed song,
 * and shows them through a ConcatAdapter. setCurrentSongs picks the seed and fetches first; once
 * that yields new items, setupAdapters attaches a title row, the suggestion list and a refresh
 * footer. Each fetch drops songs already in the playlist or already suggested. Picking a
 * suggestion adds it to the playlist, removes it, makes it the seed and loads more.
 */
package app.media

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.ConcatAdapter
import com.sysabex.api.getData
import com.sysabex.gncplay.util.ActionDispatcherHolder
import com.sysabex.gncplay.util.ClosableArrayList
import com.sysabex.gncplay.util.CloseableList
import app.album.AbstractMediaItem
import com.sysabex.gncplay.util.MediaRestrictions
import com.sysabex.gncplay.view.activity.base.BaseActivity
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter
import com.sysabex.gncplay.view.adapter.recyclerAdapter.SuggestedSongAdapter
import com.sysabex.model.Playlist
import com.sysabex.model.Song
import com.sysabex.model.base.BaseMedia
import app.extensions.PlayerUiHelpers
import com.sysabex.model.base.MediaItem
import app.playlist2.AddToPlaylistPayload
import app.playlist3.AddSongsToPlaylistRemote
import app.playlist3.SongMediaUseCase
import app.playlist3.SuggestionParams
import app.playlist4.PlaylistRepositoryImpl
import app.playlists.ContextStrings
import app.playlists.LifecycleScopeProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SuggestionSongPresenter(
	private val context: Context,
	private val mergeAdapter: ConcatAdapter,
	private val playlist: Playlist, /* Playlist to add the suggested song */
	private val suggestedSongListener: SuggestionListener,
	private val playListSongController: SongListHolder /* PlaylistSongController to check song is in the playlist */
) : PlaylistSupport(), SuggestionAdapter.UpdateListener {

	val tag: String = "SuggestionSong"
	/**
	 * Backing list for the suggestion adapter; each change is followed by notifyDataSetChanged so
	 * the rows match it.
	 */
	private val suggestedSongs = CloseableList<MediaItem<BaseMedia>>()
	/**
	 * Main dispatcher, so fetched results touch suggestedSongs and the adapters on the UI thread.
	 */
	private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + Job())
	private val suggestionService: SongMediaUseCase
	val suggestionSource: AddSongsToPlaylistRemote
	/**
	 * Seed for every fetch; set by setCurrentSongs and replaced by each selected suggestion.
	 */
	var currentSong: Song? = null // Song the suggestions are fetched for
		private set
	val adapter: LinearRecyclerAdapter<com.sysabex.model.base.BaseMedia>

	init {
		val stringProvider = ContextStrings(context)
		val playListService = PlaylistRepositoryImpl(stringProvider)
		suggestionService = SongMediaUseCase(context, playListService)
		val actionDispatcher = ActionDispatcherHolder.actionDispatcher
		suggestionSource = AddSongsToPlaylistRemote(playListService, actionDispatcher)

		adapter = SuggestedSongAdapter(
			suggestedSongs,
			this,
			5,
			playlist,
			MediaRestrictions.getSuggestionLayout(playlist)
		)
	}

	fun getSuggestionMedia(): List<BaseMedia> {
		return suggestedSongs.map { it.item }
	}

    override fun requestSuggestions(suggestionEndListener: SuggestionAdapter.EndListener) {
        scope.launch {
            // With no seed song yet, an empty id is sent.
            val songId = currentSong?.id ?: ""
            val newSuggestedSongList = fetchSuggestions(songId)

            if (newSuggestedSongList.isNotEmpty()) {
                newSuggestedSongList.shuffle()

                val uniqueItems = filterSuggestions(newSuggestedSongList)

				// Existing suggestions are reshuffled too, and the new ones go to the front, so a
				// refresh shows fresh songs first.
				suggestedSongs.shuffle()
                suggestedSongs.addAll(0, uniqueItems)
                adapter.notifyDataSetChanged()
            }

            // Called even when nothing new arrived, so the footer icon always stops spinning.
            suggestionEndListener.onEnd()
        }
    }

	override fun onSongSelected(playlist: Playlist, baseMedia: BaseMedia, position: Int, count: Int) {
		suggestedSongListener.onSongSelected(playlist, baseMedia, position, count)
		// The caller is told first, then the song is added to the playlist, and only then is it
		// removed from the suggestions, which reseeds and loads more.
		addToPlaylist(baseMedia)
		removeSuggestedSong(baseMedia)
	}

	override fun onSongsChanged(baseMedia: BaseMedia, mediaList: ArrayList<BaseMedia>) {
		suggestedSongListener.onSongsChanged(baseMedia, mediaList)
	}

	fun setCurrentSongs(songList: List<Song>?, fromFirst: Boolean) {
		// With songs [a, b, c], fromFirst true seeds with a and false with c; a null or empty list
		// leaves no seed.
		currentSong = if (fromFirst) {
			songList?.firstOrNull()
		} else {
			songList?.lastOrNull()
		}

		scope.launch {
			val media = currentSong?.id ?: ""

			val newSuggestedSongList = fetchSuggestions(media)

			if (newSuggestedSongList.isNotEmpty()) {
				val uniqueItems = filterSuggestions(newSuggestedSongList)
				if (uniqueItems.isNotEmpty()) {
					suggestedSongs.addAll(uniqueItems)
					setupAdapters()
				}
			}
		}
	}

	/**
	 * Gives the controller the new playlist contents, then prunes suggestions now in it.
	 */
	fun applyUpdates(updatedList: CloseableList<MediaItem<BaseMedia>>) {
		playListSongController.setSongList(updatedList)
		suggestedSongs.removeAll(suggestedSongs.filter { playListSongController.containsSong(it) })
		adapter.notifyDataSetChanged()
	}

	private fun setupAdapters() {
        // Keeps later fetches from adding the three adapters a second time.
        val isAdapterAddedIntoList = mergeAdapter.adapters.contains(adapter)
        if (isAdapterAddedIntoList) {
            adapter.notifyDataSetChanged()
            return
        }

		mergeAdapter.addAdapter(TitleAdapter())
		mergeAdapter.addAdapter(adapter)
		mergeAdapter.addAdapter(SuggestionAdapter(this))

		adapter.notifyDataSetChanged()
	}

	private fun loadMoreSuggestions() {
		// Stops growing once more than 200 suggestions are held.
		if (suggestedSongs.size > 200) {
			return
		}

		scope.launch {
			// Non-null here because removeSuggestedSong sets currentSong just before calling this.
			val songId = currentSong!!.id

			val newSuggestedSongList = fetchSuggestions(songId)
			if (newSuggestedSongList.isNotEmpty()) {

				val uniqueItems = filterSuggestions(newSuggestedSongList)

				suggestedSongs.addAll(uniqueItems)
				adapter.notifyDataSetChanged()
				Log.i(tag, "suggestionSongListSize : ${suggestedSongs.size}")
			}
		}
	}

	private fun addToPlaylist(media: BaseMedia) {
		val mediaList = ArrayList<BaseMedia>().apply {
			add(media)
		}

		val addToPlaylistPayload = AddToPlaylistPayload(playlist, mediaList, false)
		val serviceUIScope = LifecycleScopeProvider.getScope()

		serviceUIScope.launch {
			suggestionSource.execute(addToPlaylistPayload)
		}
	}

	private fun filterSuggestions(newSuggestedSongList: List<AbstractMediaItem<BaseMedia>>): List<AbstractMediaItem<BaseMedia>> {
		return newSuggestedSongList.filter { !playListSongController.containsSong(it) && !containsSong(it) }
	}

	private suspend fun fetchSuggestions(songId: String): ArrayList<AbstractMediaItem<BaseMedia>> {
		val result = suggestionService(SuggestionParams(songId))
		// A result that is not an ArrayList becomes an empty list, which callers treat as nothing
		// new.
		val mediaList = result.getData() as? ArrayList<AbstractMediaItem<BaseMedia>> ?: arrayListOf()

		for (mediaItem in mediaList) {
			// The cast needs context to be a BaseActivity.
			PlayerUiHelpers.syncSelectedState(mediaItem, context as BaseActivity)
		}

		return mediaList
	}

	private fun containsSong(song: AbstractMediaItem<BaseMedia>): Boolean {
		// Matches by mediaId, so a different item object for the same song still counts as a
		// duplicate.
		return suggestedSongs.any { it.mediaId == song.mediaId }
	}

	private fun removeSuggestedSong(song: BaseMedia) {
		this.currentSong = song as Song
		// The list holds wrapping items, so the match is made by id.
		val suggestedSong = suggestedSongs.first { it.mediaId == song.id }

		suggestedSongs.remove(suggestedSong)
		adapter.notifyDataSetChanged()
		loadMoreSuggestions()
	}
}
