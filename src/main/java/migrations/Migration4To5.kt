package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * AppDb from version 4 to 5 (AppDb registers it as Migration4To5(4, 5)): every table is
 * brought to the current layout with its rows kept (see [AppDbSchema]).
 */
class Migration4To5(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        AppDbSchema.upgrade(db)
    }
}
