/*
 * Bottom-sheet dialog fragment with a transparent theme that opens fully expanded. On the show
 * event it finds the Material design_bottom_sheet container and forces the expanded state. Helpers
 * add the fragment to a FragmentManager at most once per class and dismiss it while allowing state
 * loss. They also toggle outside-touch cancelling and dragging once the dialog exists.
 */
package popup

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sysabex.gncplay.AppResources

@Suppress("SameParameterValue")
open class TransparentBottomSheetDialog : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            AppResources.style.FizyTransparentBottomSheetDialogTheme
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Expansion waits for the show event so that the sheet container exists when it is looked
        // up.
        dialog?.setOnShowListener { d ->
            expandBottomSheet(d)
        }
    }

    fun dismissSafely() {
        dismissAllowingStateLoss()
    }

    fun setCancelableOutside(cancelable: Boolean) {
        dialog?.setCanceledOnTouchOutside(cancelable)
    }

    fun setDraggable(draggable: Boolean) {
        // Has no effect before the dialog is created, because dialog is null then; a failed cast
        // or view lookup is ignored.
        dialog?.let { dialog ->
            try {
                val bottomSheet = (dialog as BottomSheetDialog).findViewById<View>(
                    R.id.design_bottom_sheet
                ) as FrameLayout?
                val behavior = BottomSheetBehavior.from(bottomSheet!!)
                behavior.isDraggable = draggable
            } catch (ex: Exception) {
                // Ignore
            }
        }
    }

    fun showIn(manager: FragmentManager) {
        // The class name is the tag, so showIn skips adding while an instance of the same class is
        // already attached; commitAllowingStateLoss lets this run after the state has been saved.
        val f = manager.findFragmentByTag(javaClass.name)
        if (f == null) {
            manager.beginTransaction().apply {
                add(this@TransparentBottomSheetDialog, this@TransparentBottomSheetDialog.javaClass.name)
                commitAllowingStateLoss()
            }
        }
    }

    private fun expandBottomSheet(dialog: DialogInterface) {
        try {
            val bottomSheet = (dialog as BottomSheetDialog).findViewById<View>(
                R.id.design_bottom_sheet
            ) as FrameLayout?
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Peek height equals the sheet's full height and skipCollapsed is set, so hiding goes
            // straight from expanded with no collapsed stop; any failure leaves the default
            // behaviour.
            behavior.peekHeight = bottomSheet.height
            behavior.skipCollapsed = true
        } catch (ex: Exception) {
            // Ignore
        }
    }
}
