/*
 * Music video resource whose optional attributes hold only a nullable URL.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.server.model

internal data class ResourcesMusicVideo(val attributes: ResourcesMusicVideoAttributes?)

internal data class ResourcesMusicVideoAttributes(val url: String?)
