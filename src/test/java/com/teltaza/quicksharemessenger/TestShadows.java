package com.teltaza.quicksharemessenger;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Stand-ins for two device steps that can't run on the JVM: the GPU's render of a filter (it
 * hands the photo back as it is) and the media scanner's call back. A test names them with
 * instrumentedPackages = "jp.co.cyberagent.android.gpuimage".
 */
public class TestShadows {

    @Implements(GPUImage.class)
    public static class GpuRender {
        @Implementation
        protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
            return bitmap;
        }
    }

    @Implements(MediaScannerConnection.class)
    public static class MediaScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                callback.onScanCompleted(path, Uri.fromFile(new File(path)));
            }
        }
    }
}
