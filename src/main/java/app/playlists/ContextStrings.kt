package app.playlists

import android.content.Context

/**
 * [StringResolver] backed by a [Context].
 */
class ContextStrings(private var context: Context?) : StringResolver(context)
