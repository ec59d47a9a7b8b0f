/*
 * Holds a data string with its source, optional metadata and write flag.
 */
package app.peltedor.nudge

import u4.DataSource

internal data class InternalData(
    val data: String,
    val source: DataSource,
    val metaData: InternalMetaData?,
    val hasWritten: Boolean
)
