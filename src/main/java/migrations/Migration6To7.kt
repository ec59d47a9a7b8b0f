package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * AppDb from version 6 to 7 (AppDb registers it as Migration6To7(6, 7)): every table is
 * brought to the current layout with its rows kept (see [AppDbSchema]).
 */
class Migration6To7(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        AppDbSchema.upgrade(db)
    }
}
