/*
 * Route that passes imagePath as the imagePath query parameter of its base path.
 */
package navigation

class ProfileImageRoute(private val imagePath: String) : AppRoute("profile.detail.image") {
    override fun getFullPath(): String = "$basePath?imagePath=$imagePath"

    companion object
}
