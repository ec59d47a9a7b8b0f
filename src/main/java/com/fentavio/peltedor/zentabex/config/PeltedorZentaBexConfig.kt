/*
 * Builds the zenta-bex config on top of STRConfig. The nested Builder collects story, bar and
 * group styling plus an optional item cap, and build() passes the Builder itself to the
 * constructor, whose property initializers read those values. Orientation is stored inside the bar
 * styling object, so getOrientation and setOrientation both go through bar.
 */
package com.fentavio.peltedor.zentabex.config

import androidx.annotation.Keep

import com.fentavio.peltedor.DaldeLiaListOrientation
import com.fentavio.peltedor.config.STRConfig
import com.fentavio.peltedor.zentabex.config.bar.PeltedorZentaBexBarStyling
import com.fentavio.peltedor.zentabex.config.customization.PeltedorZentaBexCustomization
import com.fentavio.peltedor.zentabex.config.group.PeltedorZentaBexGroupStyling

import styling.AudioBooksTabData

@Keep
class PeltedorZentaBexConfig internal constructor(builder: Builder) : STRConfig(builder) {

    @Keep
    class Builder : STRConfig.Builder<Builder>() {
        override var storyStyling: AudioBooksTabData = PeltedorZentaBexCustomization.Builder().build()
        /**
         * Built once per Builder, so every config built from the same Builder without a
         * setZentaBexBarStyling call gets this same instance.
         */
        internal var barStyling = PeltedorZentaBexBarStyling.Builder().build()
        internal var groupStyling: PeltedorZentaBexGroupStyling =
            PeltedorZentaBexGroupStyling.Builder().build()
        /**
         * Null means no cap was set; setMaxItemCount stores any Int as given, with no range check.
         */
        internal var maxItemCount: Int? = null

        fun setZentaBexStyling(styling: PeltedorZentaBexCustomization): Builder =
            apply { this.storyStyling = styling }

        fun setZentaBexBarStyling(styling: PeltedorZentaBexBarStyling): Builder =
            apply { this.barStyling = styling }

        fun setZentaBexGroupStyling(styling: PeltedorZentaBexGroupStyling): Builder =
            apply { this.groupStyling = styling }

        fun setMaxItemCount(maxItems: Int): Builder = apply { this.maxItemCount = maxItems }
        override fun build(): PeltedorZentaBexConfig {
            return PeltedorZentaBexConfig(this)
        }
    }

    /**
     * Holds the same object the Builder held, not a copy, so setOrientation changes it for the
     * Builder and for any other config sharing it.
     */
    internal var bar: PeltedorZentaBexBarStyling = builder.barStyling
    internal var group: PeltedorZentaBexGroupStyling = builder.groupStyling
    internal var maxItemCount = builder.maxItemCount

    /**
     * When story is not a PeltedorZentaBexCustomization, each read builds a fresh default, so
     * changes made through this value are not kept.
     */
    internal val zentaBexStyling: PeltedorZentaBexCustomization
        get() = story as? PeltedorZentaBexCustomization
            ?: PeltedorZentaBexCustomization.Builder().build()

    internal fun hasSidebar(): Boolean {
        // True when at least one of the two buttons is visible; with the default from
        // zentaBexStyling this depends only on that default's flags.
        return zentaBexStyling.isLikeButtonVisible || zentaBexStyling.isShareButtonVisible
    }

    override fun getOrientation() = bar.orientation

    internal fun setOrientation(orientation: DaldeLiaListOrientation) {
        bar.orientation = orientation
    }
}
