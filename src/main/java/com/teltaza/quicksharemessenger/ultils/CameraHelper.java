package com.teltaza.quicksharemessenger.ultils;

import android.app.Activity;
import android.hardware.Camera.CameraInfo;

/**
 * Opens the cameras and tells how far the preview must turn for the display's rotation.
 */
public class CameraHelper extends CameraHelperBase {

    public CameraHelper(Activity activity) {
    }

    /**
     * Degrees to turn the preview of cameraId so it stands upright on the display. Surface's
     * ROTATION_0 to ROTATION_270 are 0 to 3, a quarter turn each. The front camera turns the other
     * way, since its image is mirrored.
     */
    public int getCameraDisplayOrientation(Activity activity, int cameraId) {
        int degrees = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
        CameraInfo2 info = new CameraInfo2();
        getCameraInfo(cameraId, info);
        if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation + degrees) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    public static class CameraInfo2 {
        public int facing;
        public int orientation;
    }
}
