/*
 * Keeps a custom catalog in memory. addFromCatalog inflates streamed data on the IO dispatcher
 * into the shared contents. prepareForRecognition then builds one searcher from every stored
 * signature and marks the catalog as prepared. search runs queries against that searcher on the
 * default dispatcher. All data must be added before preparing, since the prepared flag blocks
 * further additions.
 */
package com.sytavio.shazamkit.internal.catalog.custom

import app.shazam.signature.DurationConfig
import app.shazam.signature.ErrorCode
import app.shazam.signature.InternalErrorException
import app.shazam.signature.Result
import app.shazam.signature.Signature2
import com.sytavio.shazamkit.internal.catalog.custom.client.LocalRecognition
import com.sytavio.shazamkit.internal.catalog.custom.model.RawSignature
import com.sytavio.shazamkit.internal.catalog.custom.sigx.SigXSearcherWrapper
import com.sytavio.shazamkit.internal.extensions.mapError
import com.sytavio.shazamkit.internal.extensions.throwIfCancellationException
import com.sytavio.shazamkit.internal.log.ShazamKitLogger
import java.io.InputStream
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class InMemoryCustomCatalog(
   override val minimumQuerySignatureDurationInMs: Long,
   override val maximumQuerySignatureDurationInMs: Long,
   private val customCatalogInflater: CustomCatalogInflater,
   private val customCatalogContents: CustomCatalogContents,
   private val dispatcherIO: CoroutineDispatcher,
   private val dispatcherDefault: CoroutineDispatcher,
   private val provideSigXSearcherWrapper: (Array<RawSignature>) -> SigXSearcherWrapper,
) : DurationConfig, LocalSearcher {

   private val prepared = AtomicBoolean(false)

   private var searcher: SigXSearcherWrapper? = null

   /**
    * Adding to this catalog once it has been prepared for recognition has no effect.
    * Create a new catalog with the new data instead.
    */
   suspend fun addFromCatalog(stream: InputStream): Result<InternalErrorException, Unit> {
      // After preparation, new data would not reach the searcher already built, so the call is
      // skipped but still reports success.
      if (prepared.get()) {
         ShazamKitLogger.lazyLog { "Custom Catalog already in use in a session, adding new data is ignored. Consider creating a new Catalog and Session." }
         return Result.Success(Unit)
      }
      return withContext(dispatcherIO) {
         // Any inflate or populate failure becomes a device IO error, while cancellation is
         // rethrown so the coroutine still cancels.
         runCatching {
            val rawCatalog = customCatalogInflater.inflate(stream)
            customCatalogContents.populate(rawCatalog)
         }.onFailure { it.throwIfCancellationException() }
      }.mapError { InternalErrorException(ErrorCode.DEVICE_IO_ERROR, it) }
   }

   override suspend fun prepareForRecognition() = withContext(dispatcherIO) {
      val signatures = customCatalogContents.getSignatures()
      val newSearcher = provideSigXSearcherWrapper(signatures)
      searcher = newSearcher
      // The flag is set only after the searcher is stored, so additions are refused from then on.
      prepared.set(true)
   }

   override suspend fun search(signature: Signature2): LocalRecognition = withContext(dispatcherDefault) {
      // With no searcher yet, or no hit, the result is NoMatch.
      val sigX = searcher?.search(RawSignature(signature.dataRepresentation))
      return@withContext if (sigX != null) {
         val mediaItems = customCatalogContents.getMediaItemForSignature(sigX.id)
         // The hit's id is an index into the signature order; the offset is multiplied by 1000, so
         // 2 s becomes 2000 ms.
         LocalRecognition.Match(
            mediaItems = mediaItems,
            speedSkew = sigX.tskew,
            frequencySkew = sigX.fskew,
            offsetInMs = sigX.offset_seconds * MILLIS_IN_SEC
         )
      } else {
         LocalRecognition.NoMatch
      }
   }

   fun finalize() {
      searcher?.close()
   }

   private companion object {
      const val MILLIS_IN_SEC = 1000
   }
}
