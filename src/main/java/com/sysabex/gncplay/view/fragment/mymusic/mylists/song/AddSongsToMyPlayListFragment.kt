/*
 * Shows a searchable, paged list of songs that the user can add to a playlist or play. A view
 * model built from the fragment arguments holds the list, the query and the ids already added. The
 * fragment observes the view model's songs, binds each one and hands the list to a suggestion
 * adapter. Typing restarts the search and resets paging, and scrolling asks the view model for the
 * next page. A fast-search hit is played only after its full song details are fetched in a
 * coroutine.
 */
package com.sysabex.gncplay.view.fragment.mymusic.mylists.song

import suggestions.SuggestionCallbacks
import metadata.MediaMetadataUtil
import viewmodel.AddSongsToMyPlayListViewModel
import viewmodel.AddSongsToMyPlayListViewModelFactory
import pagination.PaginationScrollListener
import media.MediaHelper
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.api.getData
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.SuggestionList
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter
import com.sysabex.gncplay.view.adapter.recyclerAdapter.SuggestionRecyclerAdapter
import com.sysabex.gncplay.view.fragment.base.UiControllerBaseFragment
import com.sysabex.model.FastSearch
import com.sysabex.model.Playlist
import com.sysabex.model.Song
import com.sysabex.model.base.BaseMedia
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import databinding.FragmentAddSongsToMyPlayListBinding
import app.media2.SongDetailUseCase
import app.media2.SongInfoParams
import app.repository.SongApi
import com.sysabex.gncplay.transition.ToolbarOptions

/**
 * A fragment representing a list of Items.
 */
class AddSongsToMyPlayListFragment : UiControllerBaseFragment(), SuggestionCallbacks {

    /**
     * Set in onCreateView; the binding getter below throws if it is read while this is null.
     */
    private var _binding: FragmentAddSongsToMyPlayListBinding? = null
    private lateinit var getSongInfoUseCase: SongDetailUseCase
    /**
     * Assigned in setSongList, which onViewCreated calls before setSearch, because the text
     * watcher resets this listener on every edit.
     */
    private lateinit var loadMoreListener: PaginationScrollListener
    lateinit var addSongsToMyPlayListViewModel: AddSongsToMyPlayListViewModel

    /**
     * Holds the running fast-search lookup so that a second tap cancels the first before starting
     * its own.
     */
    private var job: Job? = null

    private val binding get() = _binding!!

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.Builder()
            .setSearchVisible(false)
            .setMenuVisible(false)
            .setTitle(getString(R.string.add_song_title))
            .build()
    }

    override fun sendAnalytics() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory receives the bundle written by newInstance, and the view model is scoped to
        // this fragment so it outlives view recreation.
        addSongsToMyPlayListViewModel = ViewModelProvider(
            this, AddSongsToMyPlayListViewModelFactory(
                requireContext(),
                arguments
            )
        )[AddSongsToMyPlayListViewModel::class.java]
        val repo = SongApi()
        getSongInfoUseCase = SongDetailUseCase(repo)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentAddSongsToMyPlayListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbar(binding.toolbar)

        setSongList()
        setSearch()
    }

    private fun playFastSearch(fastSearch: FastSearch) {
        // Cancelling first means only the latest tapped result can start playback.
        job?.cancel()
        job = lifecycleScope.launch {
            val song: Song? = getSongInfoUseCase(SongInfoParams(fastSearch.id)).getData()
            // Throws if the job was cancelled while the details were loading, so a stale result is
            // dropped before it reaches playWithQueue.
            yield()
            if (song != null) {
                // The queue holds just the fetched song, and the source is seeded from it and the
                // view model's source id.
                val queue = arrayListOf<BaseMedia>(song)
                val source = mediaSourceCreator.createSourceForSeed(
                    42,
                    addSongsToMyPlayListViewModel.getSourceId()
                )
                playWithQueue(song, queue, source.sourceString, source.mediaSource)
            }
        }
    }

    private fun setSearch() {
        binding.searchEText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                addSongsToMyPlayListViewModel.search(s.toString())
                // Paging starts fresh for each new query, so the listener's state from the
                // previous results is not reused.
                loadMoreListener.reset()
            }
        })
    }

    private fun setSongList() {
        // The adapter starts with an empty list and also gets the target playlist and the ids
        // already added to it.
        val adapter =
            SuggestionRecyclerAdapter(
                SuggestionList(),
                this,
                -1,
                addSongsToMyPlayListViewModel.getPlaylist(),
                addSongsToMyPlayListViewModel.getAddedIds()
            )
        binding.songsRecyclerView.adapter = adapter
        // Tied to the view lifecycle, so updates stop once the view is destroyed; each emission
        // binds every song and then replaces the adapter's items.
        addSongsToMyPlayListViewModel.songsLiveData.observe(viewLifecycleOwner) { songs ->
            songs.forEach { MediaHelper.bind(it, mActivity) }
            adapter.setItems(songs)
        }
        // LoadMoreListener casts this to LinearLayoutManager, so the recycler's layout must supply
        // one or construction fails.
        loadMoreListener = LoadMoreListener(binding.songsRecyclerView.layoutManager)
        binding.songsRecyclerView.addOnScrollListener(loadMoreListener)
    }

    override fun onMediaDataUpdated(
        mediaMetadataCompat: MediaMetadataCompat?,
        isPlaying: Boolean,
        position: Int
    ) {
        // Metadata is applied only when the current adapter is a LinearRecyclerAdapter; any other
        // adapter is left untouched.
        when (val adapter = binding.songsRecyclerView.adapter) {
            is LinearRecyclerAdapter<*> -> {
                MediaMetadataUtil.updateMetadata(mediaMetadataCompat, adapter.items)
            }
        }
    }

    override fun addSong(
        playlist: Playlist,
        addedMedia: BaseMedia,
        position: Int,
        holderAdapterPosition: Int
    ) {
        // The view model records the addition first, then only the tapped row is redrawn, using
        // its holder position.
        addSongsToMyPlayListViewModel.addSongToPlaylist(addedMedia)
        when (val adapter = binding.songsRecyclerView.adapter) {
            is SuggestionRecyclerAdapter -> adapter.updateItem(holderAdapterPosition)
        }
    }

    override fun playSuggestedSongs(startMedia: BaseMedia, mediaList: ArrayList<BaseMedia>) {
        // A FastSearch item carries only an id, so it goes through the detail lookup; any other
        // item plays at once with the list it came from.
        if (startMedia is FastSearch)
            playFastSearch(startMedia)
        else {
            val source = mediaSourceCreator.create(45)
            playWithQueue(startMedia, mediaList, source.sourceString, source.mediaSource)
        }
    }

    companion object {
        fun newInstance(
            songList: ArrayList<BaseMedia>,
            playList: Playlist
        ): AddSongsToMyPlayListFragment {
            // The view model factory later reads this bundle from arguments in onCreate.
            val bundle = Bundle()
            val fragment = AddSongsToMyPlayListFragment()
            bundle.putParcelableArrayList("suggestionsonglist", songList)
            bundle.putParcelable("playlist", playList)
            fragment.arguments = bundle
            return fragment
        }
    }

    inner class LoadMoreListener(layoutManager: RecyclerView.LayoutManager?) :
        PaginationScrollListener(layoutManager as LinearLayoutManager) {
        /**
         * Called by the base scroll listener when more items are needed; the view model fetches
         * and emits the next page.
         */
        override fun onLoadMore() {
            addSongsToMyPlayListViewModel.loadMore()
        }
    }

}
