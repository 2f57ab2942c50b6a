package com.telbeza.testzapp.models;

/**
 * A page of the create-quiz screen's pager: its label and image.
 */
public class HomeScreenItem {
    private final String title;
    private final int imageResId;

    /**
     * Both fields are set once here and never change.
     */
    public HomeScreenItem(String title, int imageResId) {
        this.title = title;
        this.imageResId = imageResId;
    }

    public String getTitle() {
        return title;
    }

    public int getImageResId() {
        return imageResId;
    }
}
