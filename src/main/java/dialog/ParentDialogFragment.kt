package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.SearchInListFragment
import com.sysabex.model.base.FizyMediaSource

/**
 * The "search in list" dialog of the album, song-list and video-list screens: a full-screen dialog
 * that hosts [SearchInListFragment] (which finds the list under "search_in_list_key" in
 * GradientCache, and closes this dialog through its parent when a result is played or the search
 * is left).
 */
class ParentDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFragmentTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_search_in_list, container, false)
        root.id = R.id.container
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated dialog keeps the child the fragment manager restored.
        if (savedInstanceState == null) {
            val args = requireArguments()
            val mediaSource = BundleCompat.getParcelable(args, ARG_MEDIA_SOURCE, FizyMediaSource::class.java)
            childFragmentManager.beginTransaction()
                .replace(R.id.container, SearchInListFragment.newInstance(args.getString(ARG_LIST_NAME), mediaSource))
                .commit()
        }
    }

    fun show(manager: FragmentManager) {
        show(manager, TAG)
    }

    companion object {
        private const val TAG = "ParentDialogFragment"
        private const val ARG_LIST_NAME = "LISTE_ADI"
        private const val ARG_MEDIA_SOURCE = "extra.args.mediaSource"

        /** [listName] is the source string of the list searched in (the played result's source). */
        @JvmStatic
        fun newInstance(listName: String?, mediaSource: FizyMediaSource?): ParentDialogFragment =
            ParentDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_LIST_NAME, listName)
                    putParcelable(ARG_MEDIA_SOURCE, mediaSource)
                }
            }

        @JvmStatic
        fun create(listName: String?, mediaSource: FizyMediaSource?): ParentDialogFragment =
            newInstance(listName, mediaSource)
    }
}
