package com.fentavio.peltedor.config.styling.story

import android.graphics.Typeface
import androidx.annotation.Keep

/**
 * Styling of the story surfaces; the sponsored sheet writes its texts in [interactiveTypeface]
 * (the platform's default typeface unless a config sets another).
 */
@Keep
class PeltedorStoryStyling(
    val interactiveTypeface: Typeface = Typeface.DEFAULT,
)
