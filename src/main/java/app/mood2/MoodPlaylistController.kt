/*
 * Builds five selectable moods plus a no-mood entry, and fills a grid adapter with playlists
 * fetched for a chosen mood. loadPlaylists clears the shared list, requests that mood's playlists,
 * converts and shuffles them into the list, and then runs the caller's callback. A generation
 * counter lets only the newest successful load fill the list. release calls clearListener on the
 * adapter and drops the layout manager.
 */
package app.mood2

import android.content.Context
import android.content.res.Resources
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.toPlaylistItem
import app.paging.PageBindingAdapters
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.ApiCallback
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.model.Playlist
import com.sysabex.model.api.ApiResponse
import com.sysabex.model.api.RetrofitAPI
import retrofit2.Call
import retrofit2.Response
import app.carousel.BaseCarouselItem
import app.ui.decor.GridSpacingDecoration
import kotlin.random.Random

class MoodPlaylistController(
    private val context: Context,
    listener: BaseRecyclerAdapter.ItemListener<Playlist>
) {

    private val resources: Resources = context.resources
    /**
     * This list is given to the adapter and changed in place, so each change is followed by
     * notifyDataSetChanged.
     */
    private val playlists: ArrayList<BaseCarouselItem<Playlist>> = ArrayList()
    val adapter: BaseRecyclerAdapter<BaseCarouselItem<Playlist>, Playlist> =
        BaseRecyclerAdapter(
            playlists,
            R.layout.row_most_popular,
            listener,
            50,
            1
        )
    /**
     * The span count is read from the context once and is shared by the layout manager and by
     * every decoration that itemDecoration returns.
     */
    private val spanCount: Int = PageBindingAdapters.computeItemsPerRowFromContext(context)
    private var layoutManager: GridLayoutManager? = GridLayoutManager(context, spanCount)
    private val moods: Array<Mood2>
    private val noMood: Mood2
    /**
     * -1 before any pick, so the first draw can never match it.
     */
    private var lastIndex: Int = -1
    /**
     * Incremented on each load; a success response is applied only while its captured value still
     * matches.
     */
    private var loadGeneration: Int = 0

    init {
        val neutral = Mood2(
            MoodTypes.getNeutral(),
            R.drawable.ic_07_notr,
            resources.getString(R.string.mood_neutral),
            FizyUtils.getTurkishString(R.string.mood_neutral)
        )
        val angry = Mood2(
            MoodTypes.getAngry(),
            R.drawable.ic_01_kizgin,
            resources.getString(R.string.mood_angry),
            FizyUtils.getTurkishString(R.string.mood_angry)
        )
        val happy = Mood2(
            MoodTypes.getHappy(),
            R.drawable.ic_04_mutlu,
            resources.getString(R.string.mood_happy),
            FizyUtils.getTurkishString(R.string.mood_happy)
        )
        val sad = Mood2(
            MoodTypes.getSad(),
            R.drawable.ic_05_uzgun,
            resources.getString(R.string.mood_sad),
            FizyUtils.getTurkishString(R.string.mood_sad)
        )
        val surprised = Mood2(
            MoodTypes.getSurprised(),
            R.drawable.ic_06_saskin,
            resources.getString(R.string.mood_surprised),
            FizyUtils.getTurkishString(R.string.mood_surprised)
        )
        // The order of this array sets the indexes that getMood uses.
        moods = arrayOf(neutral, angry, happy, sad, surprised)
        // Stands for no selection, with drawable id 0 and an empty display name.
        noMood = Mood2(MoodTypes.getNone(), 0, "", "no mood")
    }

    val itemDecoration: RecyclerView.ItemDecoration
        get() = GridSpacingDecoration(context, spanCount)

    fun getLayoutManager(): GridLayoutManager? = layoutManager

    fun getContext(): Context = context

    /**
     * Unknown codes fall back to noMood, the same as the none code.
     */
    fun getMood(moodType: Int): Mood2 = when (moodType) {
        MoodTypes.getNone() -> noMood
        MoodTypes.getNeutral() -> moods[0]
        MoodTypes.getAngry() -> moods[1]
        MoodTypes.getHappy() -> moods[2]
        MoodTypes.getSad() -> moods[3]
        MoodTypes.getSurprised() -> moods[4]
        else -> noMood
    }

    fun loadPlaylists(moodType: Int, moodResult: () -> Unit) {
        playlists.clear()
        adapter.notifyDataSetChanged()
        // Incrementing before the none check also invalidates any response still in flight, so
        // choosing no mood leaves the list empty.
        val generation = ++loadGeneration
        if (moodType == MoodTypes.getNone()) {
            moodResult()
            return
        }

        RetrofitAPI.getInstance().getService().listByMood(moodType).enqueue(object : ApiCallback<ApiResponse<ArrayList<Playlist>>>() {
            // Failures are not checked against the generation, so the callback also runs when a
            // superseded request fails.
            override fun handleError(call: Call<ApiResponse<ArrayList<Playlist>>>?, t: Throwable?) {
                moodResult()
            }

            override fun onSuccess(
                call: Call<ApiResponse<ArrayList<Playlist>>>?,
                response: Response<ApiResponse<ArrayList<Playlist>>>?
            ) {
                if (generation != loadGeneration) return
                val result = response?.body()?.result
                // A null or empty result leaves the list as loadPlaylists cleared it, and only the
                // callback runs.
                if (result != null && result.isNotEmpty()) {
                    result.forEach { playlist ->
                        playlists.add(playlist.toPlaylistItem(context))
                    }
                    playlists.shuffle()
                    adapter.notifyDataSetChanged()
                }
                moodResult()
            }
        })
    }

    fun getRandomMood(): Mood2 {
        val index = nextMoodIndex()
        return moods[index]
    }

    // Picks a random mood index that differs from the previous pick
    private fun nextMoodIndex(): Int {
        var randomIndex: Int
        // With five moods, each draw repeats the previous index with a chance of 1 in 5, so the
        // loop usually ends within one or two draws.
        do {
            randomIndex = Random.nextInt(0, moods.size)
        } while (randomIndex == lastIndex)
        lastIndex = randomIndex
        return lastIndex
    }

    fun hasPlaylists(): Boolean = playlists.size > 0

    /**
     * After this call, getLayoutManager returns null.
     */
    fun release() {
        adapter.clearListener()
        layoutManager = null
    }
}
