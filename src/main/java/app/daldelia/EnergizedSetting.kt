/*
 * Holds thumbnail layout values, which ThumbnailSizes derives lazily from config, group properties
 * and view scaling. Without view params, sizes fall back to fixed rounded-pixel defaults. With
 * view params, each property value, or its default, is multiplied by the ratio.
 */
package app.daldelia

import app.document.type.CoverPosition
import app.document.type.DaldeLiaProperties
import app.screen.ScreenMetrics
import com.fentavio.peltedor.config.PeltedorConfig
import kotlin.math.min

data class EnergizedSetting(
	val thumbnailWidth: Int,
	val thumbnailHeight: Int,
	val thumbnailRadius: Int,
	val coverPosition: CoverPosition,
	val coverVisible: Boolean,
	val contentInset: Int
) {
	class ThumbnailSizes(
		peltedorConfig: PeltedorConfig,
		groupProperties: DaldeLiaProperties?,
		viewParams: ViewParams?
	) : GroupStyleBase(peltedorConfig, groupProperties, viewParams) {
		val thumbnailWidth: Int by lazy {
			var ret =
				ScreenMetrics.toRoundedPixels(84f).toInt()
			viewParams?.let { ret = (it.ratio * (groupProperties?.thumbnail?.thumbnailWidth ?: 84f)).toInt() }
			ret
		}
		val thumbnailHeight: Int by lazy {
			var ret =
				ScreenMetrics.toRoundedPixels(150f).toInt()
			viewParams?.let { ret = (it.ratio * (groupProperties?.thumbnail?.thumbnailHeight ?: 150f)).toInt() }
			ret
		}

		val thumbnailRadius: Int by lazy {
			var tempThumbnailRadius = ScreenMetrics.toRoundedPixels(6f).toInt()
			viewParams?.let {
				tempThumbnailRadius =
					(it.ratio * (groupProperties?.thumbnail?.thumbnailRadius ?: 6f))
						.toInt()
			}
			// The radius is capped at half the width and half the height. For example, width 84,
			// height 150 and radius 60 give min(60, 42, 75) = 42.
			min(
				tempThumbnailRadius,
				min((thumbnailWidth * 0.5f).toInt(), (thumbnailHeight * 0.5f).toInt())
			)
		}
		val coverPosition: CoverPosition by lazy {
			groupProperties?.thumbnail?.coverPosition ?: Defaults.coverPosition
		}
		val coverVisible: Boolean by lazy { groupProperties?.thumbnail?.coverVisible ?: true }
		/**
		 * The inset is zero without view params; a ratio of 2 gives 18.
		 */
		val contentInset: Int by lazy { viewParams?.let { (it.ratio * 9f).toInt() } ?: 0 }
	}
}
