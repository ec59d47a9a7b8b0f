/*
 * Loads typefaces from the app's assets and caches them in a per-process map keyed by the path
 * string exactly as passed. getTypeface resolves the path either as given (isFullPath) or under
 * fonts/. getTypeFace reads the lsdkCustomFont attribute from the XML attributes or the default
 * style and loads that name under fonts/. A failed load is logged, returns null and is not cached,
 * so a missing font is tried again on every call.
 */
package com.sysabex.loginsdk.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.sysabex.loginsdk.R;

import java.util.HashMap;

public final class TypefaceUtil {

    private static TypefaceUtil instance;
    private HashMap<String, Typeface> fontMap = new HashMap<>();
    private static final String FONT_DIRECTORY_PREFIX = "fonts/";

    private TypefaceUtil(){
    }

    private static TypefaceUtil getInstance(){
        if(instance == null) {
            instance = new TypefaceUtil();
        }

        return instance;
    }

    public static Typeface getTypeface(Context context,String fontFilePath, boolean isFullPath){

        // A null or empty path returns null before the singleton is created or the cache is
        // touched.
        if(TextUtils.isEmpty(fontFilePath)){
            return null;
        }
        return getInstance().getFont(context, fontFilePath,isFullPath);
    }

    public static Typeface getTypeFace(Context context, AttributeSet attrs, int defStyleAttr){
        Typeface customTypeface = null;
        // Attribute values come from attrs first, then from the style that defStyleAttr points to.
        // A defStyleRes of 0 adds no further fallback.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,R.styleable.lSdkFonts,defStyleAttr,0);
        try {
            String fontFilePath = typedArray.getString(R.styleable.lSdkFonts_lsdkCustomFont);
            if (null != fontFilePath) {
                customTypeface = getTypeface(context,fontFilePath,false);
            }
        } finally {
            // Recycling in finally releases the TypedArray on every path, including when reading
            // the attribute throws.
            typedArray.recycle();
        }
        return customTypeface;
    }
    private Typeface getFont(Context context, String fontFilePath, boolean isFullPath){
        Typeface typeface = this.fontMap.get(fontFilePath);
        try {
            if(typeface == null) {
                if(isFullPath){
                    typeface = Typeface.createFromAsset(context.getResources().getAssets(), fontFilePath);
                }
                else{
                    typeface = Typeface.createFromAsset(context.getResources().getAssets(), FONT_DIRECTORY_PREFIX + fontFilePath);
                }
                // The key leaves out the fonts/ prefix. So "a.ttf" loaded as a full path and
                // "a.ttf" loaded under fonts/ share one entry, and whichever loads first is
                // returned for both.
                this.fontMap.put(fontFilePath, typeface);
            }
        } catch (Exception e) {
            // The logged message depends only on isFullPath, not on what actually went wrong
            // during the load.
            if(isFullPath){
                Log.e("TypefaceUtil","Font not found in path : " + fontFilePath);
            }
            else{
                Log.e("TypefaceUtil","Fonts must be stored under assets/fonts and full file name must be provided : "+fontFilePath);
            }
            typeface = null;
        }

        return typeface;
    }
}
