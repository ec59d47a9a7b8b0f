/*
 * Plain category record; every field has a default, with order defaulting to -1.
 */
package com.sysabex.model

data class AudioBookCategoryInfo(
    val id: Long = 0,
    val name: String = "",
    val order: Int = -1,
    val imagePath: String = ""
)
