/*
 * Shows audiobooks through a LatestAudioBooksViewModel in a mode taken from the arguments.
 * onCreateView binds the view model, passing it the whole argument bundle. onViewCreated then
 * binds the page state, starts the first load and adjusts visibilities. In mode 1 it also adds
 * paging, the toolbar and analytics. Item taps open the audiobook detail, and show-all opens a
 * mode 1 copy that carries the current items and page.
 */
package com.sysabex.gncplay.view.fragment.discovery

import com.sysabex.gncplay.util.FizyUtils


import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.PageListBinding
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.gncplay.view.fragment.audiobook.main.AudiobookDetailFragment
import com.sysabex.gncplay.view.fragment.base.ShortLongModeFragment
import com.sysabex.gncplay.viewModel.LatestAudioBooksViewModel
import com.sysabex.model.AudioBook
import com.sysabex.model.Page
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.transition.ToolbarOptions
import kotlin.jvm.JvmStatic

class LatestListenedAudioBookFragment : ShortLongModeFragment(),
    BaseRecyclerAdapter.ItemListener<AudioBook> {

    /**
     * Bundle.getInt yields 0 when "arg.type" is missing, which falls into the non-2 branch of
     * setDisplayMode.
     */
    private val displayMode by lazy { requireArguments().getInt("arg.type") }
    /**
     * The public getter lets AudioBookLoadMoreListener reach the view model. The binding is set in
     * onCreateView and is not cleared in this class.
     */
    var mBinding: PageListBinding? = null
        private set

    private fun setDisplayMode() {
        // For type 2, four page-state visibilities are hidden. Any other type, for example the 0
        // used by show-all, hides only the second. When pageState is not bound yet, the safe calls
        // skip everything.
        if (displayMode == 2) {
            mBinding?.pageState?.apply {
                setFirstVisibility(View.GONE)
                setSecondVisibility(View.GONE)
                setThirdVisibility(View.GONE)
                setFifthVisibility(View.GONE)
            }
        } else {
            mBinding?.pageState?.setSecondVisibility(View.GONE)
        }
    }

    private fun setLoadMore() {
        if (fragmentMode == 1) {
            mBinding?.recycler?.let {
                // This throws if no view model is bound, so it must run after onCreateView. The
                // listener casts the returned layout manager to LinearLayoutManager.
                val viewModel = mBinding!!.viewModel!!
                it.addOnScrollListener(AudioBookLoadMoreListener(this, viewModel.getLayoutManager()))
            }
        }
    }

    override fun getAnalyticsTitle(): String = FizyUtils.getTurkishString(R.string.firebase_screen_name_latest_listened_audiobooks)

    /**
     * Bu sayfada sadece "Full Mode" için title vermemiz gerekir.
     * Fakat normal ekranda yine gözükmemesi için title'ı boş yollayacağız.
     *
     * @return ToolbarOptions
     */
    override fun getToolbarOptions(): ToolbarOptions {
        val mode = requireArguments().getInt("arg.mode")
        // Only mode 1 gets a real title: THEME_NAME, or the default string when that is empty or
        // missing.
        var title: String? = if (mode == 1) {
            requireArguments().getString("THEME_NAME").let {
                if (TextUtils.isEmpty(it)) getString(R.string.title_latest_audio_books)
                else it
            }
        } else getString(R.string.title_empty)
        return ToolbarOptions.Builder().setTitle(title).build()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_latest_listened_audiobooks,
            container,
            false
        )

        val bBundle = requireArguments()
        // The view model receives the full bundle (limit, type, items, page) and this fragment as
        // its item listener.
        val adapter = LatestAudioBooksViewModel(context, this, bBundle)
        mBinding!!.viewModel = adapter

        return mBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the scroll listeners stops paging requests once the view is gone.
        mBinding?.viewModel?.release()
        mBinding?.recycler?.clearOnScrollListeners()
    }

    override fun onShowAllClick(audioBooks: ArrayList<AudioBook>?) {
        // The current page (null if unbound) and the tapped items go into a mode 1, type 0
        // instance with limit -1, shown by an ADD transaction.
        val pages = mBinding?.viewModel?.page
        showFragment(
            FragmentConfig.FragmentTransactionBuilder(context)
                .setFragment(create(1, -1, audioBooks, 0, pages))
                .setTransactionType(TransactionType.ADD)
                .build())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The page state is bound before setDisplayMode, which edits it through the binding. The
        // toolbar only applies when the view state mode is 1.
        mBinding!!.pageState = fragmentModeVM
        mBinding?.viewModel?.loadInitial()

        setDisplayMode()
        setLoadMore()
        if (fragmentModeVM.mode == 1) setToolbar(mBinding!!.toolbar)
        sendAnalytics()
    }

    override fun sendAnalytics() {
        // Only mode 1 reports the screen, sending the same title to Firebase and
        // AnalyticsManagerV1.
        if (fragmentMode == 1) {
            val title = analyticsTitle
            sendFirebaseScreenView(title)
            AnalyticsManagerV1.sendScreenName(title,null)
        }

    }

    override fun onItemClick(position: Int, audioBook: AudioBook) {
        showFragment(
            FragmentConfig.FragmentTransactionBuilder(context)
                .setFragment(AudiobookDetailFragment.getInstance(audioBook.id))
                .setTransactionType(TransactionType.ADD)
                .build())

    }

    companion object {
        @JvmStatic
        fun newInstance(
            @ShortLongModeFragment.FragmentMode fullMode: Int,
            limitCount: Int,
            @LatestListenedSongFragment.TypeMode type: Int
        ): LatestListenedAudioBookFragment {
            // New instances carry no items and no page.
            return create(fullMode, limitCount, null, type, null)
        }

        private fun create(
            fullMode: Int,
            limitCount: Int,
            theme: ArrayList<AudioBook>?,
            @LatestListenedSongFragment.TypeMode type: Int,
            pages: Page?
        ): LatestListenedAudioBookFragment {//ASIL OBJE
            val fragment = LatestListenedAudioBookFragment()
            val bundle = Bundle()
            // Mode and type drive the logic above. The limit, page and items reach the view model
            // only through the bundle.
            bundle.putInt("arg.mode", fullMode)
            bundle.putInt("arg.type", type)
            bundle.putInt("arg.item.limit", limitCount)
            bundle.putParcelable("arg.pages", pages)
            bundle.putParcelableArrayList("arg.data", theme)
            fragment.arguments = bundle
            return fragment
        }
    }
}
