/*
 * Holds the stories bar's paddings. The builder starts from 4 dp at the edges and 8 dp between
 * items, and build copies them.
 */
package com.fentavio.peltedor.config.styling.bar

import androidx.annotation.Keep

/**
 * Paddings of the stories bar, in dp.
 */
@Keep
class PeltedorBarStyling internal constructor(
    internal val horizontalEdgePadding: Int,
    internal val horizontalPaddingBetweenItems: Int
) {
    @Keep
    class Builder {
        /**
         * Default edge padding in dp, kept unless setHorizontalEdgePadding is called.
         */
        private var horizontalEdgePadding: Int = 4
        private var horizontalPaddingBetweenItems: Int = 8

        fun setHorizontalEdgePadding(padding: Int): Builder = apply { this.horizontalEdgePadding = padding }

        fun build(): PeltedorBarStyling = PeltedorBarStyling(horizontalEdgePadding, horizontalPaddingBetweenItems)
    }
}
