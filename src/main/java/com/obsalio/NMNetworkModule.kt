package com.obsalio

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit client of the messaging server. Every call gives its full URL, so the base
 * URL given to Retrofit is only a placeholder.
 */
internal object NMNetworkModule {

    val nmApiInterface: NMApiInterface by lazy {
        val httpLogger = NMHttpLogger()
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(
                HttpLoggingInterceptor(httpLogger).apply {
                    level = if (httpLogger.isLoggingEnabled) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
                },
            )
            .build()
        Retrofit.Builder()
            .baseUrl("http://localhost/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(GsonUtil.gson()))
            .build()
            .create(NMApiInterface::class.java)
    }
}
