/*
 * Builds the fixed lists behind the camera's filter grid and the editor's filter, background and
 * font lists. The filter lists walk FilterType.values(), so their order and length follow the
 * enum. The background list follows SHAPES, and the font list is whatever files assets/fonts holds
 * at run time.
 */
package com.teltaza.quicksharemessenger.ultils;

import android.content.Context;

import com.teltaza.quicksharemessenger.R;
import com.teltaza.quicksharemessenger.models.FilterObject;
import com.teltaza.quicksharemessenger.models.FilterObjectCamera;
import com.teltaza.quicksharemessenger.models.FontObject;
import com.teltaza.quicksharemessenger.models.ShapeObject;
import com.teltaza.quicksharemessenger.ultils.GPUImageFilterTools.FilterType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The lists the camera's filter grid and the editor show.
 */
public class UltilData {

    /** Preview drawables in FilterType order. */
    private static final int[] FILTER_PREVIEWS = {R.drawable.filter_normal, R.drawable.filter_sepia,
            R.drawable.filter_grayscale, R.drawable.filter_invert, R.drawable.filter_contrast,
            R.drawable.filter_brightness, R.drawable.filter_saturation, R.drawable.filter_hue,
            R.drawable.filter_posterize, R.drawable.filter_emboss, R.drawable.filter_sketch,
            R.drawable.filter_vignette};

    private static final int[] SHAPES = {R.drawable.shape_white, R.drawable.shape_black,
            R.drawable.shape_pink, R.drawable.shape_blue, R.drawable.shape_gradient};

    /** One tile a filter, named from the filter_names array (in FilterType order). */
    public static List<FilterObjectCamera> prepareFilter(Context context) {
        String[] names = context.getResources().getStringArray(R.array.filter_names);
        List<FilterObjectCamera> list = new ArrayList<>();
        for (FilterType type : FilterType.values()) {
            // ordinal indexes both filter_names and FILTER_PREVIEWS, so each must hold at least
            // one entry per FilterType, in enum order. A shorter array throws
            // ArrayIndexOutOfBoundsException here.
            list.add(new FilterObjectCamera(names[type.ordinal()], FILTER_PREVIEWS[type.ordinal()], type));
        }
        return list;
    }

    /** One row a filter, at half strength. */
    public static List<FilterObject> prepareFilterEdit() {
        List<FilterObject> list = new ArrayList<>();
        for (FilterType type : FilterType.values()) {
            // 50 is within the 100 limit ShowPhoto checks, so each row is adjusted to half its
            // range when it is picked.
            list.add(new FilterObject(type, 50));
        }
        return list;
    }

    /**
     * List order matches SHAPES, so the first row is shape_white, ShowPhoto's starting background.
     */
    public static List<ShapeObject> prepareShape() {
        List<ShapeObject> list = new ArrayList<>();
        for (int shape : SHAPES) {
            list.add(new ShapeObject(shape));
        }
        return list;
    }

    /** The font files under assets/fonts. */
    public static List<FontObject> prepareFont(Context context) {
        List<FontObject> list = new ArrayList<>();
        try {
            // list returns names relative to fonts, which is why ShowPhoto adds the fonts/ prefix
            // back.
            for (String name : context.getAssets().list("fonts")) {
                list.add(new FontObject(name));
            }
        } catch (IOException e) {
            // If listing fails, the stack trace is printed and the list comes back empty, so the
            // font list shows no rows.
            e.printStackTrace();
        }
        return list;
    }
}
