/*
 * Carries one mood's type code, icon, display name and analytics name; the tag puts ai- in front
 * of the analytics name.
 */
package app.mood2

data class Mood2(val moodType: Int, val resId: Int, val name: String, val analyticsName: String) {

    fun getAnalyticsTag(): String {
        return "ai-$analyticsName"
    }

    override fun toString(): String =
        "Mood(moodType=$moodType, resId=$resId, name=$name, analyticsName=$analyticsName)"

}
