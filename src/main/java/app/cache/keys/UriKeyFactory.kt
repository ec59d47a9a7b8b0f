/*
 * Builds a cache key from a Uri's string form; for android.resource URIs it appends a digest of
 * the current configuration, so the same resource loaded under different configurations gets
 * different keys.
 */
package app.cache.keys

import android.content.ContentResolver
import android.net.Uri
import loader.LoaderContext
import util.ConfigurationDigest

class UriKeyFactory : CacheKeyFactory<Uri> {

    override fun cacheKey(data: Uri, loaderContext: LoaderContext): kotlin.String =
        if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Resource URIs also depend on the current configuration
            "$data-${ConfigurationDigest.digest(loaderContext.context().resources.configuration)}"
        } else {
            data.toString()
        }
}
