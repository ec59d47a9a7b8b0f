package com.sytavio.shazamkit.internal.catalog.custom

import app.shazam.signature.MediaItem
import com.sytavio.shazamkit.internal.catalog.custom.model.CatalogItemId as Id
import com.sytavio.shazamkit.internal.catalog.custom.model.RawCustomCatalog
import com.sytavio.shazamkit.internal.catalog.custom.model.RawSignature

internal class MapBasedCustomCatalogContents : CustomCatalogContents {

   private var idToMediaItems: MutableMap<Id, MutableSet<MediaItem>> = mutableMapOf()
   /**
    * Insertion order sets each signature's place in getSignatures; a repeated signature keeps its
    * first place but takes the latest id.
    */
   private var rawSignaturesToId: LinkedHashMap<RawSignature, Id> = linkedMapOf()
   private var indexToId: MutableMap<Long, Id> = mutableMapOf()

   private fun getSetFor(id: Id): MutableSet<MediaItem> = idToMediaItems.getOrPut(id) { mutableSetOf() }

   override fun getMediaItemForSignature(index: Long): Set<MediaItem> {
      // getValue throws for an index never recorded; an id with no media items yields an empty
      // set.
      return idToMediaItems[indexToId.getValue(index)]?.toSet() ?: emptySet()
   }

   override fun getSignatures(): Array<RawSignature> {
      return rawSignaturesToId.keys.toTypedArray()
   }

   /**
    * Media items are added to the existing set of their id;
    * signature indices follow the order of getSignatures across all calls.
    */
   override fun populate(fromCatalog: RawCustomCatalog) {
      // Prepare media items
      fromCatalog.idWithMediaItems.forEach { idMediaItem ->
         val mediaItems = getSetFor(idMediaItem.id)
         mediaItems.add(idMediaItem.mediaItem)
      }

      // Prepare signatures
      rawSignaturesToId.putAll(
         fromCatalog.idWithRawSignatures
            .mapIndexed { _, (id, signature) ->
               // Indices are assigned below from the combined signature order.
               return@mapIndexed signature to id
            }
            .toMap()
      )
      rawSignaturesToId.values.forEachIndexed { index, id -> indexToId[index.toLong()] = id }
   }

}
