package app.cache3

import androidx.media3.datasource.DataSpec

import androidx.media3.datasource.cache.CacheKeyFactory

class HlsCacheKeyFactory(private val mediaId:String):CacheKeyFactory {

    override fun buildCacheKey(dataSpec: DataSpec): String {
        // Adding mediaId keeps entries for different media apart even when dataSpec.uri matches.
        return "${dataSpec.uri}#$mediaId#"
    }

}
