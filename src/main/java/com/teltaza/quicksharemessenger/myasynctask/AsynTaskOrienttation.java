package com.teltaza.quicksharemessenger.myasynctask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.view.View;

import com.teltaza.quicksharemessenger.ultils.Ultil;

import java.io.IOException;

/**
 * Loads the photo at path off the UI thread as an upright thumbnail and hands it to the callback
 * on the UI thread.
 */
public class AsynTaskOrienttation extends AsyncTask<Void, Void, Bitmap> {
    private static final int THUMBNAIL_WIDTH = 200;
    private String path;
    private ImageOrientation callback;

    /**
     * @param progressView a loading view, not used: the camera screen's only call passes null
     */
    public AsynTaskOrienttation(Context context, String path, View progressView, ImageOrientation callback) {
        this.path = path;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        Bitmap bitmap = Ultil.decodeSampledBitmap(path, THUMBNAIL_WIDTH);
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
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
