package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * AppDb from version 5 to 6 (AppDb registers it as Migration5To6(5, 6)): every table is
 * brought to the current layout with its rows kept (see [AppDbSchema]).
 */
class Migration5To6(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        AppDbSchema.upgrade(db)
    }
}
