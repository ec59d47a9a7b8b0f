package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * AppDb from version 3 to 4 (AppDb registers it as Migration3To4(3, 4)): every table is
 * brought to the current layout with its rows kept (see [AppDbSchema]).
 */
class Migration3To4(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        AppDbSchema.upgrade(db)
    }
}
