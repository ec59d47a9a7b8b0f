/*
 * Models for related-resource links: a nullable list of entries, each only an id.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.server.model

/**
 * Ids of related resources.
 */
internal data class Relationship(val data: List<RelationshipData>?)

internal data class RelationshipData(val id: String)
