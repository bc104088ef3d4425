package com.teltaza.quicksharemessenger.callbacks;

/**
 * Told the file name of the font tapped in ListFontTextAdapter.
 */
public interface ItemFontCallback {
    void itemFontClickListenner(String nameFont);
}
