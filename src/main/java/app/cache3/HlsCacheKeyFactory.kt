package app.cache3

import androidx.media3.datasource.DataSpec

import Q1.c_2

class HlsCacheKeyFactory(private val mediaId:String):c_2 {

    override fun a(dataSpec: DataSpec): String {
        // Adding mediaId keeps entries for different media apart even when dataSpec.a matches.
        return "${dataSpec.a}#$mediaId#"
    }

}
