/*
 * Holds analytics context for a list, defaulting its type to Unknown.
 */
package app.analytics

import app.media3.ListType

data class AnalyticsScraps(
    val listType: ListType = ListType.Unknown)
