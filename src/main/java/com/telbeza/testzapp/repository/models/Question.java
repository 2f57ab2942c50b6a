/*
 * Holds one question's HTML text, option maps, correct options, answer, rationale and display
 * attributes as a plain bean, plus a nested OptionsTable holder for table-style options. Callers
 * use the no-arg constructor and then fill it through setters. It implements Parcelable so a
 * question can pass between Android components. writeToParcel flattens a fixed subset of fields,
 * and the Parcel constructor, reached through CREATOR, reads them back in the same order. Equality
 * and hashing depend on the id alone, so collections treat two questions with the same id as one.
 */
package com.telbeza.testzapp.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class Question implements Parcelable {
    /**
     * Boxed so an absent id can be represented. The parcel code records null with a 0 flag byte
     * and restores it as null rather than 0. It is also the sole input to equals and hashCode.
     */
    private Integer mId;
    private String mQuestionHtml;
    private int mNumberOfOptions;
    private List<Integer> mDisableOptionIndices;
    /**
     * String-keyed options, read and written through getOptions and setOptions; not to be confused
     * with mOptions, which getOptionsMap returns.
     */
    private Map<String,String> mOptionsMap;
    private List<String> mCorrectOptions;
    private String mRationale;
    private String mLayout;
    private String mComplexity;
    private String mTypeId;
    private String mAnswer;
    /**
     * Kept only in memory: it is neither written to nor read from the parcel, so an unparceled
     * copy has it null.
     */
    private JSONObject mQuestionJSON;
    private String secondary_Id;
    /**
     * The LHS and RHS counts cross the parcel but the matching mOptionsLHS and mOptionsRHS maps do
     * not, so after unparceling the counts may be non-zero while the maps are null.
     */
    private int mNumberOfOptionsLHS;
    private int mNumberOfOptionsRHS;
    private Map<String, String> mOptionsRHS;
    private Map<String, String> mOptionsLHS;
    /**
     * Two-level lookup in which an Integer key selects an inner map from Integer to text. It is
     * exposed through getOptionsMap and setOptionsMap and, like mQuestions and mAnswers, is stored
     * by reference and not parceled.
     */
    private HashMap<Integer, HashMap<Integer, String>> mOptions;
    private HashMap<Integer,String> mQuestions;
    private HashMap<Integer,String> mAnswers;
    private List<String> mPlaceHolder;
    private boolean mIsNumbering;
    /**
     * Nothing in this class ties mNumberOfOptionsTables to the size of mOptionsTables; each is set
     * through its own setter, so callers must keep them in step.
     */
    private List<OptionsTable> mOptionsTables;
    private int mNumberOfOptionsTables;

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a read on either side shifts every later value into the wrong field.
     */
    protected Question(Parcel in) {
        // Presence flag: 0 means the id was null and no int follows; any other byte means an int
        // follows.
        if (in.readByte() == 0) {
            mId = null;
        } else {
            mId = in.readInt();
        }
        mQuestionHtml = in.readString();
        mNumberOfOptions = in.readInt();
        mNumberOfOptionsLHS = in.readInt();
        mNumberOfOptionsRHS = in.readInt();
        // Pairs with writeStringList: a null list written on the other side comes back as null,
        // and a non-null one comes back as a new ArrayList.
        mCorrectOptions = in.createStringArrayList();
        mAnswer = in.readString();
        mRationale = in.readString();
        mLayout = in.readString();
        mComplexity = in.readString();
        mTypeId = in.readString();
        secondary_Id = in.readString();
    }

    /**
     * Writes the id flag, then the HTML, the three option counts, the correct options and six
     * strings. Every other field stays behind, so the rebuilt question has only these set.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, an id of 42 is written as byte 1 then int 42, while a null id is written as
        // the single byte 0.
        if (mId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mId);
        }
        dest.writeString(mQuestionHtml);
        dest.writeInt(mNumberOfOptions);
        dest.writeInt(mNumberOfOptionsLHS);
        dest.writeInt(mNumberOfOptionsRHS);
        dest.writeStringList(mCorrectOptions);
        dest.writeString(mAnswer);
        dest.writeString(mRationale);
        dest.writeString(mLayout);
        dest.writeString(mComplexity);
        dest.writeString(mTypeId);
        dest.writeString(secondary_Id);
    }

    /**
     * Returns 0 because no file descriptors are among the flattened values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild questions. createFromParcel delegates
     * to the Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    /**
     * The map getters and setters hand over the map itself, so changes made through a returned map
     * show up in this question.
     */
    public HashMap<Integer, String> getQuestionMap() {
        return mQuestions;
    }

    public HashMap<Integer, HashMap<Integer, String>> getOptionsMap() {
        return mOptions;
    }

    public HashMap<Integer, String> getAnswersMap() {
        return mAnswers;
    }
    public void setQuestionsMap(HashMap<Integer, String> mQuestions) {
        this.mQuestions = mQuestions;
    }

    public void setOptionsMap(HashMap<Integer, HashMap<Integer, String>> mOptions) {
        this.mOptions = mOptions;
    }

    public void setAnswersMap(HashMap<Integer, String> mAnswers) {
        this.mAnswers = mAnswers;
    }

    /**
     * Leaves every reference field null, the counts 0 and mIsNumbering false; the rest is filled
     * through setters.
     */
    public Question(){}

    public String getComplexity() {
        return mComplexity;
    }

    public void setComplexity(String complexity) {
        mComplexity = complexity;
    }

    public String getTypeId() {
        return mTypeId;
    }

    public void setTypeId(String typeId) {
        mTypeId = typeId;
    }

    public String getQuestionHtml() {
        return mQuestionHtml;
    }

    public void setQuestionHtml(String questionHtml) {
        mQuestionHtml = questionHtml;
    }

    public int getNumberOfOptions() {
        return mNumberOfOptions;
    }

    public void setNumberOfOptions(int numberOfOptions) {
        mNumberOfOptions = numberOfOptions;
    }

    public Map<String, String> getOptions() {
        return mOptionsMap;
    }

    public void setOptions(Map<String, String> optionsMap) {
        mOptionsMap = optionsMap;
    }

    public List<String> getCorrectOptions() {
        return mCorrectOptions;
    }

    public void setCorrectOptions(List<String> correctOption) {
        mCorrectOptions = correctOption;
    }

    public String getRationale() {
        return mRationale;
    }

    public void setRationale(String rationale) {
        mRationale = rationale;
    }

    public String getLayout() {
        return mLayout;
    }

    public void setLayout(String layout) {
        mLayout = layout;
    }

   public Integer getId() {
        return mId;
    }

    public void setId(Integer id) {
        mId = id;
    }

    public String getAnswer() {
        return mAnswer;
    }

    public void setAnswer(String answer) {
        mAnswer = answer;
    }

    public JSONObject getQuestionJSON() {
        return mQuestionJSON;
    }

    public void setQuestionJSON(JSONObject questionJSON) {
        mQuestionJSON = questionJSON;
    }

    public int getNumberOfOptionsLHS() {
        return mNumberOfOptionsLHS;
    }

    public void setNumberOfOptionsLHS(int numberOfOptionsLHS) {
        mNumberOfOptionsLHS = numberOfOptionsLHS;
    }

    public int getNumberOfOptionsRHS() {
        return mNumberOfOptionsRHS;
    }

    public void setNumberOfOptionsRHS(int numberOfOptionsRHS) {
        mNumberOfOptionsRHS = numberOfOptionsRHS;
    }

    public Map<String, String> getOptionsLHS() {
        return mOptionsLHS;
    }

    public void setOptionsLHS(Map<String, String> optionsPairLHS) {
        mOptionsLHS = optionsPairLHS;
    }

    public Map<String, String> getOptionsRHS() {
        return mOptionsRHS;
    }

    public void setOptionsRHS(Map<String, String> optionsPairRHS) {
        mOptionsRHS = optionsPairRHS;
    }

    /**
     * Two questions are equal when their ids are equal, including when both ids are null; every
     * other field, text and options included, is ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Question question = (Question) o;
        return Objects.equals(mId, question.mId);
    }
    /**
     * Hashes only mId to stay consistent with equals: an id of 5 gives 31 + 5 = 36, and a null id
     * gives 31.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mId);
    }

    /**
     * The secondary id travels through the parcel as the last string but takes no part in
     * equality.
     */
    public void setSecondaryId(String id) {
        secondary_Id = id;
    }


    public String getSecondaryId() {
        return secondary_Id;
    }

    public int getNumberOfOptionsTables() {
        return mNumberOfOptionsTables;
    }

    public void setNumberOfOptionsTables(int numberOfOptionsTables) {
        mNumberOfOptionsTables = numberOfOptionsTables;
    }

    public List<OptionsTable> getOptionsTables() {
        return mOptionsTables;
    }

    public void setOptionsTables(List<OptionsTable> optionsTables) {
        mOptionsTables = optionsTables;
    }

    public List<String> getPlaceHolder() {
        return mPlaceHolder;
    }

    public void setPlaceHolder(List<String> placeHolder) {
        mPlaceHolder = placeHolder;
    }

    public boolean isNumbering() {
        return mIsNumbering;
    }

    public void setIsNumbering(boolean isNumbering) {
        mIsNumbering = isNumbering;
    }

    public List<Integer> getDisableOptionIndices() {
        return mDisableOptionIndices;
    }

    public void setDisableOptionIndices(List<Integer> mDisableOptionIndices) {
        this.mDisableOptionIndices = mDisableOptionIndices;
    }

    /**
     * Plain holder for one table of options inside a question. It is not Parcelable, so tables
     * held in mOptionsTables are not carried through the question's parcel.
     */
    public static class OptionsTable {
        private String mMainHeader;
        private List<String> mOptionHeader;
        private boolean mIsParagraph;
        /**
         * Type and value of a constraint, both stored as bare ints with no checks here.
         */
        private int mContraintType;
        private int mContraintValue;
        private int mNoOfInteractiveColumns;
        private int mNoOfUninteractiveColumns;
        private String mAnswer;
        /**
         * Each column map is two-level, with an Integer key picking an inner map from Integer to
         * text; the column counts beside them are set separately and are not checked against these
         * maps.
         */
        private HashMap<Integer,HashMap<Integer, String>> mInteractiveColumns;
        private HashMap<Integer,HashMap<Integer,String>> mUninteractiveColumns;
        private List<Integer> mHighlightedColumnsIndex;
        /**
         * Separate from the enclosing question's mDisableOptionIndices; it is reached through
         * getdisableOptionIndices and setdisableOptionIndices.
         */
        private List<Integer> mdisableOptionIndices;

        public int getContraintType() {
            return mContraintType;
        }

        public void setContraintType(int constraintType) {
            mContraintType = constraintType;
        }

        public int getContraintValue() {
            return mContraintValue;
        }

        public void setContraintValue(int constraintValue) {
            mContraintValue = constraintValue;
        }

        public List<String> getOptionsHeader() {
            return mOptionHeader;
        }

        public void setOptionsHeader(List<String> optionHeader) {
            mOptionHeader = optionHeader;
        }

        public int getNoOfUninteractiveColumns() {
            return mNoOfUninteractiveColumns;
        }

        public void setNoOfUninteractiveColumns(int noOfUninteractiveColumns) {
            mNoOfUninteractiveColumns = noOfUninteractiveColumns;
        }

        public String getAnswer() {
            return mAnswer;
        }

        public void setAnswer(String answer) {
            mAnswer = answer;
        }

        public HashMap<Integer,HashMap<Integer,String>> getInteractiveColumns() {
            return mInteractiveColumns;
        }

        public void setInteractiveColumns(HashMap<Integer,HashMap<Integer,String>> interactiveColumns) {
            mInteractiveColumns = interactiveColumns;
        }

        public HashMap<Integer,HashMap<Integer,String>> getUninteractiveColumns() {
            return mUninteractiveColumns;
        }

        public void setUninteractiveColumns(HashMap<Integer,HashMap<Integer,String>> uninteractiveColumns) {
            mUninteractiveColumns = uninteractiveColumns;
        }

        public boolean isParagraph() {
            return mIsParagraph;
        }

        public void setParagraph(boolean paragraph) {
            mIsParagraph = paragraph;
        }

        public List<Integer> getHighlightedColumnsIndex() {
            return mHighlightedColumnsIndex;
        }

        public void setHighlightedColumnsIndex(List<Integer> highlightedColumnsIndex) {
            mHighlightedColumnsIndex = highlightedColumnsIndex;
        }

        public List<Integer> getdisableOptionIndices() {
            return mdisableOptionIndices;
        }

        public void setdisableOptionIndices(List<Integer> mDisableOptionIndices) {
            this.mdisableOptionIndices = mDisableOptionIndices;
        }

        public int getNoOfInteractiveColumns() {
            return mNoOfInteractiveColumns;
        }

        public void setNoOfInteractiveColumns(int noOfInteractiveColumns) {
            mNoOfInteractiveColumns = noOfInteractiveColumns;
        }

        public String getMainHeader() {
            return mMainHeader;
        }

        public void setMainHeader(String mainHeader) {
            mMainHeader = mainHeader;
        }
    }
}
