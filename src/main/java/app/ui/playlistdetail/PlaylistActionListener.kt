/*
 * Callback for playlist actions; onSuccess is required, while dismiss does nothing by default.
 */
package app.ui.playlistdetail

interface PlaylistActionListener {
    fun onSuccess()
    fun dismiss() {}
}
