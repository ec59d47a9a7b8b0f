/*
 * Route whose full path appends the chunk name, e.g. profile.edit.chunk/name.
 */
package navigation

class ProfileEditChunkRoute(private val chunkName: String) : AppRoute("profile.edit.chunk") {
    override fun getFullPath(): String = "$basePath/$chunkName"

    companion object
}
