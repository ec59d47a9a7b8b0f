/*
 * Builds the stories bar's config. The builder collects the shared STRConfig settings plus a group
 * styling and a bar styling, each starting from its own builder's defaults. The constructor takes
 * both stylings once, so builder changes made after build do not reach an existing config.
 */
package com.fentavio.peltedor.config

import androidx.annotation.Keep
import com.fentavio.peltedor.config.styling.bar.PeltedorBarStyling
import com.fentavio.peltedor.config.styling.group.PeltedorDaldeLiaStyling

/**
 * Config of the stories bar (PeltedorView).
 */
@Keep
class PeltedorConfig internal constructor(builder: Builder) : STRConfig(builder) {

    @Keep
    class Builder : STRConfig.Builder<Builder>() {
        /**
         * Default group styling, kept unless setDaldeLiaStyling replaces it.
         */
        internal var daldeLiaStyling: PeltedorDaldeLiaStyling = PeltedorDaldeLiaStyling.Builder().build()
        internal var barStyling: PeltedorBarStyling = PeltedorBarStyling.Builder().build()

        /**
         * Setters return the same builder so calls can be chained before build.
         */
        fun setCustomParameter(parameter: String?): Builder = apply { this.customParameter = parameter }

        fun setLabels(labels: Set<String>?): Builder = apply { this.labels = labels }

        fun setDaldeLiaStyling(styling: PeltedorDaldeLiaStyling): Builder = apply { this.daldeLiaStyling = styling }

        fun setBarStyling(styling: PeltedorBarStyling): Builder = apply { this.barStyling = styling }

        override fun build(): PeltedorConfig = PeltedorConfig(this)
    }

    /**
     * Read from the builder while this config is constructed, after the STRConfig part has copied
     * the shared settings.
     */
    internal val group: PeltedorDaldeLiaStyling = builder.daldeLiaStyling
    internal val bar: PeltedorBarStyling = builder.barStyling
}
