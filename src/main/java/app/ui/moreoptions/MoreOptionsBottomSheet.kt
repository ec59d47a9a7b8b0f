package app.ui.moreoptions

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData

/**
 * Base bottom sheet that reads its [MoreOptionsData] from the fragment arguments.
 */
open class MoreOptionsBottomSheet : BottomSheetDialogFragment() {

    /**
     * Read once on first access. Null when no arguments are set or the "moreOptionsData" key is
     * absent.
     */
    val moreOptionsData: MoreOptionsData? by lazy {
        arguments?.let {
            BundleCompat.getParcelable(it, "moreOptionsData", MoreOptionsData::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before the dialog is created, or the theme is not applied.
        setStyle(STYLE_NORMAL, R.style.FizyTransparentBottomSheetDialogTheme)
    }

    /**
     * Set the returned Bundle as arguments before the sheet is shown.
     */
    fun createArguments(moreOptionsData: MoreOptionsData) =
        bundleOf(
            "moreOptionsData" to moreOptionsData
        )

    // Adds the sheet only if none with the same tag is already attached
    fun show(manager: FragmentManager) {
        // The tag is the runtime class name, so each subclass is de-duplicated separately.
        val previousFragment = manager.findFragmentByTag(javaClass.name)
        if (previousFragment == null) {
            val transaction = manager.beginTransaction()
            transaction.add(this, javaClass.name)
            transaction.commit()
        }
    }
}
