/*
 * Turns the app's FilterType choices into GPUImage filter objects and lets callers tune them
 * afterwards. createFilterForType gives each type a new filter with a fixed starting value.
 * FilterAdjuster then wraps that filter and maps a percent from 0 to 100 onto whichever parameter
 * the filter type has, as ShowPhoto does after each pick from its list.
 */
package com.teltaza.quicksharemessenger.ultils;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * The GPU filters the app offers, made by type, and the adjuster that sets a filter's strength.
 */
public class GPUImageFilterTools {

    public enum FilterType {
        NORMAL, SEPIA, GRAYSCALE, INVERT, CONTRAST, BRIGHTNESS, SATURATION, HUE, POSTERIZE, EMBOSS,
        SKETCH, VIGNETTE
    }

    /**
     * Types with a starting value get it here: contrast 1.5, brightness 0.2, saturation 1.5, hue
     * 90. Each call returns a new object, so no two callers share a filter.
     */
    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case SEPIA:
                return new GPUImageSepiaFilter();
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case INVERT:
                return new GPUImageColorInvertFilter();
            case CONTRAST:
                return new GPUImageContrastFilter(1.5f);
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter(0.2f);
            case SATURATION:
                return new GPUImageSaturationFilter(1.5f);
            case HUE:
                return new GPUImageHueFilter(90f);
            case POSTERIZE:
                return new GPUImagePosterizeFilter();
            case EMBOSS:
                return new GPUImageEmbossFilter();
            case SKETCH:
                return new GPUImageSketchFilter();
            case VIGNETTE:
                return new GPUImageVignetteFilter();
            // NORMAL has no case and ends up here, as a plain GPUImageFilter that leaves the image
            // unchanged.
            default:
                return new GPUImageFilter();
        }
    }

    public interface OnGpuImageFilterChosenListener {
        void onGpuImageFilterChosenListener(GPUImageFilter filter);
    }

    /**
     * Maps a percent from 0 to 100 onto the filter's own range. A filter with nothing to adjust
     * is left alone.
     */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * Checks the filter's class in turn and sets the one matching parameter. Grayscale,
         * invert, sketch and plain filters match no branch and keep their look. At 50 percent,
         * brightness becomes 0, hue 180 and the vignette start 0.5.
         */
        public void adjust(int percent) {
            if (filter instanceof GPUImageSepiaFilter) {
                ((GPUImageSepiaFilter) filter).setIntensity(range(percent, 0f, 2f));
            } else if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percent, 0f, 2f));
            } else if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percent, -1f, 1f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percent, 0f, 2f));
            } else if (filter instanceof GPUImageHueFilter) {
                ((GPUImageHueFilter) filter).setHue(range(percent, 0f, 360f));
            } else if (filter instanceof GPUImagePosterizeFilter) {
                ((GPUImagePosterizeFilter) filter).setColorLevels((int) range(percent, 1f, 50f));
            } else if (filter instanceof GPUImageEmbossFilter) {
                ((GPUImageEmbossFilter) filter).setIntensity(range(percent, 0f, 4f));
            } else if (filter instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter) filter).setVignetteStart(range(percent, 0f, 1f));
            }
        }

        /**
         * Linear from start at 0 percent to end at 100 percent: range(25, -1, 1) = 2 × 25/100 − 1
         * = −0.5. Posterize truncates the result to an int, so 50 percent gives 25.5, which is
         * stored as 25 levels.
         */
        private static float range(int percent, float start, float end) {
            return (end - start) * percent / 100f + start;
        }
    }
}
