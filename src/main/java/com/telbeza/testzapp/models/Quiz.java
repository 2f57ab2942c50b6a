/*
 * Holds one quiz: text fields such as title, edition and selected sections, ids, two timing ints
 * and five mode or state flags, plus helpers that split comma-separated strings into arrays. As a
 * Parcelable it packs its twelve strings, four ints and five booleans into three arrays, written
 * by writeToParcel and read back by the private Parcel constructor in the same order and with the
 * same lengths. CREATOR is the path from a parcel back to a Quiz. The two split helpers treat
 * empty pieces differently: one follows String.split and the other TextUtils.split.
 */
package com.telbeza.testzapp.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Model class for the quiz
 */

public class Quiz implements Parcelable {

  /**
   * Declared with the raw Creator type, so use through it is unchecked; createFromParcel still
   * returns a Quiz, and newArray returns an array whose slots are all null.
   */
  public static final Creator CREATOR = new Creator() {
    @Override
    public Quiz createFromParcel(Parcel in) {
      return new Quiz(in);
    }

    @Override
    public Quiz[] newArray(int size) {
      return new Quiz[size];
    }
  };
  private String edition;
  private String title;
  private String selectedSection;
  private String questions;
  private int quizId;
  private int userId;
  private boolean isExamMode;
  private boolean isQuizMode;
  private boolean isTimedMode;
  private boolean isRandomMode;
  private boolean isCompleted;
  private int selectedQuizTime;
  private int availableQuizTime;
  private String createdTime;
  private String completedTime;
  private String correctQuestions;
  private String correctMAQuestions;
  private String incorrectQuestions;
  private String skippedQuestions;
  private String unattemptedQuestions;

  private String selectedMaincategories;

  public Quiz() {
    // Default constructor
  }

  public String getSelectedMaincategories() {
    return selectedMaincategories;
  }

  public void setSelectedMaincategories(String selectedMaincategories) {
    this.selectedMaincategories = selectedMaincategories;
  }

  /**
   * Splits on commas only when there is at least one comma. A single value without a comma
   * gives a one-element array: "A" gives {"A"}, while "A,B" gives {"A","B"}. Null and "" give {}.
   * The argument is used instead of the stored field.
   */
  public String[] getSubcategoriesSelectedStringArray(String subcategoriesSelected) {
    if (subcategoriesSelected != null) {
      boolean containsComma = subcategoriesSelected.contains(",");
      if (containsComma) {
        // String.split drops trailing empty pieces but keeps leading ones: "A,B," gives {"A","B"},
        // ",A" gives {"","A"}, and "," alone gives {}.
        return subcategoriesSelected.split(",");
      } else {
        // The isEmpty check is needed because "".split(",") would return {""}; with it, an empty
        // string gives an empty array, the same result as null.
        return subcategoriesSelected.isEmpty() ? new String[]{} : new String[]{subcategoriesSelected};
      }
    } else {
      return new String[]{};
    }
  }

  /**
   * The three array lengths (12, 4, 5) must equal those written in writeToParcel, because Parcel's
   * readStringArray, readIntArray and readBooleanArray fill the array passed in and throw when the
   * stored length differs.
   */
  private Quiz(Parcel in) {

    String[] stringData = new String[12];
    int[] intData = new int[4];
    boolean[] booleanData = new boolean[5];

    // Strings, then ints, then booleans: the same sequence writeToParcel uses, since a Parcel is
    // read in the order it was written. Each index maps to the same field on both sides; for
    // example, index 11 is selectedMaincategories.
    in.readStringArray(stringData);
    this.title = stringData[0];
    this.edition = stringData[1];
    this.selectedSection = stringData[2];
    this.questions = stringData[3];
    this.createdTime = stringData[4];
    this.completedTime = stringData[5];
    this.correctQuestions = stringData[6];
    this.correctMAQuestions = stringData[7];
    this.incorrectQuestions = stringData[8];
    this.skippedQuestions = stringData[9];
    this.unattemptedQuestions = stringData[10];
    this.selectedMaincategories = stringData[11];

    in.readIntArray(intData);
    this.quizId = intData[0];
    this.userId = intData[1];
    this.selectedQuizTime = intData[2];
    this.availableQuizTime = intData[3];

    in.readBooleanArray(booleanData);
    this.isExamMode = booleanData[0];
    this.isQuizMode = booleanData[1];
    this.isTimedMode = booleanData[2];
    this.isRandomMode = booleanData[3];
    this.isCompleted = booleanData[4];
  }

  public int getQuizId() {
    return quizId;
  }

