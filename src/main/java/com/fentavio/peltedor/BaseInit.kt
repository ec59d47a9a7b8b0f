/*
 * Abstract base holding an identifier and configuration; open properties let subclasses override
 * both.
 */
package com.fentavio.peltedor

import androidx.annotation.Keep
import com.fentavio.peltedor.config.STRConfig

@Keep
abstract class BaseInit(
    open val peltedorId: String,
    open val config: STRConfig
)
