package com.obsalio

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The SDK's request database ("obsalio_room.db", table "requests"). It keeps Room's names for its
 * DAO and entity, but works on the platform's SQLite directly, since Room's generated code is not
 * part of this build. Requests older than seven days are not read back and are deleted.
 */
class NMRoom private constructor(private val appContext: Context) :
    SQLiteOpenHelper(appContext, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * A stored request: its encrypted JSON [data] and encrypted [className].
     */
    data class Request(
        val id: Long,
        val data: String,
        val className: String,
        val timestamp: Long,
    )

    interface ObsalioRoomDao {
        fun getAllRequests(now: Long): List<Request>
        fun insertRequest(request: Request)
        fun removeObject(id: Long, timestamp: Long, className: String)
    }

    private val dao = object : ObsalioRoomDao {
        override fun getAllRequests(now: Long): List<Request> {
            val oldest = (now - MAX_AGE_MILLIS).toString()
            writableDatabase.delete(TABLE, "timestamp < ?", arrayOf(oldest))
            val result = ArrayList<Request>()
            readableDatabase.query(
                TABLE, arrayOf("id", "data", "class_name", "timestamp"),
                "timestamp >= ?", arrayOf(oldest), null, null, "timestamp ASC, id ASC",
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    result.add(Request(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3)))
                }
            }
            return result
        }

        override fun insertRequest(request: Request) {
            val values = ContentValues().apply {
                if (request.id > 0) put("id", request.id)
                put("data", request.data)
                put("class_name", request.className)
                put("timestamp", request.timestamp)
            }
            writableDatabase.insert(TABLE, null, values)
        }

        /**
         * Removes the request with this class and time; an id of -1 (a request never read back
         * from the database) matches any id.
         */
        override fun removeObject(id: Long, timestamp: Long, className: String) {
            if (id == -1L) {
                writableDatabase.delete(TABLE, "class_name = ? AND timestamp = ?", arrayOf(className, timestamp.toString()))
            } else {
                writableDatabase.delete(
                    TABLE,
                    "class_name = ? AND timestamp = ? AND id = ?",
                    arrayOf(className, timestamp.toString(), id.toString()),
                )
            }
        }
    }

    fun obsalioRoomDao(): ObsalioRoomDao = dao

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE $TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL, " +
                "class_name TEXT NOT NULL, timestamp INTEGER NOT NULL)",
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE")
        onCreate(db)
    }

    companion object {
        private const val DATABASE_NAME = "obsalio_room.db"
        private const val DATABASE_VERSION = 1
        private const val TABLE = "requests"
        private const val MAX_AGE_MILLIS = 7L * 24 * 60 * 60 * 1000

        @Volatile
        private var instance: NMRoom? = null

        /**
         * One database per application context.
         */
        @JvmStatic
        fun getDatabase(context: Context): NMRoom = synchronized(this) {
            instance?.takeIf { it.appContext === context.applicationContext }
                ?: NMRoom(context.applicationContext).also { instance = it }
        }
    }
}
