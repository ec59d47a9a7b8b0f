package shortcuts

import android.content.Context
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.PopupDialogs
import popup.DialogCallbacks

/** Dialogs the account screen opens from its rows. */
object Shortcuts {

    /** Asks the user to confirm signing out; [onConfirm] runs only when they approve. */
    @JvmStatic
    fun showLogoutConfirm(context: Context, onConfirm: () -> Unit) {
        PopupDialogs.showConfirmDialog(
            context,
            context.getString(R.string.msg_approve_logout),
            R.string.approve,
            R.string.cancel,
            object : DialogCallbacks.ConfirmCallback {
                override fun onConfirm(input: String) = onConfirm()
            }
        )
    }
}
