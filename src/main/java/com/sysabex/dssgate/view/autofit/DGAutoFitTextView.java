/*
 * AppCompatTextView that attaches an AutofitHelper at the end of each constructor and forwards
 * size, line-limit and precision settings to it, so both layout attributes and later calls feed
 * the fit.
 */
package com.sysabex.dssgate.view.autofit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class DGAutoFitTextView extends AppCompatTextView implements AutofitHelper.OnTextSizeChangeListener {

    private AutofitHelper autofitHelper;

    public DGAutoFitTextView(Context context) {
        super(context);
        initAutofit(context, null, 0);
    }

    public DGAutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAutofit(context, attrs, 0);
    }

    public DGAutoFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAutofit(context, attrs, defStyle);
    }

    private void initAutofit(Context context, AttributeSet attrs, int defStyle) {
        // attach reads the attributes and turns fitting on, and the view registers itself for
        // size-change callbacks.
        autofitHelper = AutofitHelper.attach(this, attrs, defStyle).addListener(this);
    }

    @Override
    public void onTextSizeChanged(float textSize, float oldTextSize) {

    }

    public AutofitHelper getAutofitHelper() {
        return autofitHelper;
    }

    public float getMaxTextSize() {
        return autofitHelper.getMaxTextSize();
    }

    public float getMinTextSize() {
        return autofitHelper.getMinTextSize();
    }

    public float getPrecision() {
        return autofitHelper.getPrecision();
    }

    @Override
    public void setLines(int lines) {
        // The superclass runs first, then the helper refits; the null check covers calls made
        // before initAutofit has assigned the helper.
        super.setLines(lines);
        if (autofitHelper != null) {
            autofitHelper.setMaxLines(lines);
        }
    }

    @Override
    public void setMaxLines(int lines) {
        super.setMaxLines(lines);
        if (autofitHelper != null){
            autofitHelper.setMaxLines(lines);
        }
    }

    /**
     * Scaled pixels, as in AutofitHelper.setMaxTextSize.
     */
    public void setMaxTextSize(float size) {
        autofitHelper.setMaxTextSize(size);
    }

    /**
     * Takes a whole number of scaled pixels.
     */
    public void setMinTextSize(int minTextSize) {
        autofitHelper.setMinTextSizeWithUnit(TypedValue.COMPLEX_UNIT_SP, minTextSize);
    }

    public void setPrecision(float precision) {
        autofitHelper.setPrecision(precision);
    }

    public void setSizeToFit(boolean sizeToFit) {
        autofitHelper.setSizeToFit(sizeToFit);
    }

    @Override
    public void setTextSize(int unit, float size) {
        // Each outside size change becomes the size restored when fitting is turned off; during a
        // fit the helper ignores it.
        super.setTextSize(unit, size);
        if (autofitHelper != null) autofitHelper.setOriginalTextSize(unit, size);
    }
}
