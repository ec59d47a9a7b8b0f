/*
 * Draws a pill-shaped outline in the current base paint: a top-left quarter arc, the top edge, a
 * right half circle, the bottom edge and a bottom-left quarter arc. It can also trace that path
 * clockwise in the active paint, starting at the left middle. layoutBorders rebuilds the geometry
 * on each size change, and draw reads it, so the view must be sized before its first draw. The
 * trace runs as five stages chained by flags. In each draw the one enabled, unfinished stage grows
 * by count and another invalidate is posted. When a stage passes its limit it clamps, marks itself
 * finished and enables the next.
 */
package com.sysabex.gncplay.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.FizyUtils

/**
 * AnimatedBorderView
 *
 * Draws a rounded border and can animate an active stroke running around it.
 *
 * The per-frame increment of the animation is [count]; it is recomputed from the view width
 * whenever the size changes.
 *
 * Animation is started by calling [setBorderActive] with `true`.
 */
class AnimatedBorderView : View {

    val paintActiveBorder: Paint
    val paintPassiveBorder: Paint
    /**
     * Paint for the full outline under the trace; reset switches it to the passive paint and
     * setBorderActive(false) to the active one.
     */
    var paintBorder: Paint

    /**
     * Set in layoutBorders; because they are lateinit, reading them before the first size change
     * throws.
     */
    lateinit var line1: RectF
    lateinit var line2: RectF
    lateinit var angle1: RectF
    lateinit var angle2: RectF
    lateinit var angle3: RectF
    /**
     * Stage progress, in degrees for arcs and pixels for edges, each growing by count per frame.
     */
    var angleCounter1 = 0f
    var lineCounter1 = 0f
    var angleCounter2 = 0f
    var lineCounter2 = 0f
    var angleCounter3 = 0f
    /**
     * drawX enables a stage and XFinished stops its growth; each stage is enabled by the previous
     * one finishing, except drawCircle1, which setBorderActive(true) sets.
     */
    var drawCircle1 = false
    var drawLine1 = false
    var drawCircle2 = false
    var drawLine2 = false
    var drawCircle3 = false
    var circle1Finished = false
    var line1Finished = false
    var circle2Finished = false
    var line2Finished = false
    var circle3Finished = false
    /**
     * Per-frame step, 20 until the first size change and width / 15 afterwards.
     */
    var count = 20

