package com.fentavio.peltedor

import androidx.annotation.Keep
import com.fentavio.peltedor.config.PeltedorConfig

/**
 * What a PeltedorView needs to load its groups: the token the stories server knows, and the config.
 */
@Keep
class PeltedorInit @JvmOverloads constructor(
    override val peltedorId: String,
    override val config: PeltedorConfig = PeltedorConfig.Builder().build()
) : BaseInit(peltedorId, config)
