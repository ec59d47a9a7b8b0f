/*
 * Wraps an optional list of moods as a Parcelable value whose equality, hashing and string form
 * follow the list contents.
 */
package com.sysabex.model.menu

import android.os.Parcelable
import com.sysabex.model.Mood
import kotlinx.parcelize.Parcelize

@Parcelize
class MoodList(
    val moods: ArrayList<Mood>? = null
): Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MoodList) return false

        // ArrayList equality compares elements in order, and two null lists count as equal; a null
        // list hashes to 0.
        if (moods != other.moods) return false

        return true
    }

    override fun hashCode(): Int {
        return moods?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "MoodList(moods=$moods)"
    }
}
