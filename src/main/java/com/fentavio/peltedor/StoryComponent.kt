package com.fentavio.peltedor

import androidx.annotation.Keep

/**
 * A story element the user interacted with; the subclasses fix the type.
 */
@Keep
open class StoryComponent(
    open val id: String,
    open val type: StoryComponentType,
    open val customPayload: String?
)
