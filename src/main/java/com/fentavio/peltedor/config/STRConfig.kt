package com.fentavio.peltedor.config

import androidx.annotation.Keep
import com.fentavio.peltedor.config.styling.story.PeltedorStoryStyling

/**
 * Settings shared by the stories bar and the other story surfaces. Values are copied from the builder
 * once, when the config is built.
 */
@Keep
abstract class STRConfig(builder: Builder<*>) {

    @Keep
    abstract class Builder<B : Builder<B>> {
        internal var customParameter: String? = null
        internal var testMode: Boolean = false
        internal var labels: Set<String>? = null
        internal var userData: Map<String, String> = emptyMap()
        internal var shareConfig: PeltedorShareConfig = PeltedorShareConfig.Builder().build()

        /**
         * In test mode the server also serves the groups marked for testing.
         */
        fun setTestMode(isTest: Boolean): Builder<B> = apply { this.testMode = isTest }

        fun setShareConfig(config: PeltedorShareConfig): Builder<B> = apply { this.shareConfig = config }

        abstract fun build(): STRConfig
    }

    /** Sent to the server with every request and event; the server keeps seen states per value. */
    internal val customParameter: String? = builder.customParameter
    internal val testMode: Boolean = builder.testMode
    /** Segments: groups that carry labels are served only when one of them is asked for. */
    internal val labels: Set<String>? = builder.labels
    /** Values put in place of @{key} placeholders of the server's answer. */
    internal val userData: Map<String, String> = builder.userData
    internal val share: PeltedorShareConfig = builder.shareConfig
    /** Styling of the story surfaces (the sponsored sheet's typeface). */
    internal val story: PeltedorStoryStyling = PeltedorStoryStyling()
}
