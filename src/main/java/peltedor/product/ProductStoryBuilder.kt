/*
 * Fills automated shoppable story groups with products from a configured feed, then decodes the
 * groups into typed items. For each such group, stories that have mapped product buckets are
 * shuffled and passed to a ProductStoryDistributor together with a mutable copy of that group's
 * feed products. The distribution repeats while a round still shrinks that list. A second method
 * marks shoppable stories as seen and signals when the feed has products for any of those groups.
 */
package peltedor.product

import app.document.type.NudgeResponse
import app.document.type.PeltedorGroupItem
import app.screen.JsonArrayUtils
import com.fentavio.peltedor.DaldeLiaType
import com.fentavio.peltedor.config.PeltedorProductConfig
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonArray
import org.json.JSONArray
import org.json.JSONObject

internal class ProductStoryBuilder {

    private val productMapper by lazy { AudioBooksClicks() }
    private val json by lazy { Json { ignoreUnknownKeys = true } }

    fun buildProductGroups(
        productConfig: PeltedorProductConfig,
        storyGroupsJson: JSONArray
    ): List<PeltedorGroupItem> {
        // A missing or empty feed returns an empty list before any JSON is read.
        val feed = productConfig.feed ?: return emptyList()
        if (feed.isEmpty()) return emptyList()
        
        val distributor = ProductStoryDistributor(productConfig)
        val updatedGroups = JSONArray()

        for (gi in JsonArrayUtils.iterator(storyGroupsJson)) {
            // Any exception while handling a group is swallowed and that group is left out of the
            // result.
            try {
                if (gi["type"] != DaldeLiaType.AUTOMATED_SHOPPABLE.customName) {
                    continue
                }
                
                val feedProducts = productConfig.feed?.get(gi.getString("name"))
                
                if (feedProducts.isNullOrEmpty()) {
                    gi.put("stories", buildJsonArray { })
                    continue
                }

                // Work with copies of the feed products.
                val remainingProducts = feedProducts.map { it.copy() }.toMutableList()
                // If "stories" is absent or not an array, the cast throws, and the catch below
                // skips the group.
                val storiesJson = gi["stories"] as JSONArray

                val stories = ArrayList<JSONObject>()
                for (story in JsonArrayUtils.iterator(storiesJson)) {
                    stories.add(story)
                }

                // Shuffling randomises which stories are offered products first. Stories for which
                // the mapper returns no buckets are dropped here and never reach the output.
                val allStoryProducts = stories.shuffled().asSequence()
                    .map { s ->
                        val productBuckets = productMapper.mapProducts(s).values.toList()
                        if (productBuckets.isNotEmpty()) {
                            StoryProducts(
                                productBuckets.map { ProductBucket(it, mutableSetOf()) },
                                s
                            )
                        } else null
                    }
                    .filterNotNull()
                    .toList()

                val filteredStories = JSONArray()
                // This is the list size before the first round, so the loop can tell whether a
                // round consumed anything.
                var remainingBefore = remainingProducts.size
                
                // Distribute products among stories
                distributor.distribute(allStoryProducts, remainingProducts).forEach {
                    filteredStories.put(it)
                }

                // If there are still remaining products, distribute again until all are used or no more stories can take them
                while (remainingBefore != remainingProducts.size && remainingProducts.isNotEmpty()) {
                    remainingBefore = remainingProducts.size
                    
                    distributor.distribute(allStoryProducts.shuffled(), remainingProducts).forEach {
                        filteredStories.put(it)
                    }
                }

                gi.put("stories", filteredStories)
                updatedGroups.put(gi)
            } catch (e: Exception) {
            }
        }

        if (updatedGroups.length() > 0) {
            return JsonArrayUtils.iterator(updatedGroups).asSequence()
                .map {
                    try {
                        // A group that fails to decode is dropped rather than failing the whole
                        // list.
                        json.decodeFromString(PeltedorGroupItem, it.toString())
                    } catch (e: Exception) {
                        null
                    }
                }
                .filterNotNull()
                .toList()
        }
        return emptyList()
    }

    fun requestMissingProducts(
        peltedorData: NudgeResponse,
        productConfig: PeltedorProductConfig,
        onProcessRequested: () -> Unit
    ) {
        // Returning from inside ifEmpty exits the whole function when there are no shoppable
        // groups, before any story is marked.
        val productStoryGroups = peltedorData.groups
            .filter { it.type == DaldeLiaType.AUTOMATED_SHOPPABLE }
            .ifEmpty { return }
            
        // Stories are marked seen even when the feed is null or holds nothing for them.
        productStoryGroups.forEach {
            it.stories.forEach { s ->
                s.seen = true
            }
        }

        val feed = productConfig.feed ?: return

        // Request processing when any shoppable group has products in the feed
        val feedGroupNames = productStoryGroups.mapNotNull { it.name }.intersect(feed.keys)
        if (feedGroupNames.any { !feed[it].isNullOrEmpty() }) {
            onProcessRequested()
        }
    }
}
