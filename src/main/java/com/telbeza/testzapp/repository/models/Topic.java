/*
 * Holds a topic's target id, URL and title, carries all three through a Parcel in the order id,
 * URL, title, and orders topics by title.
 */
package com.telbeza.testzapp.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Topic implements Parcelable, Comparable<Topic> {
    private String mTargetId;
    private String mTopicUrl;
    private String mTopicTitle;

    public Topic() {
    }

    /**
     * Reads the three strings in the order writeToParcel writes them.
     */
    public Topic(Parcel in) {
        mTargetId = in.readString();
        mTopicUrl = in.readString();
        mTopicTitle = in.readString();
    }

    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel in) {
            return new Topic(in);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };

    public String getTargetId() {
        return mTargetId;
    }

    public void setTargetId(String targetId) {
        mTargetId = targetId;
    }

    public String getTopicUrl() {
        return mTopicUrl;
    }

    public void setTopicUrl(String topicUrl) {
        mTopicUrl = topicUrl;
    }

    public String getTopicTitle() {
        return mTopicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        mTopicTitle = topicTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTargetId);
        dest.writeString(mTopicUrl);
        dest.writeString(mTopicTitle);
    }

    /**
     * Case-sensitive lexicographic order of titles by String.compareTo, so "Zeta" sorts before
     * "alpha" because 'Z' (90) is below 'a' (97). Both titles must be non-null or this throws
     * NullPointerException.
     */
    @Override
    public int compareTo(Topic o) {
        return mTopicTitle.compareTo(o.getTopicTitle());
    }
}