  public void setQuizId(int quizId) {
    this.quizId = quizId;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public int getUserId() {
    return userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

  public String getEdition() {
    return edition;
  }

  public void setEdition(String edition) {
    this.edition = edition;
  }

  public String getSelectedSection() {
    return selectedSection;
  }

  public void setSelectedSection(String selectedSection) {
    this.selectedSection = selectedSection;
  }

  public String[] getSelectedSectionsArray() {
    // TextUtils.split returns {} for "" but keeps trailing empty pieces, so "A,B," gives
    // {"A","B",""}, unlike getSubcategoriesSelectedStringArray. selectedSection must not be null
    // here, because TextUtils.split reads its length.
    return TextUtils.split(selectedSection, ",");
  }

  public String getQuestions() {
    return questions;
  }

  public void setQuestions(String questions) {
    this.questions = questions;
  }

  public boolean isExamMode() {
    return isExamMode;
  }

  public void setExamMode(boolean examMode) {
    isExamMode = examMode;
  }

  public boolean isQuizMode() {
    return isQuizMode;
  }

  public void setQuizMode(boolean quizMode) {
    isQuizMode = quizMode;
  }

  public boolean isTimedMode() {
    return isTimedMode;
  }

  public void setTimedMode(boolean timedMode) {
    isTimedMode = timedMode;
  }

  public boolean isRandomMode() {
    return isRandomMode;
  }

  public void setRandomMode(boolean randomMode) {
    isRandomMode = randomMode;
  }

  public int getSelectedQuizTime() {
    return selectedQuizTime;
  }

  public void setSelectedQuizTime(int selectedQuizTime) {
    this.selectedQuizTime = selectedQuizTime;
  }

  public int getAvailableQuizTime() {
    return availableQuizTime;
  }

  public void setAvailableQuizTime(int availableQuizTime) {
    this.availableQuizTime = availableQuizTime;
  }

  public boolean isCompleted() {
    return isCompleted;
  }

  public void setCompleted(boolean completed) {
    isCompleted = completed;
  }

  public String getCreatedTime() {
    return createdTime;
  }

  public void setCreatedTime(String createdTime) {
    this.createdTime = createdTime;
  }

  public String getCompletedTime() {
    return completedTime;
  }

  public void setCompletedTime(String completedTime) {
    this.completedTime = completedTime;
  }

  public String getCorrectQuestions() {
    return correctQuestions;
  }

  public void setCorrectQuestions(String correctQuestions) {
    this.correctQuestions = correctQuestions;
  }

  public String getCorrectMAQuestions() {
    return correctMAQuestions;
  }

  public void setCorrectMAQuestions(String correctMAQuestions) {
    this.correctMAQuestions = correctMAQuestions;
  }

  public String getIncorrectQuestions() {
    return incorrectQuestions;
  }

  public void setIncorrectQuestions(String incorrectQuestions) {
    this.incorrectQuestions = incorrectQuestions;
  }

  public String getSkippedQuestions() {
    return skippedQuestions;
  }

  public void setSkippedQuestions(String skippedQuestions) {
    this.skippedQuestions = skippedQuestions;
  }

  public String getUnattemptedQuestions() {
    return unattemptedQuestions;
  }

  public void setUnattemptedQuestions(String unattemptedQuestions) {
    this.unattemptedQuestions = unattemptedQuestions;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {

    // Order must match the reading order in Quiz(Parcel).
    final String[] stringData = {
        this.title,
        this.edition,
        this.selectedSection,
        this.questions,
        this.createdTime,
        this.completedTime,
        this.correctQuestions,
        this.correctMAQuestions,
        this.incorrectQuestions,
        this.skippedQuestions,
        this.unattemptedQuestions,
        this.selectedMaincategories
    };
    // Positions the reader expects: 0 quizId, 1 userId, 2 selectedQuizTime, 3 availableQuizTime.
    final int[] intData = {
        this.quizId, this.userId, this.selectedQuizTime, this.availableQuizTime
    };
    // Five flags in reader order: exam, quiz, timed, random, completed. Adding a field means
    // extending this array and the matching sized array in Quiz(Parcel) together.
    final boolean[] booleanData = {
        this.isExamMode,
        this.isQuizMode,
        this.isTimedMode,
        this.isRandomMode,
        this.isCompleted,
    };
    // Writes the three arrays in the order Quiz(Parcel) reads them; swapping any two would make
    // the reader misread the data.
    dest.writeStringArray(stringData);
    dest.writeIntArray(intData);
    dest.writeBooleanArray(booleanData);
  }
}
