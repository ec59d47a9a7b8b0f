/*
 * Draws evenly spaced concentric rings out to half the view's width. The rings are tinted by a
 * radial gradient of one base color that fades toward the edge. They are drawn into an offscreen
 * layer, and the gradient is painted over it with SRC_IN so that it shows only on ring pixels.
 */
package com.sysabex.gncplay.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RadialGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.sysabex.gncplay.R

class NestedCircleView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null,
	defStyleAttr: Int = R.attr.nestedCircleViewStyle
) :
	View(context, attrs, defStyleAttr) {

	private val strokePaint: Paint

	private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)

	private var ringGap: Float = 0f

	private var center = PointF(0f, 0f)
	private var baseColor: Int = 0
	var circleColor: Int
		set(value) {
			baseColor = value
			// With null positions, RadialGradient spaces colors evenly: full color to one third of
			// the radius, 80% alpha at two thirds, 5% at the edge.
			gradientColors = intArrayOf(value, value, value.withAlpha(.8f), value.withAlpha(.05f))
			invalidate()
		}
		get() = baseColor.withAlpha(.4f)

	private var maxRadius: Float = 0f
	private var viewSize: Int = 0
	private var gradientColors = IntArray(3)

	init {
		// Handle attributes
		val typedArray = context.obtainStyledAttributes(
			attrs,
			R.styleable.NestedCircleView, defStyleAttr, 0
		)
		baseColor = typedArray.getColor(R.styleable.NestedCircleView_circleColor, 0)
		gradientColors[0] = baseColor
		gradientColors[1] = baseColor.withAlpha(.8f)
		gradientColors[2] = baseColor.withAlpha(.05f)

		strokePaint =
			Paint(Paint.ANTI_ALIAS_FLAG).apply {
				// Under SRC_IN only the stroke's alpha affects the result; the visible color comes
				// from the gradient.
				color = typedArray.getColor(R.styleable.NestedCircleView_circleColor, 0)

				strokeWidth = typedArray.getDimension(R.styleable.NestedCircleView_circleStrokeWidth, 0f)
				style = Paint.Style.STROKE
			}

		ringGap = typedArray.getDimension(R.styleable.NestedCircleView_circleGap, 50f)

		typedArray.recycle()

		maskPaint.apply {
			xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
		}
	}

	private fun Int.withAlpha(alpha: Float): Int {
		// Keeps the RGB bits and replaces the alpha byte; for alpha 0.8 the top byte becomes 204.
		return this and 0x00FFFFFF or ((alpha * 255).toInt() shl 24)
	}

	@SuppressLint("DrawAllocation")
	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)

		maskPaint.shader =
			RadialGradient(center.x, center.y, viewSize / 2f, gradientColors, null, Shader.TileMode.CLAMP)

		val layer = canvas.saveLayer(null, null)

		// Concentric rings from the center outwards
		var drawRadius = 0f
		// With a width of 400 px and the default 50 px gap, rings are drawn at radii 0, 50, 100,
		// 150 and 200.
		while (drawRadius <= maxRadius) {
			canvas.drawCircle(center.x, center.y, drawRadius, strokePaint)
			drawRadius += ringGap
		}

		// The SRC_IN gradient tints only the pixels of the rings
		canvas.drawPaint(maskPaint)
		canvas.restoreToCount(layer)
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		center.set(w / 2f, h / 2f)
		maxRadius = (w / 2).toFloat()
		viewSize = w
	}
}
