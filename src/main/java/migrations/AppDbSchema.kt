package migrations

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The nine tables of AppDb at schema version 9, written as AppDb_Impl creates them, and the one
 * upgrade step every migration of AppDb runs: each table is brought to this layout, keeping its rows.
 *
 * The SQL of the single version steps is not in the tree; what the steps have to reach is
 * (AppDb_Impl validates every table against these statements after migrating). So each step
 * creates the tables that are missing and rebuilds a table whose columns differ: the columns both
 * layouts share are copied, a NOT NULL column the old layout lacks gets 0 (INTEGER) or '' (TEXT),
 * a nullable one NULL, and columns the current layout no longer has are dropped.
 */
internal object AppDbSchema {

    /** table name to its CREATE statement (the same text as AppDb_Impl.createAllTables). */
    val TABLES: Map<String, String> = linkedMapOf(
        "listen_event" to "CREATE TABLE IF NOT EXISTS `listen_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `eventOriginID` TEXT NOT NULL, `streamingUrl` TEXT NOT NULL, `songId` TEXT NOT NULL, `eventOrigin` TEXT NOT NULL, `time` TEXT NOT NULL, `listenType` TEXT NOT NULL, `duration` INTEGER NOT NULL)",
        "watch_event" to "CREATE TABLE IF NOT EXISTS `watch_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `eventOriginID` TEXT NOT NULL, `streamingUrl` TEXT NOT NULL, `videoId` TEXT NOT NULL, `eventOrigin` TEXT NOT NULL, `time` TEXT NOT NULL, `listenType` TEXT NOT NULL, `duration` INTEGER NOT NULL)",
        "searchHistory" to "CREATE TABLE IF NOT EXISTS `searchHistory` (`id` TEXT NOT NULL, `name` TEXT, `type` TEXT, `imageUrl` TEXT, `searchText` TEXT, `created` INTEGER NOT NULL, `parentId` TEXT, `isExplicit` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "listenedMediaItem" to "CREATE TABLE IF NOT EXISTS `listenedMediaItem` (`mediaId` TEXT NOT NULL, `mediaType` INTEGER NOT NULL, `parentId` TEXT, `listenDuration` INTEGER NOT NULL, `totalDuration` INTEGER NOT NULL, `listenCompleted` INTEGER NOT NULL, `totalDurationWhenCompletion` INTEGER, `lastListenTime` INTEGER, PRIMARY KEY(`mediaId`))",
        "podcast_event" to "CREATE TABLE IF NOT EXISTS `podcast_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `eventOriginID` TEXT NOT NULL, `streamingUrl` TEXT NOT NULL, `episodeId` TEXT NOT NULL, `eventOrigin` TEXT NOT NULL, `time` TEXT NOT NULL, `listenType` TEXT NOT NULL, `duration` INTEGER NOT NULL, `isVideo` INTEGER NOT NULL)",
        "audiobook_event" to "CREATE TABLE IF NOT EXISTS `audiobook_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `eventOriginID` TEXT NOT NULL, `streamingUrl` TEXT NOT NULL, `audioBookId` TEXT NOT NULL, `chapterId` TEXT NOT NULL, `eventOrigin` TEXT NOT NULL, `time` TEXT NOT NULL, `listenType` TEXT NOT NULL, `duration` INTEGER NOT NULL, `isPreview` INTEGER NOT NULL)",
        "podcast_episode_listen_event" to "CREATE TABLE IF NOT EXISTS `podcast_episode_listen_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `podcastId` INTEGER NOT NULL, `episodeId` INTEGER NOT NULL, `lastListeningSecond` INTEGER NOT NULL, `lastListeningDate` INTEGER NOT NULL)",
        "audio_book_chapter_listen_event" to "CREATE TABLE IF NOT EXISTS `audio_book_chapter_listen_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `audioBookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `lastListeningSecond` INTEGER NOT NULL, `lastListeningDate` INTEGER NOT NULL)",
        "cacheApiResponse" to "CREATE TABLE IF NOT EXISTS `cacheApiResponse` (`key` TEXT NOT NULL, `userId` INTEGER NOT NULL, `content` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`key`))",
    )

    private class Column(val name: String, val type: String, val notNull: Boolean, val pk: Int) {
        fun sameAs(other: Column) =
            name == other.name && type.equals(other.type, true) && notNull == other.notNull && pk == other.pk
    }

    /** Brings every table of [db] to the version 9 layout (see the class comment). */
    fun upgrade(db: SupportSQLiteDatabase) {
        for ((table, create) in TABLES) {
            val old = columns(db, table)
            if (old.isEmpty()) {
                db.execSQL(create)
                continue
            }
            val staging = "_new_$table"
            db.execSQL("DROP TABLE IF EXISTS `$staging`")
            db.execSQL(create.replaceFirst("`$table`", "`$staging`"))
            val wanted = columns(db, staging)
            val same = wanted.size == old.size && wanted.all { w -> old.any { it.sameAs(w) } }
            if (same) {
                db.execSQL("DROP TABLE `$staging`")
                continue
            }
            val values = wanted.joinToString(",") { w ->
                val kept = old.firstOrNull { it.name == w.name }
                val fallback = when {
                    !w.notNull -> "NULL"
                    w.type.equals("TEXT", true) -> "''"
                    else -> "0"
                }
                when {
                    kept == null -> fallback
                    w.notNull -> "IFNULL(`${w.name}`, $fallback)"
                    else -> "`${w.name}`"
                }
            }
            val names = wanted.joinToString(",") { "`${it.name}`" }
            db.execSQL("INSERT INTO `$staging` ($names) SELECT $values FROM `$table`")
            db.execSQL("DROP TABLE `$table`")
            db.execSQL("ALTER TABLE `$staging` RENAME TO `$table`")
        }
    }

    private fun columns(db: SupportSQLiteDatabase, table: String): List<Column> {
        val result = ArrayList<Column>()
        val cursor: Cursor = db.query("PRAGMA table_info(`$table`)")
        cursor.use {
            val name = it.getColumnIndexOrThrow("name")
            val type = it.getColumnIndexOrThrow("type")
            val notNull = it.getColumnIndexOrThrow("notnull")
            val pk = it.getColumnIndexOrThrow("pk")
            while (it.moveToNext()) {
                result.add(Column(it.getString(name), it.getString(type) ?: "", it.getInt(notNull) != 0, it.getInt(pk)))
            }
        }
        return result
    }
}
