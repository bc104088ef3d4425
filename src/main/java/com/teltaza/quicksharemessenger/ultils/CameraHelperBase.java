/*
 * Thin wrappers over android.hardware.Camera: count the cameras, open one by id, and copy a
 * camera's facing and mounting orientation into CameraHelper.CameraInfo2 for CameraHelper's
 * rotation math.
 */
package com.teltaza.quicksharemessenger.ultils;

import android.hardware.Camera;

/**
 * The device's camera calls that CameraHelper stands on.
 */
public class CameraHelperBase {

    public int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    public Camera openCamera(int id) {
        return Camera.open(id);
    }

    public void getCameraInfo(int cameraId, CameraHelper.CameraInfo2 cameraInfo) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        cameraInfo.facing = info.facing;
        cameraInfo.orientation = info.orientation;
    }
}
