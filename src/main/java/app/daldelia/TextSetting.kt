/*
 * Holds title text styling, with TitleTextSetting deriving each value lazily. When
 * titleVisibility() is None, values come from the shared config group. Otherwise they come from
 * the per-group properties, each with its own fallback. minLineCount and maxLineCount read
 * lineCount, and lineHeight reads size, so those are computed when their dependents are first
 * read.
 */
package app.daldelia

import android.graphics.Typeface
import android.view.Gravity
import app.document.type.DaldeLiaProperties
import app.document.type.TitleAlignment
import app.screen.ScreenMetrics
import com.fentavio.peltedor.DaldeLiaSize
import com.fentavio.peltedor.config.PeltedorConfig

data class TextSetting(
	val font: Typeface,
	val isVisible: Boolean,
	val alignment: Int,
	val size: Float,
	val lineHeight: Float,
	val lineCount: Int,
	val minLineCount: Int,
	val maxLineCount: Int
) {
	class TitleTextSetting(
		config: PeltedorConfig,
		properties: DaldeLiaProperties?,
		viewParams: ViewParams?
	) : GroupStyleBase(config, properties, viewParams) {
		val typeface: Typeface by lazy {
			var tempTypeface = config.group.titleTypeface ?: Typeface.DEFAULT

			if (this.titleVisibility() != TitleVisibility.None) {
				tempTypeface = properties?.titleTypeface ?: Typeface.DEFAULT
			}
			tempTypeface
		}

		val visible: Boolean by lazy {
			var tempIsVisible = config.group.isTitleVisible ?: true

			if (this.titleVisibility() != TitleVisibility.None) {
				tempIsVisible = properties?.titleVisible ?: true
			}
			tempIsVisible
		}

		val gravity: Int by lazy {
			when (this.titleVisibility()) {
				// With visibility None the alignment property is ignored and the title is
				// top-centered. A missing alignment is also centered.
				TitleVisibility.None -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
				else -> {
					val titleAlignment = properties?.titleAlignment
					run {
						when (titleAlignment) {
							TitleAlignment.Start -> Gravity.TOP or Gravity.START
							TitleAlignment.End -> Gravity.TOP or Gravity.END
							TitleAlignment.Center -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
							null -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
						}
					}
				}
			}
		}

		/**
		 * Without view params, the size is 11 or 12 rounded pixels depending on group size. With
		 * view params, titleSize or floatForSize(7f, 9f) is scaled by the ratio.
		 */
		val size: Float by lazy {
			var tempSize =
				(if (this.groupSize() == DaldeLiaSize.Small)
					ScreenMetrics.toRoundedPixels(11f)
				else
					ScreenMetrics.toRoundedPixels(12f)).toFloat()

			viewParams?.let {
				tempSize =
					it.ratio * (properties?.titleSize
						?: floatForSize(7f, 9f))
			}

			tempSize
		}

		val lineCount: Int by lazy {
			var tempLineCount = config.group.titleLineCount ?: 2
			tempLineCount =
				when (this.titleVisibility()) {
					TitleVisibility.None -> tempLineCount
					else -> properties?.titleLineCount ?: intForSize(2, 1)
				}
			tempLineCount
		}
		val minLineCount: Int by lazy {
			val tempMinLineCount =
				(config.group.titleMinLineCount ?: lineCount) to lineCount
			// The config min and max counts apply only when visibility is None. Otherwise both
			// equal lineCount, so 2 lines give min 2 and max 2.
			if (titleVisibility() == TitleVisibility.None) tempMinLineCount.first else tempMinLineCount.second
		}
		val maxLineCount: Int by lazy {
			val tempMaxLineCount =
				(config.group.titleMaxLineCount ?: lineCount) to lineCount
			if (titleVisibility() == TitleVisibility.None) tempMaxLineCount.first else tempMaxLineCount.second
		}
		/**
		 * A size of 12 gives a line height of 15.
		 */
		val lineHeight: Float by lazy { size * 1.25f }
	}
}
