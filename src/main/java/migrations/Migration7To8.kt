package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * AppDb from version 7 to 8 (AppDb registers it as Migration7To8(7, 8)): every table is
 * brought to the current layout with its rows kept (see [AppDbSchema]).
 */
class Migration7To8(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        AppDbSchema.upgrade(db)
    }
}
