package app.ads.parse

import app.document.type.AdLayerData
import app.document.type.AdLayerType
import app.document.type.LayerItem
import com.fentavio.peltedor.ad.PeltedorAdView
import kotlinx.serialization.json.Json

/**
 * Decodes the layers of an ad layer into [LayerItem]s, replacing `@{ad_...}` placeholders
 * with values from the custom data and attaching the [PeltedorAdView] to ad layers.
 */
internal object AdParser {

    /**
     * Built on first use and reused for every layer decode.
     */
    private val jsonLazy = lazy { Json(Json.Default, JsonConfig) }
    /**
     * Non-greedy, so a match ends at the first closing brace after the key.
     */
    private val placeholderPattern = Regex("""@\{ad_(.+?)\}""")
    fun parseAds(
        adView: PeltedorAdView,
        adLayer: AdLayerData?,
        customData: Map<String, String>
    ): List<LayerItem> {
        val result = mutableListOf<LayerItem>()
        adLayer?.layers?.forEach {
            var layerItem: LayerItem?
            var textModeInfo = it.toString()
            // Only the first placeholder is looked up; the custom data key is the whole match,
            // wrapper included.
            val match = placeholderPattern.find(textModeInfo)
            if (match != null) {
                // Layers whose placeholder has no value in the custom data are skipped
                layerItem = customData[match.value]?.let { replacement ->
                    textModeInfo = textModeInfo.replace(match.value, replacement)
                    // Every occurrence of that same placeholder text is replaced before decoding.
                    jsonLazy.value.decodeFromString<LayerItem>(textModeInfo)
                }
                if (layerItem == null) {
                    return@forEach
                }
            } else {
                layerItem = jsonLazy.value.decodeFromString<LayerItem>(textModeInfo)
            }
            val type = layerItem?.type
            (type as? AdLayerType)?.adView = adView
            layerItem?.let { result.add(it) }
        }
        return result
    }
}
