package com.telbeza.testzapp.models;

/**
 * What the title says of one question beside its text: its content area and whether it is a
 * premium (custom quiz) question.
 */
public class QuestionMetaData {
    private final String mContentArea;
    private final boolean mPremium;

    /**
     * Both values are fixed at construction; contentArea is stored as given, null included.
     */
    public QuestionMetaData(String contentArea, boolean premium) {
        mContentArea = contentArea;
        mPremium = premium;
    }

    public String getContentArea() {
        return mContentArea;
    }

    public boolean isPremium() {
        return mPremium;
    }
}
