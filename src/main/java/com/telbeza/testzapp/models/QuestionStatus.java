/*
 * Holds one question's record for a user: question id, user id, edition, an int status, a
 * date-time string, an answer and an int time taken, each reached through a getter and setter. It
 * implements Parcelable, and CREATOR builds instances through the Parcel constructor. Because
 * writeToParcel and that constructor exchange no fields, an instance rebuilt from a parcel carries
 * only defaults: zero for the ints and null for the strings.
 */
package com.telbeza.testzapp.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model class for Question status.
 */

public class QuestionStatus implements Parcelable {
  /**
   * createFromParcel goes through the Parcel constructor; newArray returns an array whose slots
   * are all null.
   */
  public static final Parcelable.Creator<QuestionStatus> CREATOR =
      new Parcelable.Creator<QuestionStatus>() {
        @Override
        public QuestionStatus createFromParcel(Parcel source) {
          return new QuestionStatus(source);
        }

        @Override
        public QuestionStatus[] newArray(int size) {
          return new QuestionStatus[size];
        }
      };
  /**
   * Ints start at 0 and strings at null; each setter stores its argument as given, with no range
   * or format check.
   */
  private int mQuestionId;
  private int mUserId;
  private String mEdition;
  private int mStatus;
  private String mDateTime;
  private String mAnswer;
  private int mTimeTaken;

  public QuestionStatus() {
    // Default constructor
  }

  public QuestionStatus(Parcel source) {
    // Nothing is read from the parcel.
  }

  public int getQuestionId() {
    return mQuestionId;
  }

  public void setQuestionId(int questionId) {
    this.mQuestionId = questionId;
  }

  public int getUserId() {
    return mUserId;
  }

  public void setUserId(int userId) {
    this.mUserId = userId;
  }

  public String getEdition() {
    return mEdition;
  }

  public void setEdition(String edition) {
    this.mEdition = edition;
  }

  public int getStatus() {
    return mStatus;
  }

  public void setStatus(int status) {
    this.mStatus = status;
  }

  public String getDateTime() {
    return mDateTime;
  }

  public void setDateTime(String dateTime) {
    this.mDateTime = dateTime;
  }

  public String getAnswer() {
    return mAnswer;
  }

  public void setAnswer(String answer) {
    this.mAnswer = answer;
  }

  /**
   * These two accessors keep the field's m prefix in their names, unlike the others here, so
   * callers must use getmTimeTaken and setmTimeTaken as spelled.
   */
  public int getmTimeTaken() {
    return mTimeTaken;
  }

  public void setmTimeTaken(int mTimeTaken) {
    this.mTimeTaken = mTimeTaken;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Nothing is written to the parcel.
  }
}
