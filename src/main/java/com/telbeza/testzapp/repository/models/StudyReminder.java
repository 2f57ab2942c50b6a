/*
 * Carries one study reminder as a plain mutable bean: an id, a time kept as text, enabled and
 * default flags, and the notification's heading and body. Nothing here validates or parses the
 * time, and each field starts as null or false until it is set.
 */
package com.telbeza.testzapp.repository.models;

/**
 * A study reminder notification of the title manifest ("studyReminderNotification" entries).
 */
public class StudyReminder {
    private String mId;
    private String mTime;
    private boolean mEnable;
    private boolean mDefault;
    private String mHeading;
    private String mBody;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public boolean isDefault() {
        return mDefault;
    }

    /**
     * The parameter is named isDefault because default is a reserved word.
     */
    public void setDefault(boolean isDefault) {
        mDefault = isDefault;
    }

    public String getHeading() {
        return mHeading;
    }

    public void setHeading(String heading) {
        mHeading = heading;
    }

    public String getBody() {
        return mBody;
    }

    public void setBody(String body) {
        mBody = body;
    }
}
