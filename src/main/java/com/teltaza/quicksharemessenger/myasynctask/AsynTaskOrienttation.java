package com.teltaza.quicksharemessenger.myasynctask;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.view.View;

import com.teltaza.quicksharemessenger.CamerafilterMain;
import com.teltaza.quicksharemessenger.ultils.Ultil;

import java.io.File;

/**
 * Loads the photo at path off the UI thread as an upright thumbnail and hands it to the callback
 * on the UI thread.
 */
public class AsynTaskOrienttation extends AsyncTask<Void, Void, Bitmap> {
    private static final int THUMBNAIL_WIDTH = 200;
    private CamerafilterMain activity;
    private String path;
    private ImageOrientation callback;

    /**
     * @param progressView a loading view, not used: the camera screen's only call passes null
     */
    public AsynTaskOrienttation(CamerafilterMain activity, String path, View progressView, ImageOrientation callback) {
        this.activity = activity;
        this.path = path;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        Bitmap bitmap = Ultil.decodeSampledBitmap(path, THUMBNAIL_WIDTH);
        if (bitmap == null) {
            return null;
        }
        // The camera screen's own EXIF reading; with no Uri it touches nothing of the activity.
        Matrix matrix = activity.rotateImage(null, new File(path));
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        callback.onImageOrientation(bitmap);
    }

    public interface ImageOrientation {
        void onImageOrientation(Bitmap b);
    }
}
