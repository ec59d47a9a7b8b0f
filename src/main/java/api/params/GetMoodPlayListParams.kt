/*
 * Wraps a mood name string as an immutable value compared by content.
 */
package api.params

data class GetMoodPlayListParams(val moodName: String)
