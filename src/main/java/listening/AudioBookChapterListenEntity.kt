package listening

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

// AudioBook olayında herhangi bir bölüm Entity'si için kullanılacak model sınıfı.
@Entity
data class
/**
 * id is a primary key without autoGenerate. Callers must set distinct ids, since every default is
 * 0.
 */
AudioBookChapterListenEntity(

    @PrimaryKey
    @ColumnInfo
    var id: Long = 0,

    @ColumnInfo
    var userId: Long = 0,

    @ColumnInfo
    var audioBookId: Long = 0,

    @ColumnInfo
    var chapterId: Long = 0,

    @ColumnInfo
    var lastListeningSecond: Long = 0,

    @ColumnInfo
    var lastListeningDate: Long = 0
)
