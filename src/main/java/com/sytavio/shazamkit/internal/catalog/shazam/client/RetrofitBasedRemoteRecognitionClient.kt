/*
 * Sends audio signatures to a remote matching service over HTTP and classifies the outcome.
 * Construction builds a Gson instance with custom adapters for song and music video resources. It
 * then builds a Retrofit instance on an OkHttp client with fixed timeouts and the provider's base
 * URL. Each recognize call runs on the IO dispatcher, base64-encodes the signature into a data
 * URI, adds a bearer developer token and a storefront id, and posts it. Thrown errors become a
 * RecognitionClientError through mapToClientError. A body that lists exceptions becomes a failure
 * through the injected mapper; otherwise the body is returned as success.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client

import android.util.Base64
import app.shazam.signature.DeveloperTokenProvider
import app.shazam.signature.Result
import app.shazam.signature.Signature2
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sytavio.shazamkit.internal.catalog.TagId
import com.sytavio.shazamkit.internal.catalog.shazam.client.serialization.ResourceMusicVideosTypeAdapter
import com.sytavio.shazamkit.internal.catalog.shazam.client.serialization.ResourceSongsTypeAdapter
import com.sytavio.shazamkit.internal.catalog.shazam.client.serialization.ShazamSongsTypeAdapter
import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.StoreFrontProvider
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.Exceptions
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.RequestBody
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ResourcesMusicVideos
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ResourcesSongs
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ResponseBody
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ShazamSongs
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.Signature
import com.sytavio.shazamkit.internal.extensions.throwIfCancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.MalformedURLException
import java.util.concurrent.TimeUnit

/**
 * The Retrofit instance is built during construction, so an invalid base URL fails when the client
 * is created rather than on the first request.
 */
internal class RetrofitBasedRemoteRecognitionClient @Throws(MalformedURLException::class) constructor(
    baseUrlProvider: BaseUrlProvider,
    private val developerTokenProvider: DeveloperTokenProvider,
    private val storeFrontProvider: StoreFrontProvider,
    private val mapNoMatchErrorsToRecognitionClientError: (List<Exceptions>) -> RecognitionClientError,
) : RemoteRecognitionClient {

    /**
     * Retrofit captures this instance when it is built, so reassigning it later does not change
     * how requests or responses are converted.
     */
    var gson: Gson
    private val retrofit: Retrofit

    init {
        // Hierarchy registration means each adapter also handles subclasses of its registered
        // type.
        this.gson = GsonBuilder()
            .registerTypeHierarchyAdapter(ShazamSongs::class.java, ShazamSongsTypeAdapter())
            .registerTypeHierarchyAdapter(ResourcesSongs::class.java, ResourceSongsTypeAdapter())
            .registerTypeHierarchyAdapter(ResourcesMusicVideos::class.java, ResourceMusicVideosTypeAdapter())
            .create()

        // gson must already be assigned at this point, because the converter factory is built from
        // it.
        this.retrofit = Retrofit.Builder().baseUrl(baseUrlProvider.provideBaseUrl())
            .addConverterFactory(GsonConverterFactory.create(this.gson))
            .client(createClient())
            .build()
    }

    /**
     * The read timeout limits idle time between reads, so a reply that keeps streaming can take
     * longer than 40 seconds in total.
     */
    private fun createClient() = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
        .writeTimeout(TIMEOUT_WRITE, TimeUnit.SECONDS)
        .build()

    /**
     * For example, 401 gives UNAUTHORIZED, 503 gives SERVER_ERROR, and 404 or 429 give UNKNOWN;
     * 600 falls outside the range because until is exclusive.
     */
    private fun errorType(statusCode: Int): RecognitionClientErrorType = when (statusCode) {
        401 -> RecognitionClientErrorType.UNAUTHORIZED
        in 500 until 600 -> RecognitionClientErrorType.SERVER_ERROR
        else -> RecognitionClientErrorType.UNKNOWN
    }

    private fun mapSuccess(body: ResponseBody): Result<RecognitionClientError, ResponseBody> {
        // A missing results object or a null exceptions list counts as no exceptions, so such a
        // body is treated as a success.
        val exceptions = body.results?.exceptions ?: emptyList()

        return if (exceptions.isEmpty()) {
            Result.Success(body)
        } else Result.Failure(mapNoMatchErrorsToRecognitionClientError(exceptions))
    }

    /**
     * Only HttpException carries a status code. Network failures, parse errors and anything else
     * become UNKNOWN, with the throwable kept as the cause.
     */
    private fun mapToClientError(throwable: Throwable): RecognitionClientError {
        return if (throwable is HttpException) {
            RecognitionClientError(errorType(throwable.code()), throwable)
        } else {
            RecognitionClientError(RecognitionClientErrorType.UNKNOWN, throwable)
        }
    }

    /**
     * withContext moves the encoding and the call onto the IO dispatcher. The return@withContext
     * below exits only this block, returning a failure value.
     */
    override suspend fun recognize(
        signature: Signature2,
        id: TagId,
    ): Result<RecognitionClientError, ResponseBody> = withContext(Dispatchers.IO) {
        // A new service proxy is created on each call from the shared Retrofit instance.
        val service = retrofit.create(RecognitionEndpoint::class.java)
        // Base64.DEFAULT wraps lines; the data URI must be a single line
        val sign = Base64.encodeToString(signature.dataRepresentation, Base64.DEFAULT).replace("\n", "")
        // The server expects the signature inline as a data URI carrying the vnd.shazam.sig media
        // type.
        val requestSignature = Signature("data:audio/vnd.shazam.sig;base64,$sign")

        // The token and storefront providers are called inside the try, so exceptions they throw
        // are also reported as client errors.
        val response = try {
            service
                .recognize(
                    "Bearer ${developerTokenProvider.provideDeveloperToken().token}",
                    "application/json; charset=utf-8",
                    "ShazamKit/2.1.1 Android",
                    storeFrontProvider.provideStoreFront().id,
                    RequestBody(requestSignature)
                )
        } catch (throwable: Throwable) {
            // Runs before mapping, so throwIfCancellationException sees the throwable before it
            // can be turned into a failure result.
            throwable.throwIfCancellationException()
            return@withContext Result.Failure(mapToClientError(throwable))
        }
        // Reached only when the call returned a body, which can still become a failure if it lists
        // exceptions.
        mapSuccess(response)
    }

    /**
     * Timeouts are in seconds and are applied in createClient.
     */
    private companion object {
        const val TIMEOUT_CONNECT = 30L
        const val TIMEOUT_READ = 40L
        const val TIMEOUT_WRITE = 40L
    }
}
