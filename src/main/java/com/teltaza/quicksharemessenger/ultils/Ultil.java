package com.teltaza.quicksharemessenger.ultils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.teltaza.quicksharemessenger.ShowAllImageActivity;
import com.teltaza.quicksharemessenger.models.ImageShow;

import java.util.List;

/**
 * Helpers for the saved photos.
 */
public class Ultil {

    /**
     * The JPEGs under Pictures/CameraForFaceBook, or null when that folder cannot be listed.
     */
    public static List<ImageShow> loadfileSD() {
        return ShowAllImageActivity.loadfileSD();
    }

    public static void shareImageFunction(String path, Activity activity) {
        new ShareUtils(path, activity).shareALl();
    }

    /**
     * Decodes the photo at path, downsampled by the largest power of two that keeps its width at
     * or above reqWidth; null when it can't be decoded.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= reqWidth) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