    /**
     * The AttributeSet parameter is non-null, so there is no constructor taking only a Context.
     */
    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet, i: Int = 0) : super(context, attributeSet, i) {
        paintActiveBorder = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = FizyUtils.dpToPx(1).toFloat()
            style = Paint.Style.STROKE
        }
        paintPassiveBorder = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = FizyUtils.dpToPx(1).toFloat()
            style = Paint.Style.STROKE
        }
        val activeTypedValue = TypedValue()
        context.theme.resolveAttribute(R.attr.fizySecondaryButtonBorderColor, activeTypedValue, true)
        paintActiveBorder.color = activeTypedValue.data
        val passiveTypedValue = TypedValue()
        context.theme.resolveAttribute(R.attr.fizyPrimaryButtonBorderColor, passiveTypedValue, true)
        paintPassiveBorder.color = passiveTypedValue.data
        paintBorder = paintPassiveBorder
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        layoutBorders()
    }

    private fun layoutBorders() {
        // Half the stroke, used as an inset so strokes centered on the path stay inside the view.
        // Example: width 300, height 40 and stroke 2 give inset 1 and radius 20. The edges then
        // run from x 20 to 280 at y 1 and y 39. The left arc square spans 1..39, and the right one
        // spans 261..299 horizontally.
        val strokeWidth = paintActiveBorder.strokeWidth / 2.0f
        val height = height.toFloat()
        val width = width.toFloat()
        val radius = height / 2.0f
        val lineRight = width - radius
        val bottom = height - strokeWidth
        line1 = RectF(radius, strokeWidth, lineRight, strokeWidth)
        line2 = RectF(radius, bottom, lineRight, bottom)
        angle1 = RectF(strokeWidth, strokeWidth, bottom, bottom)
        angle2 = RectF(width - height + strokeWidth, strokeWidth, width - strokeWidth, bottom)
        angle3 = RectF(strokeWidth, strokeWidth, bottom, bottom)
        // For width 300 the step is 20. The first quarter arc then clamps on the sixth frame, when
        // its counter reaches 100. The 260 px top edge clamps when its counter reaches 280.
        count = width.toInt() / 15
    }

    /**
     * With true, state is cleared and the trace starts over the passive outline. With false, the
     * whole outline is drawn in the active paint at once, with no trace.
     */
    fun setBorderActive(isActive: Boolean) {
        if (isActive) {
            reset()
            drawCircle1 = true
            invalidate()
            return
        }
        reset()
        paintBorder = paintActiveBorder
        invalidate()
    }

    /**
     * Returns to the plain passive outline and clears every stage; count and geometry are kept.
     */
    fun reset() {
        paintBorder = paintPassiveBorder
        angleCounter1 = 0.0f
        lineCounter1 = 0.0f
        angleCounter2 = 0.0f
        lineCounter2 = 0.0f
        angleCounter3 = 0.0f
        drawCircle1 = false
        drawLine1 = false
        drawCircle2 = false
        drawLine2 = false
        drawCircle3 = false
        circle1Finished = false
        line1Finished = false
        circle2Finished = false
        line2Finished = false
        circle3Finished = false
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        canvas.drawColor(Color.TRANSPARENT)
        // Angles are measured clockwise from 3 o'clock, so 180 with sweep 90 is the top-left
        // quarter and 90 with sweep 90 is the bottom-left quarter.
        canvas.drawArc(angle3, 180.0f, 90.0f, false, paintBorder)
        val line1Left = line1.left
        val line1Top = line1.top
        val line1Right = line1.right
        val line1Bottom = line1.bottom
        canvas.drawLine(line1Left, line1Top, line1Right, line1Bottom, paintBorder)
        canvas.drawArc(angle2, -90.0f, 180.0f, false, paintBorder)
        val line2Left = line2.left
        val line2Top = line2.top
        val line2Right = line2.right
        val line2Bottom = line2.bottom
        canvas.drawLine(line2Left, line2Top, line2Right, line2Bottom, paintBorder)
        canvas.drawArc(angle3, 90.0f, 90.0f, false, paintBorder)
        // A finished stage keeps drawing at its clamped size, so the traced path stays visible.
        // The frame that finishes a stage also enables the next, which draws at length 0 here and
        // starts growing below.
        if (drawCircle1) {
            var sweepAngle = angleCounter1
            if (sweepAngle > 90.0f) {
                circle1Finished = true
                drawLine1 = true
                sweepAngle = 90.0f
            }
            canvas.drawArc(angle3, 180.0f, sweepAngle, false, paintActiveBorder)
        }
        if (drawLine1) {
            var right = line1.left + lineCounter1
            if (right > line1.right) {
                right = line1.right
                line1Finished = true
                drawCircle2 = true
            }
            canvas.drawLine(line1.left, line1.top, right, line1.bottom, paintActiveBorder)
        }
        if (drawCircle2) {
            var sweepAngle = angleCounter2
            if (sweepAngle > 180.0f) {
                circle2Finished = true
                drawLine2 = true
                sweepAngle = 180.0f
            }
            canvas.drawArc(angle2, -90.0f, sweepAngle, false, paintActiveBorder)
        }
        if (drawLine2) {
            // The bottom edge is traced right to left, continuing the clockwise path from the
            // right arc.
            var left = line2.right - lineCounter2
            if (left < line2.left) {
                left = line2.left
                line2Finished = true
                drawCircle3 = true
            }
            canvas.drawLine(left, line2.top, line2.right, line2.bottom, paintActiveBorder)
        }
        if (drawCircle3) {
            var sweepAngle = angleCounter3
            if (sweepAngle > 90.0f) {
                sweepAngle = 90.0f
                circle3Finished = true
            }
            canvas.drawArc(angle3, 90.0f, sweepAngle, false, paintActiveBorder)
        }
        // Only one stage is enabled and unfinished at a time, so at most one counter grows per
        // frame. Once circle3Finished is set, no redraw is posted and the animation stops.
        if (drawCircle1 && !circle1Finished) {
            angleCounter1 += count.toFloat()
            postInvalidate()
        }
        if (drawLine1 && !line1Finished) {
            lineCounter1 += count.toFloat()
            postInvalidate()
        }
        if (drawCircle2 && !circle2Finished) {
            angleCounter2 += count.toFloat()
            postInvalidate()
        }
        if (drawLine2 && !line2Finished) {
            lineCounter2 += count.toFloat()
            postInvalidate()
        }
        if (drawCircle3 && !circle3Finished) {
            angleCounter3 += count.toFloat()
            postInvalidate()
        }
    }
}
