/*
 * Identifier of a catalog entry, read from the JSON "id" member.
 */
package com.sytavio.shazamkit.internal.catalog.custom.model

import com.google.gson.annotations.SerializedName

internal data class CatalogItemId(
    @SerializedName("id")
    val id: String
) {
    override fun toString(): String = "Id(id=$id)"
}
