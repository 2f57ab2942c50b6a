/*
 * Carries one history entry of four strings (target id, topic title, anchor and topic URL) and can
 * be passed between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * exchange the four strings in one fixed sequence, and CREATOR rebuilds items through that
 * constructor. Items sort by topic title through compareTo.
 */
package com.telbeza.testzapp.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model class for the History data.
 */
public class HistoryItem implements Parcelable, Comparable<HistoryItem> {
  /**
   * Rebuilds items from a parcel, with all four fields.
   */
  public static final Creator<HistoryItem> CREATOR = new Creator<HistoryItem>() {
    @Override
    public HistoryItem createFromParcel(Parcel source) {
      return new HistoryItem(source);
    }

    @Override
    public HistoryItem[] newArray(int size) {
      return new HistoryItem[size];
    }
  };
  private String mTargetId;
  private String mTopicTitle;
  private String mAnchor;
  private String mTopicURL;

  public HistoryItem() {
    // Default constructor
  }

  /**
   * The reading order must match writeToParcel: target id, topic title, anchor, topic URL.
   */
  public HistoryItem(Parcel parcel) {
    this.mTargetId = parcel.readString();
    this.mTopicTitle = parcel.readString();
    this.mAnchor = parcel.readString();
    this.mTopicURL = parcel.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Null fields are written as well; Parcel.writeString accepts null and readString returns it,
    // so a null field comes back as null.
    dest.writeString(this.mTargetId);
    dest.writeString(this.mTopicTitle);
    dest.writeString(this.mAnchor);
    dest.writeString(this.mTopicURL);
  }

  public String getTargetId() {
    return mTargetId;
  }

  public void setTargetId(String mTargetId) {
    this.mTargetId = mTargetId;
  }

  public String getTopicTitle() {
    return mTopicTitle;
  }

  public void setTopicTitle(String mTopicTitle) {
    this.mTopicTitle = mTopicTitle;
  }

  public String getAnchor() {
    return mAnchor;
  }

  public void setAnchor(String anchor) {
    this.mAnchor = anchor;
  }

  public String getTopicURL() {
    return mTopicURL;
  }

  public void setTopicURL(String topicURL) {
    this.mTopicURL = topicURL;
  }

  @Override
  public int compareTo(HistoryItem another) {
    // Uses String.compareTo, which compares UTF-16 code units and is case-sensitive, so "Zebra"
    // sorts before "apple". The topic title on this item must be non-null, and a null title on the
    // other item also throws NullPointerException.
    return this.mTopicTitle.compareTo(another.getTopicTitle());
  }
}
