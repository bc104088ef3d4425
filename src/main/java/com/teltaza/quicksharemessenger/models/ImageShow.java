package com.teltaza.quicksharemessenger.models;

/**
 * A saved photo: its path and file name.
 */
public class ImageShow {
    private String pathImage;
    private String name;

    public ImageShow(String pathImage, String name) {
        this.pathImage = pathImage;
        this.name = name;
    }

    public String getPathImage() {
        return pathImage;
    }
}
