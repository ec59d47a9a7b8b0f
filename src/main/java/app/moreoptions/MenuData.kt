package app.moreoptions

import com.sysabex.model.Artist

/**
 * Contains data for various actions.
 * @param artist The related artist, if any.
 */
data class MenuData(
    val artist: Artist? = null
)
