package com.fentavio.peltedor.config.styling.story

import android.graphics.Typeface
import androidx.annotation.Keep

/**
 * Styling of the story surfaces; the sponsored sheet writes its texts in [interactiveTypeface]
 * (null: the views keep their default typeface).
 */
@Keep
class PeltedorStoryStyling(
    val interactiveTypeface: Typeface? = null,
)
