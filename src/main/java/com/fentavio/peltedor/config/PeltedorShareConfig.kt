/*
 * Carries the optional Facebook app id of the share settings. The builder leaves it null unless
 * setFacebookAppID is called.
 */
package com.fentavio.peltedor.config

import androidx.annotation.Keep

@Keep
class PeltedorShareConfig internal constructor(
    internal val facebookAppID: String?
) {
    @Keep
    class Builder {
        private var facebookAppID: String? = null

        fun setFacebookAppID(id: String?): Builder = apply { this.facebookAppID = id }

        fun build(): PeltedorShareConfig = PeltedorShareConfig(facebookAppID)
    }
}
