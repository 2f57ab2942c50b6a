package com.telbeza.testzapp.repository.dataprovider;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * What the edition says of the title itself: its logo (logo.png).
 */
public class TitleDataProvider extends EntityDataProvider {

    @Override
    protected void load() {
        // The logo is decoded on demand
    }

    /** The logo, or null when the edition has none. */
    public Bitmap getTitleLogoFromContents() {
        // Checked first so that a missing logo gives null. decodeFile also yields null for a file
        // it cannot decode.
        return file("logo.png").exists() ? BitmapFactory.decodeFile(file("logo.png").getPath()) : null;
    }
}
