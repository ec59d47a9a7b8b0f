package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * AppDb from version 8 to 9 (AppDb registers it as Migration8To9(8, 9)): every table is
 * brought to the current layout with its rows kept (see [AppDbSchema]).
 */
class Migration8To9(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        AppDbSchema.upgrade(db)
    }
}
