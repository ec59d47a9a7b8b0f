/*
 * Wraps an IOException so that data source failures surface as one type.
 */
package app.audiobook2

import java.io.IOException

class DataSourceException(ex: IOException) : IOException(ex)
