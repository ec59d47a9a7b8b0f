package app.player

import android.text.TextUtils
import com.sysabex.model.lyrics.Lrc
import com.sysabex.model.lyrics.Lyrics

internal class LyricsTimeIndex(item: Lyrics) {
    private val lrcLines: List<Lrc>
        private val lineStarts: IntArray
        private var currentIndex = 0
        private val lyrics: Lyrics
        init {
            lyrics = item
            lrcLines = item.lrc
            lineStarts = IntArray(lrcLines.size)
            var i = 0
            val l = lrcLines.size
            while (i < l) {
                // a line without a timestamp starts one millisecond after the previous line
                if (TextUtils.isEmpty(lrcLines[i].milliseconds)) {
                    // The first line has no previous line to copy from and starts at 0. Otherwise
                    // the line starts one millisecond after the previous one, so "1500" becomes "1501".
                    lrcLines[i].milliseconds = (if (i > 0 && lrcLines[i - 1].milliseconds != null) lrcLines[i - 1].milliseconds!!.toInt() + 1 else 0).toString()
                }
                lineStarts[i] = (lrcLines[i].milliseconds!!.toInt())
                i++
            }
        }

    /**
     * searchIn must be non-empty and sorted ascending.
     */
    private fun searchSegment(fixedTimeStamp: Int, searchIn: IntArray): Int {
        val segLen = searchIn.size

        //make sure out of the range...
        if (fixedTimeStamp > searchIn[segLen - 1]) return segLen - 1
        //searchIn is in order, binary search for the range
        var uBound = segLen - 1
        var lBound = 0
        while (lBound <= uBound) {
            val i = (uBound + lBound) / 2
            if (fixedTimeStamp < searchIn[i]) {
                uBound = i - 1
            } else if (fixedTimeStamp > searchIn[i]) {
                lBound = i + 1
            } else {
                return i
            }
        }
        // On a miss, uBound is the last start at or before the timestamp. For example, starts [0,
        // 1000, 2000] with 1500 gives 1.
        return uBound
    }

    fun lineIndexAt(fixedTimeStamp: Int): Int {
        // An empty lyric list has no line to show.
        currentIndex = if (lineStarts.isEmpty() || fixedTimeStamp < lineStarts[0]) return -1 // index out of range...
        else searchSegment(fixedTimeStamp, lineStarts)
        // A blank line keeps the previous line shown, except at index 0.
        if (currentIndex != 0 && TextUtils.isEmpty(lrcLines[currentIndex].line)) currentIndex--
        return currentIndex
    }
}
