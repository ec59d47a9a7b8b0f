/*
 * Shrinks a TextView's text size until its text fits the view's inner width within its line limit,
 * and never sets it below a minimum size. attach builds the helper, reads the styled attributes
 * and turns size-to-fit on, which registers a text watcher and a layout-change listener. Either
 * event runs resizeText, which passes the current settings to the static autoFitText; that method
 * binary-searches a size with findOptimalTextSize, applies it, and listeners hear of any change.
 * The autoSizing flag is true only while a fit runs, so setOriginalTextSize ignores sizes the fit
 * applies itself, and the size restored when fitting is turned off is one set from outside or
 * taken at construction. All sizes are held in pixels.
 */
package com.sysabex.dssgate.view.autofit;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.sysabex.dssgate.R;

import java.util.ArrayList;

public class AutofitHelper {

    private TextView textView;
    /**
     * Scratch paint reused by every fit; autoFitText first copies the view's paint into it, so
     * measuring never alters the paint the view draws with.
     */
    private TextPaint textPaint;
    /**
     * Starts false, so the first setSizeToFit(true), made by attach, registers the listeners.
     */
    private boolean sizeToFit;
    /**
     * Both bounds are in pixels: the minimum defaults to 8 scaled pixels and the maximum to the
     * view's text size at construction.
     */
    private float minTextSize;
    private float maxTextSize;
    /**
     * Stopping width of the search range in pixels: the search ends once max minus min falls below
     * it.
     */
    private float precision;
    private ArrayList<OnTextSizeChangeListener> listeners;

    /**
     * True only while resizeText runs autoFitText, so setOriginalTextSize can tell the fit's own
     * setTextSize call from an outside one.
     */
    private boolean autoSizing;
    /**
     * Pixel size put back on the view when size-to-fit is turned off.
     */
    private float originalTextSize;
    /**
     * Line limit the fit targets: 1 for single-line views, otherwise the view's getMaxLines, and
     * updated by setMaxLines.
     */
    private int maxLines;

    /**
     * Created once per helper so that setSizeToFit(false) can remove the same instances it added.
     */
    private TextWatcher textWatcher = new AutofitTextWatcher();
    private View.OnLayoutChangeListener layoutChangeListener = new AutofitLayoutChangeListener();

    /**
     * With a scaledDensity of 2.0 the minimum becomes 16 px. Nothing is resized here, because the
     * listeners are only added later by setSizeToFit.
     */
    private AutofitHelper (TextView view) {
        final float scaledDensity = view.getContext()
                .getResources()
                .getDisplayMetrics()
                .scaledDensity;
        textView = view;
        textPaint = new TextPaint();
        // Must run before maxTextSize is assigned, since the maximum copies originalTextSize.
        applyOriginalTextSize(textView.getTextSize());
        maxLines = getEffectiveMaxLines(textView);
        minTextSize = scaledDensity * 8;
        maxTextSize = originalTextSize;
        precision = 0.5f;
    }

    /**
     * Only stores the value; unlike the min and max setters it never triggers a resize.
     */
    private void applyOriginalTextSize(float textSize)
    {
        if (originalTextSize != textSize) {
            originalTextSize = textSize;
        }
    }

