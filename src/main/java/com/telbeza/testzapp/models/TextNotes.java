/*
 * Holds one text note tied to a user, an edition and a question id, together with a date-time
 * string and an int flag, all set and read through plain accessors with no validation or
 * conversion.
 */
package com.telbeza.testzapp.models;

/**
 * Model class for Text notes.
 */

public class TextNotes {
  /**
   * With no explicit constructor, ints start at 0 and strings at null until their setters run.
   * mIsAskAnExpertOrBookmark is an int stored as given, and no range is enforced on it here.
   */
  private int mNotesId;
  private int mUserId;
  private String mEdition;
  private String mDateTime;
  private String mTextNotes;
  private int mQuestionId;
  private int mIsAskAnExpertOrBookmark;

  public int getNotesId() {
    return mNotesId;
  }

  public void setNotesId(int notesId) {
    this.mNotesId = notesId;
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

  public String getDateTime() {
    return mDateTime;
  }

  public void setDateTime(String dateTime) {
    this.mDateTime = dateTime;
  }

  public String getTextNotes() {
    return mTextNotes;
  }

  public void setTextNotes(String textNotes) {
    this.mTextNotes = textNotes;
  }

  public int getQuestionId() {
    return mQuestionId;
  }

  public void setQuestionId(int questionId) {
    this.mQuestionId = questionId;
  }

  public int getIsAskAnExpertOrBookmark() {
    return mIsAskAnExpertOrBookmark;
  }

  public void setIsAskAnExpertOrBookmark(int isAskAnExpertOrBookmark) {
    this.mIsAskAnExpertOrBookmark = isAskAnExpertOrBookmark;
  }
}
