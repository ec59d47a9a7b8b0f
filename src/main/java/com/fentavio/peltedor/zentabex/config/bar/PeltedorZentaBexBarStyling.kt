/*
 * Holds layout values for the zenta-bex bar, made by a chained Builder. Edge paddings get defaults
 * when the Builder is created, while between-item paddings stay null until set and are resolved
 * only when their getters run.
 */
package com.fentavio.peltedor.zentabex.config.bar

import androidx.annotation.Keep

import app.screen.toRoundedPxZ

import com.fentavio.peltedor.DaldeLiaListOrientation

/**
 * As a data class, equals and hashCode include the mutable orientation, so changing it changes
 * both.
 */
@Keep
data class PeltedorZentaBexBarStyling(
    internal var orientation: DaldeLiaListOrientation,
    internal var section: Int,
    internal var horizontalEdgePadding: Int,
    internal var verticalEdgePadding: Int,
    private val horizontalPaddingBetweenItems: Int?,
    private val verticalPaddingBetweenItems: Int?
) {
    @Keep
    class Builder {
        /**
         * No setter exists for orientation, so every built instance starts Horizontal and changes
         * only through its orientation property.
         */
        private var orientation: DaldeLiaListOrientation = DaldeLiaListOrientation.Horizontal
        private var section: Int = 1
        /**
         * The default is 8 passed through toRoundedPxZ, evaluated once per Builder.
         */
        private var horizontalEdgePadding: Int = 8.toRoundedPxZ()
        private var verticalEdgePadding: Int = 8.toRoundedPxZ()
        private var horizontalPaddingBetweenItems: Int? = null
        private var verticalPaddingBetweenItems: Int? = null


        fun setSection(section: Int) = apply { this.section = section }
        fun setHorizontalEdgePadding(horizontalEdgePadding: Int) = apply { this.horizontalEdgePadding = horizontalEdgePadding }
        fun setVerticalEdgePadding(verticalEdgePadding: Int) = apply { this.verticalEdgePadding = verticalEdgePadding }
        /**
         * Only null triggers the getter fallback, so setting 0 keeps 0 instead of the default.
         */
        fun setHorizontalPaddingBetweenItems(
            horizontalPaddingBetweenItems: Int
        ) = apply { this.horizontalPaddingBetweenItems = horizontalPaddingBetweenItems }
        fun setVerticalPaddingBetweenItems(
            verticalPaddingBetweenItems: Int
        ) = apply { this.verticalPaddingBetweenItems = verticalPaddingBetweenItems }

        fun build(): PeltedorZentaBexBarStyling = PeltedorZentaBexBarStyling(
            orientation = orientation,
            section = section,
            horizontalEdgePadding = horizontalEdgePadding,
            verticalEdgePadding = verticalEdgePadding,
            horizontalPaddingBetweenItems = horizontalPaddingBetweenItems,
            verticalPaddingBetweenItems = verticalPaddingBetweenItems
        )
    }

    // Unset paddings between items fall back to 12
    internal fun getHorizontalPaddingBetweenItems(): Int = horizontalPaddingBetweenItems ?: 12.toRoundedPxZ()
    /**
     * The fallback is recomputed on every call and never stored, so the field stays null.
     */
    internal fun getVerticalPaddingBetweenItems(): Int = verticalPaddingBetweenItems ?: 12.toRoundedPxZ()
}
