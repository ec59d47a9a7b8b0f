/*
 * Immutable popup description whose public fields feed dialog content. equals, hashCode and
 * toString cover all nine constructor values, private ones included, as a data class would.
 */
package popup

class PopUpData(
    private val type: PopupType,
    private val showCrossButton: Boolean = true,
    val coverUrl: String? = "",
    val coverPlaceHolder: Int = 0,
    val isSquare: Boolean = true,
    val title: String = "",
    val subtitle: String = "",
    private val mediaId: String = "",
    private val similarMediaId: String = ""
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopUpData) return false

        // The private type, cross-button flag and media ids count toward equality, so two
        // instances that differ only in mediaId are unequal.
        if (type != other.type) return false
        if (showCrossButton != other.showCrossButton) return false
        if (coverUrl != other.coverUrl) return false
        if (coverPlaceHolder != other.coverPlaceHolder) return false
        if (isSquare != other.isSquare) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (mediaId != other.mediaId) return false
        if (similarMediaId != other.similarMediaId) return false

        return true
    }

    /**
     * Each field is folded in as result = 31 * result + fieldHash. A null coverUrl adds 0 and
     * coverPlaceHolder is added as its raw Int. For example, a type hash h followed by
     * showCrossButton true gives 31 * h + 1231 after the second step.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + showCrossButton.hashCode()
        result = 31 * result + (coverUrl?.hashCode() ?: 0)
        result = 31 * result + coverPlaceHolder
        result = 31 * result + isSquare.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + mediaId.hashCode()
        result = 31 * result + similarMediaId.hashCode()
        return result
    }

    override fun toString(): String {
        return ("PopUpData(" +
                "type=" + type +
                ", showCrossButton=" + showCrossButton +
                ", coverUrl=" + coverUrl +
                ", coverPlaceHolder=" + coverPlaceHolder +
                ", isSquare=" + isSquare +
                ", title=" + title +
                ", subtitle=" + subtitle +
                ", mediaId=" + mediaId +
                ", similarMediaId=" + similarMediaId +
                ")")
    }
}
