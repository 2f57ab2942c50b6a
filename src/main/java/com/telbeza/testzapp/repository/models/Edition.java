package com.telbeza.testzapp.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Define edition model
 */
public class Edition implements Parcelable, Comparable<Edition> {
    private String mEditionId;
    private String mLongDisplayName;
    private ArrayList<InAppProduct> mInAppProducts;
    private String mMediaURL;

    private boolean queriousAIEnabledForTitle;
    private int queriousAIQueryFreeAttempts;
    private String quueriousTitleSource;

    public Edition() {
        // Do nothing
    }

    /**
     * Instantiate Edition from a parcel
     *
     * @param in Parcel to read from
     */
    public Edition(Parcel in) {
        // The read order must match writeToParcel exactly: id, name, attempts, source, flag. The
        // in-app products and media URL are not parceled and come back null.
        mEditionId = in.readString();
        mLongDisplayName = in.readString();
        queriousAIQueryFreeAttempts = in.readInt();
        quueriousTitleSource = in.readString();
        // The boolean travels as a byte because Parcel has no boolean write on older API levels.
        // Any value other than 0 reads back as true.
        queriousAIEnabledForTitle = in.readByte() != 0;
    }

    /**
     * Marshall Edition in to a Parcel
     *
     * @param dest Edition marshalled in participated Parcel object
     * @param flags flags for Edtion Parcelable
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mEditionId);
        dest.writeString(mLongDisplayName);
        dest.writeInt(queriousAIQueryFreeAttempts);
        dest.writeString(quueriousTitleSource);
        dest.writeByte((byte) (queriousAIEnabledForTitle ? 1 : 0));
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
     * CREATOR Object for Parcelable
     */
    public static final Creator<Edition> CREATOR = new Creator<Edition>() {
        @Override
        public Edition createFromParcel(Parcel in) {
            return new Edition(in);
        }

        @Override
        public Edition[] newArray(int size) {
            return new Edition[size];
        }
    };

    public String getEditionId() {
        return mEditionId;
    }

    public void setEditionId(String editionId) {
        mEditionId = editionId;
    }

    public String getLongDisplayName() {
        return mLongDisplayName;
    }

    public void setLongDisplayName(String longDisplayName) {
        mLongDisplayName = longDisplayName;
    }

    public ArrayList<InAppProduct> getInAppProducts() {
        return mInAppProducts;
    }

    public void setInAppProducts(ArrayList<InAppProduct> inAppProducts) {
        mInAppProducts = inAppProducts;
    }

    public String getMediaURL() {
        return mMediaURL;
    }

    public void setMediaURL(String mediaURL) {
        mMediaURL = mediaURL;
    }

    @Override
    public int compareTo(Edition another) {
        // Ordering is by edition id alone. This throws NullPointerException if either id is null,
        // so ids must be set before sorting.
        return mEditionId.compareTo(another.getEditionId());
    }


    public boolean isQueriousAIEnabledForTitle() {
        return queriousAIEnabledForTitle;
    }

    public void setQueriousAIEnabledForTitle(boolean queriousAIEnabledForTitle) {
        this.queriousAIEnabledForTitle = queriousAIEnabledForTitle;
    }

    public int getQueriousAIQueryFreeAttempts() {
        return queriousAIQueryFreeAttempts;
    }

    public void setQueriousAIQueryFreeAttempts(int queriousAIQueryFreeAttempts) {
        this.queriousAIQueryFreeAttempts = queriousAIQueryFreeAttempts;
    }

    public String getQuueriousTitleSource() {
        return quueriousTitleSource;
    }

    public void setQuueriousTitleSource(String quueriousTitleSource) {
        this.quueriousTitleSource = quueriousTitleSource;
    }
}