    /**
     * A {@link TextWatcher} for this attached object.
     */
    private class AutofitTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Refits on every text change, so new text is sized against the current width.
            resizeText();
        }

        @Override
        public void afterTextChanged(Editable s) {}
    }

    private class AutofitLayoutChangeListener implements View.OnLayoutChangeListener {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Refits when the view's bounds change, since the available width may differ.
            resizeText();
        }
    }

    /**
     * sizeToFit defaults to true; minTextSize and precision default to the helper's current
     * values, so missing attributes leave the 8-sp minimum and 0.5 precision in place.
     */
    public static AutofitHelper attach (TextView view, AttributeSet attrs, int defStyle) {
        AutofitHelper helper = new AutofitHelper(view);

        boolean sizeToFit;
        if (attrs != null) {
            // Read the "minTextSize", "precision" and "sizeToFit" parameters.
            Context context = view.getContext();
            // Cast to int because getDimensionPixelSize takes and returns whole pixels, so a 16.5
            // px default becomes 16.
            int minimumTextSizeAttribute = (int)helper.getMinTextSize();
            float precisionAttribute = helper.getPrecision();

            TypedArray typedArray =
                    context.obtainStyledAttributes(
                            attrs,
                            R.styleable.AutofitTextView,
                            defStyle,
                            0);

            sizeToFit = typedArray.getBoolean(R.styleable.AutofitTextView_sizeToFit, true);
            minimumTextSizeAttribute = typedArray.getDimensionPixelSize(R.styleable.AutofitTextView_minTextSize, minimumTextSizeAttribute);
            precisionAttribute = typedArray.getFloat(R.styleable.AutofitTextView_precision, precisionAttribute);

            // Recycled only after all three values are read; the array must not be touched
            // afterwards.
            typedArray.recycle();
            // The pixel unit makes applyDimension return the value unchanged, and each setter
            // refits only if its value differs.
            helper.setMinTextSizeWithUnit(TypedValue.COMPLEX_UNIT_PX, minimumTextSizeAttribute).setPrecision(precisionAttribute);
        } else {
            // Fitting is still turned on when there are no attributes.
            sizeToFit = true;
        }

        // sizeToFit starts false, so true registers the listeners and fits at once, while false
        // changes nothing and leaves the view at its current size.
        helper.setSizeToFit(sizeToFit);

        return helper;
    }

    /**
     * Called with the new and previous pixel size after a fit changes the view's text size.
     */
    public interface OnTextSizeChangeListener {
        void onTextSizeChanged (float textSize, float oldTextSize);
    }

    /**
     * Measures the displayed text at maxTextSize and searches for a smaller size only if it
     * overflows. The result is raised to minTextSize when below it and applied in pixels.
     */
    private static void autoFitText(TextView textView, TextPaint textPaint, float minTextSize, float maxTextSize, int maxLines, float precision) {
        // Skip when the line limit is unset or unbounded.

        if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
            return;
        }

        // A 300 px view with 10 px padding on each side gives 280 px; zero or less leaves the size
        // untouched.
        int targetWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();

        if(targetWidth <= 0)
            return;

        CharSequence text = textView.getText();
        TransformationMethod method = textView.getTransformationMethod();

        if (method != null) {
            // Applies the view's transformation, such as single-line or password masking, so the
            // measured text is what is drawn.
            text = method.getTransformation(text, textView);
        }

        Context context = textView.getContext();
        // Fallback when the context is null; only the display metrics are used either way.
        Resources r = Resources.getSystem();
        DisplayMetrics displayMetrics;


        if (context != null) {
            r = context.getResources();
        }

        displayMetrics = r.getDisplayMetrics();

        // Copies typeface and other paint settings from the view so measurements match its
        // drawing.
        textPaint.set(textView.getPaint());
        textPaint.setTextSize(maxTextSize);

        // A single-line limit is first tested by full text width; otherwise, or when that width
        // fits, the text is laid out at maxTextSize and its lines are counted.
        if ((maxLines == 1 && textPaint.measureText(text, 0, text.length()) > targetWidth)
                || countLinesForSize(text, textPaint, maxTextSize, targetWidth, displayMetrics) > maxLines) {
            // Searches from 0 up to the maximum, not from the minimum; the minimum is applied only
            // by the clamp below.
            maxTextSize = findOptimalTextSize(text, textPaint, targetWidth, maxLines, 0, maxTextSize, precision, displayMetrics);
        }

        float result;

        // The minimum wins even if the text then overflows: a found 12 px with a 16 px minimum
        // gives 16 px.
        if (maxTextSize < minTextSize) {
            result = minTextSize;
        } else {
            result = maxTextSize;
        }

        // On DGAutoFitTextView this reaches setOriginalTextSize, which ignores it because
        // autoSizing is true.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, result);
    }

    // Binary search between min and max for the largest size that fits the width and line limit.
    private static float findOptimalTextSize(CharSequence text, TextPaint textPaint, float targetWidth, int maxLines, float min, float max, float precision, DisplayMetrics displayMetrics) {
        // Each call tests the midpoint and recurses into one half. With min 0, max 40 and
        // precision 0.5: mid 20 needs fewer lines, so the range becomes 20 to 40; mid 30 needs too
        // many, so it becomes 20 to 30, and so on.
        float mid = (min + max) / 2.0f;
        float maxLineWidth;
        StaticLayout layout = null;
        int lineCount = 1;

        // With the pixel unit, applyDimension returns mid unchanged.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, displayMetrics));

        // For one line no layout is built and lineCount stays 1, so the equal-lines branch always
        // runs and judges by measured width.
        if (maxLines != 1) {
            layout = new StaticLayout(text, textPaint, (int)targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            lineCount = layout.getLineCount();
        }

        // Fewer lines than allowed means mid is too small, so the lower bound rises to mid.
        if (lineCount < maxLines) {
            return findOptimalTextSize(text, textPaint, targetWidth, maxLines, mid, max, precision, displayMetrics);
        } else if (lineCount == maxLines) {
            // At exactly the allowed line count the widest line decides the direction. It is
            // measured directly for one line and read from the layout otherwise.
            if (maxLines == 1) {
                maxLineWidth = textPaint.measureText(text, 0, text.length());
            } else {
                maxLineWidth = 0;

                for (int i = 0; i < lineCount; i ++) {
                    float lineWidth = layout.getLineWidth(i);

                    if (lineWidth > maxLineWidth)
                        maxLineWidth = layout.getLineWidth(i);
                }
            }

            // min is either 0 or the largest midpoint so far that fit, so it is the answer once
            // the range is narrower than precision.
            if ((max - min) < precision) {
                return min;
            } else if (maxLineWidth > targetWidth) {
                // The widest line overflows, so the upper bound drops to mid.
                return findOptimalTextSize(text, textPaint, targetWidth, maxLines, min, mid, precision, displayMetrics);
            } else if (maxLineWidth < targetWidth) {
                // The widest line still has room, so the lower bound rises to mid.
                return findOptimalTextSize(text, textPaint, targetWidth, maxLines, mid, max, precision, displayMetrics);
            } else {
                // An exact width match ends the search at mid.
                return mid;
            }
        } else {
            // Too many lines: return the last fitting min once the range is narrow enough,
            // otherwise the upper bound drops to mid.
            if ((max - min) < precision) {
                return min;
            }
            return findOptimalTextSize(text, textPaint, targetWidth, maxLines, min, mid, precision, displayMetrics);
        }
    }

    /**
     * Wraps at targetWidth and leaves the shared paint at fontSize.
     */
    private static int countLinesForSize(CharSequence text, TextPaint textPaint, float fontSize, float targetWidth, DisplayMetrics displayMetrics) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, fontSize, displayMetrics));
        StaticLayout staticLayout =  new StaticLayout(text, textPaint, (int)targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        return staticLayout.getLineCount();
    }

    /**
     * An equal value skips the refit.
     */
    private void applyMaxTextSize(float maxSize)
    {
        if (maxSize != maxTextSize) {
            maxTextSize = maxSize;
            resizeText();
        }
    }

    private void applyMinTextSize(float minSize)
    {
        if (minSize != minTextSize) {
            minTextSize = minSize;
            resizeText();
        }
    }

    /**
     * The size is read before and after fitting; listeners are told only if the pixel size
     * actually changed.
     */
    private void resizeText () {
        final float textSize = textView.getTextSize();

        // Must be set before autoFitText runs, so its setTextSize call is not taken as a new
        // original size.
        autoSizing = true;

        autoFitText(textView, textPaint, minTextSize, maxTextSize, maxLines, precision);

        autoSizing = false;

        final float newTextSize = textView.getTextSize();
        if (newTextSize != textSize) {
            notifyTextSizeChanged(newTextSize, textSize);
        }
    }

    /**
     * setSingleLine installs a SingleLineTransformationMethod, so that case counts as one line
     * whatever getMaxLines reports.
     */
    private static int getEffectiveMaxLines (TextView view) {
        TransformationMethod transformationMethod = view.getTransformationMethod();

        if (transformationMethod != null && transformationMethod instanceof SingleLineTransformationMethod) {
            return 1;
        }

        return view.getMaxLines();
    }

    public float getMaxTextSize () {
        return this.maxTextSize;
    }

    public float getMinTextSize () {
        return this.minTextSize;
    }

    public float getPrecision () {
        return this.precision;
    }

    /**
     * Takes scaled pixels: 20 sp at a scaledDensity of 2.0 becomes a 40 px maximum.
     */
    public AutofitHelper setMaxTextSize(float size) {
        return setMaxTextSizeWithUnit(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Converts any TypedValue unit to pixels with the context's display metrics, or the system's
     * when the context is null.
     */
    public AutofitHelper setMaxTextSizeWithUnit (int unit, float size) {
        Context context = textView.getContext();
        Resources r = Resources.getSystem();

        if (context != null) {
            r = context.getResources();
        }

        applyMaxTextSize(TypedValue.applyDimension(unit, size, r.getDisplayMetrics()));

        return this;
    }

    /**
     * Same conversion as the maximum; the minimum acts only as a floor after the search.
     */
    public AutofitHelper setMinTextSizeWithUnit (int unit, float min) {
        Context context = textView.getContext();
        Resources r = Resources.getSystem();

        if (context != null) {
            r = context.getResources();
        }

        applyMinTextSize(TypedValue.applyDimension(unit, min, r.getDisplayMetrics()));

        return this;
    }

    /**
     * Stores the size to restore when fitting is turned off; it does not refit.
     */
    public void setOriginalTextSize(int unit, float textSize)
    {
        //only update original textSize when it's not set from autoFit
        if (autoSizing)
            return;
        Context context = textView.getContext();
        Resources r = Resources.getSystem();

        if (context != null) {
            r = context.getResources();
        }
        applyOriginalTextSize(TypedValue.applyDimension(unit, textSize, r.getDisplayMetrics()));
    }

    /**
     * Refits at once; 0, a negative value or Integer.MAX_VALUE makes later fits leave the size
     * alone.
     */
    public AutofitHelper setMaxLines (int lines) {
        if (maxLines != lines) {
            maxLines = lines;
            resizeText();
        }

        return this;
    }

    /**
     * @param precision
     *            Manually specify the precision of the font size instead of using the default
     *            {@code 0.5} precision. {@code 1.0} would mean 1 pixel font size granularity,
     *            {@code 0.1} means 0.1 pixel font size granularity, and so on. A too-low value
     *            could have an impact on performance.
     */

    public AutofitHelper setPrecision (float precision) {
        // A changed precision refits at once.
        if (this.precision != precision) {
            this.precision = precision;
            resizeText();
        }

        return this;
    }

    /**
     * Turning fitting on registers both listeners and fits at once, while turning it off removes
     * them and restores originalTextSize. Repeating the current value does nothing, so listeners
     * are never added twice.
     */
    public AutofitHelper setSizeToFit (boolean sizeToFit) {
        if (this.sizeToFit != sizeToFit) {
            this.sizeToFit = sizeToFit;

            if (this.sizeToFit) {
                textView.addTextChangedListener(textWatcher);
                textView.addOnLayoutChangeListener(layoutChangeListener);
                resizeText();
            }
            else {
                textView.removeTextChangedListener(textWatcher);
                textView.removeOnLayoutChangeListener(layoutChangeListener);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            }
        }
        return this;
    }

    /**
     * The list is created on first use; a listener added twice is called twice.
     */
    public AutofitHelper addListener (OnTextSizeChangeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
        return this;
    }

    /**
     * Listeners run in the order they were added.
     */
    private void notifyTextSizeChanged (float textSize, float oldTextSize) {
        if (listeners == null) {
            return;
        }
        for (OnTextSizeChangeListener listener : listeners) {
            listener.onTextSizeChanged(textSize, oldTextSize);
        }
    }
}
