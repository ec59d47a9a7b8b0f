package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * AppDb from version 2 to 3 (AppDb registers it as Migration2To3(2, 3)): every table is
 * brought to the current layout with its rows kept (see [AppDbSchema]).
 */
class Migration2To3(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        AppDbSchema.upgrade(db)
    }
}
