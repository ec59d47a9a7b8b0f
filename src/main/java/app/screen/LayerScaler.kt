package app.screen

import android.graphics.Point
import app.document.type.LayerItem
import app.document.type.Position
import app.document.type.SizingMode

/**
 * Размеры видимой области экрана и размеры слоя для его масштабирования.
 * @param layer слой, размеры которого рассчитываются
 * @param scaleSizing метод сайзинга слоя
 * @param scalePosition позиция слоя
 */
class LayerScaler(
    val layer: LayerItem,
    val scaleSizing: SizingMode,
    val scalePosition: Position,
) {
    /**
     * Reads screenRectPx through fitRect, so updateScreenRect must run first; lazy values then
     * stay fixed even if the screen rect changes.
     */
    val scaledFitWidth by lazy { fitRect.width().toFloat() }
    val screenHeight by lazy { screenRectPx.height().toFloat() }
    /**
     * Fit width over the full screen height, unlike fitRatio, which uses the fit height.
     */
    val fitAspectRatio by lazy { scaledFitWidth / screenHeight }

    // РАЗМЕРЫ И СООТНОШЕНИЕ ВИДИМОЙ ОБЛАСТИ ЭКРАНА
    val fitWidth by lazy { fitRect.width().toFloat() }
    val fitHeight by lazy { fitRect.height().toFloat() }
    val fitRatio by lazy { fitWidth / fitHeight }

    // РАЗМЕРЫ И СООТНОШЕНИЕ РАЗМЕРОВ СЛОЯ layer
    val layerWidth by lazy { fitRect.width() * (layer.widthPercent / 100f) }
    /**
     * Percent of the fit rect: heightPercent 50 on a 1920 px fit gives 960f.
     */
    val layerHeight by lazy { fitRect.height() * (layer.heightPercent / 100f) }
    val layerRatio by lazy { layerWidth / layerHeight }

    val origin = Point(0, 0)
    val fitSize by lazy { Point(scaledFitWidth.toInt(), screenHeight.toInt()) }
}
