package com.teltaza.quicksharemessenger.models;

/**
 * A font of the editor: a file name under assets/fonts.
 */
public class FontObject {
    private String nameTypeLeft;

    public FontObject(String nameTypeLeft) {
        this.nameTypeLeft = nameTypeLeft;
    }

    public String getNameTypeLeft() {
        return nameTypeLeft;
    }
}
