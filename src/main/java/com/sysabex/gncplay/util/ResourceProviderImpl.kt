package com.sysabex.gncplay.util

import android.content.Context
import app.playlists.StringResolver

/**
 * The app-wide [ResourceProvider]: a [StringResolver] on the application context, made once by
 * [init] and read with [getInstance].
 */
class ResourceProviderImpl private constructor(context: Context) : StringResolver(context) {

    companion object {
        @Volatile
        private var instance: ResourceProviderImpl? = null

        @JvmStatic
        fun init(context: Context) {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) instance = ResourceProviderImpl(context.applicationContext ?: context)
                }
            }
        }

        @JvmStatic
        fun getInstance(): ResourceProviderImpl =
            instance ?: throw IllegalStateException("ResourceProviderImpl.init was not called")
    }
}
