package com.teltaza.quicksharemessenger.ultils;

/**
 * The camera screen's orientation state: portrait or not, the preview's display rotation and the
 * display's own rotation, in degrees.
 */
public class ImageParameters {
    public boolean mIsPortrait;
    public int mDisplayOrientation;
    public int mLayoutOrientation;
}
