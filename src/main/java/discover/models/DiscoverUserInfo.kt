/*
 * Greeting name and avatar URL, both empty strings by default.
 */
package discover.models

data class DiscoverUserInfo(
    val greetingName: String = "",
    val userImageUrl: String = ""
)
