/*
 * Builds the look of one group in the stories bar. The builder starts from defaults: large size, a
 * 12 sp title, a light grey icon background, a white pin icon, and black and grey title colours.
 * Each setter overwrites one value, and build copies the current values into the styling's
 * read-only fields.
 */
package com.fentavio.peltedor.config.styling.group

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import androidx.annotation.Keep
import com.fentavio.peltedor.DaldeLiaSize

/**
 * Look of one group in the stories bar. titleTextSize is (unit, size), the unit a TypedValue
 * COMPLEX_UNIT_* value; null parts keep the default. Seen groups get titleSeenColor, the others
 * titleNotSeenColor.
 */
@Keep
class PeltedorDaldeLiaStyling internal constructor(
    internal val size: DaldeLiaSize,
    internal val titleTextSize: Pair<Int?, Int?>,
    internal val iconBackgroundColor: Int,
    internal val pinIconColor: Int,
    internal val titleTypeface: Typeface?,
    internal val titleNotSeenColor: Int,
    internal val titleSeenColor: Int
) {
    @Keep
    class Builder {
        private var size: DaldeLiaSize = DaldeLiaSize.Large
        /**
         * Pair(COMPLEX_UNIT_SP, 12) gives a 12 sp title; setting Pair(TypedValue.COMPLEX_UNIT_DIP,
         * 14) would give 14 dp instead.
         */
        private var titleTextSize: Pair<Int?, Int?> = Pair(TypedValue.COMPLEX_UNIT_SP, 12)
        private var iconBackgroundColor: Int = Color.LTGRAY
        private var pinIconColor: Int = Color.WHITE
        private var titleTypeface: Typeface? = null
        /**
         * Groups not yet seen get black titles and seen ones grey, unless the two setters below
         * change them.
         */
        private var titleNotSeenColor: Int = Color.BLACK
        private var titleSeenColor: Int = Color.GRAY

        fun setSize(size: DaldeLiaSize): Builder = apply { this.size = size }

        fun setTitleTextSize(textSize: Pair<Int?, Int?>): Builder = apply { this.titleTextSize = textSize }

        fun setIconBackgroundColor(color: Int): Builder = apply { this.iconBackgroundColor = color }

        fun setPinIconColor(color: Int): Builder = apply { this.pinIconColor = color }

        fun setTitleTypeface(typeface: Typeface?): Builder = apply { this.titleTypeface = typeface }

        fun setTitleNotSeenColor(color: Int): Builder = apply { this.titleNotSeenColor = color }

        fun setTitleSeenColor(color: Int): Builder = apply { this.titleSeenColor = color }

        /**
         * Each call takes a snapshot of the builder, so the same builder can go on to make other
         * stylings without changing earlier ones.
         */
        fun build(): PeltedorDaldeLiaStyling = PeltedorDaldeLiaStyling(
            size, titleTextSize, iconBackgroundColor, pinIconColor, titleTypeface, titleNotSeenColor, titleSeenColor
        )
    }
}
