/*
 * Abstract step with an index and a count, run against a SQLite database.
 */
package ads.timing

import androidx.sqlite.db.SupportSQLiteDatabase as SqliteDatabase

abstract class AdAction(
  @JvmField val index: Int,
  @JvmField val count: Int,
) {
  abstract fun run(db: SqliteDatabase)
}
