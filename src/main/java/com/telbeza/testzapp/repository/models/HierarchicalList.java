package com.telbeza.testzapp.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONObject;

/**
 * A HierarchicalList object is the structure behind the list view.
 * {
 * "Ordinal": 1,
 * "DisplayName": "Plasmids",
 * "FileName": "20160203150908_1",
 * "Type": "INDEX"
 * }
 */
public class HierarchicalList implements Parcelable, Comparable<HierarchicalList> {

    // HierarchicalList index
    private int mOrdinal;
    private String mDisplayName;
    private String mFileName;
    private String mType;
    // HierarchicalList items
    private List<Item> mItems;
    private int mIndex;
    // Root node
    private JSONObject mRoot;

    /**
     * Constructor
     */
    public HierarchicalList() {
        // Do nothing
    }

    /**
     * HierarchicalList constructor taking parcel in parameter
     *
     * @param in
     */
    public HierarchicalList(Parcel in) {
        // Only ordinal, display name, file name and type survive parceling. Items, index and the
        // JSON root come back null or zero and must be loaded again.
        mOrdinal = in.readInt();
        mDisplayName = in.readString();
        mFileName = in.readString();
        mType = in.readString();
    }

    /**
     * @param dest  The HierarchicalList will be inserted in this Parcel object
     * @param flags flags for HierarchicalList object to be inserted
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mOrdinal);
        dest.writeString(mDisplayName);
        dest.writeString(mFileName);
        dest.writeString(mType);
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshalled by this Parcelable object instance.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR constant for HierarchicalList object
     */
    public static final Creator<HierarchicalList> CREATOR = new Creator<HierarchicalList>() {
        @Override
        public HierarchicalList createFromParcel(Parcel in) {
            return new HierarchicalList(in);
        }

        @Override
        public HierarchicalList[] newArray(int size) {
            return new HierarchicalList[size];
        }
    };

    public int getOrdinal() {
        return mOrdinal;
    }

    public void setOrdinal(int ordinal) {
        mOrdinal = ordinal;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public List<Item> getItems() {
        return mItems;
    }

    public void setItems(List<Item> items) {
        mItems = items;
    }

    public JSONObject getRoot() {
        return mRoot;
    }

    public void setRoot(JSONObject root) {
        mRoot = root;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public int compareTo(HierarchicalList another) {
        // Ordering is by display name, not by ordinal. A null display name on either side throws.
        return mDisplayName.compareTo(another.getDisplayName());
    }


    /**
     * This drops the parsed data so it can be garbage-collected. The metadata fields are kept, so
     * the items can be loaded again later.
     */
    public void unloadJson() {
        mRoot = null;
        mItems = null;
    }

}
