package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * AppDb from version 1 to 2 (AppDb registers it as Migration1To2(1, 2)): every table is
 * brought to the current layout with its rows kept (see [AppDbSchema]).
 */
class Migration1To2(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        AppDbSchema.upgrade(db)
    }
}
