package com.teltaza.quicksharemessenger.models;

/**
 * A background of the editor: a shape drawable resource id.
 */
public class ShapeObject {
    private int shapeDrawable;

    public ShapeObject(int shapeDrawable) {
        this.shapeDrawable = shapeDrawable;
    }

    public int getShapeDrawable() {
        return shapeDrawable;
    }
}
