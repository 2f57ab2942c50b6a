/*
 * Holds the details of one title: edition names, store product id and price, minimum Android
 * version, a force-update flag, media URL, reminders, subscriptions and in-app text. It is a
 * setter-filled bean that implements Parcelable. writeToParcel writes nine strings and then two
 * booleans as bytes, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order. The editions, media URL, reminders, subscriptions, headers, feature list and terms
 * are not parceled and come back null.
 */
package com.telbeza.testzapp.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Title implements Parcelable {
    private String mShortName;
    private String mCreatorId;
    private String mCurrentEdition;
    private String mSample;
    private String mSKU;
    private String mCurrentEditionInAppProductID;
    private String mCurrentEditionInAppPrice;
    private String mCurrentEditionDisplayName;
    /**
     * Stored by reference and left out of the parcel, like the media URL, reminders,
     * subscriptions, headers, features and terms below.
     */
    private List<Edition> mEditions;
    private String mMinimumVersionAndroid;
    private boolean mForceUpdate;
    private String mMediaURL;
    private List<StudyReminder> notificationData;
    private ArrayList<InAppSubscription> mInAppSubscriptions;
    private String mTermsAndConditions;
    private String mInAppHeader;
    private List<String> mFeatureList;
    private String mInAppSubHeader;
    private boolean showCommunity;

    /**
     * Leaves all fields null or false; callers fill them through setters.
     */
    public Title() {
    }

    /**
     * Must mirror writeToParcel field for field; a single read out of order shifts every later
     * value.
     */
    public Title(Parcel in) {
        mShortName = in.readString();
        mCreatorId = in.readString();
        mCurrentEdition = in.readString();
        mSample = in.readString();
        mSKU = in.readString();
        mCurrentEditionInAppProductID = in.readString();
        mCurrentEditionInAppPrice = in.readString();
        mCurrentEditionDisplayName = in.readString();
        mMinimumVersionAndroid = in.readString();
        // Booleans arrive as bytes and any non-zero byte reads as true, so the 1 written for true
        // comes back true and the 0 written for false comes back false.
        mForceUpdate = in.readByte() != 0;
        showCommunity = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to rebuild titles; newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<Title> CREATOR = new Creator<Title>() {
        @Override
        public Title createFromParcel(Parcel in) {
            return new Title(in);
        }

        @Override
        public Title[] newArray(int size) {
            return new Title[size];
        }
    };

    public String getShortName() {
        return mShortName;
    }

    public void setShortName(String shortName) {
        mShortName = shortName;
    }

    public String getCreatorId() {
        return mCreatorId;
    }

    public void setCreatorId(String creatorId) {
        mCreatorId = creatorId;
    }

    public String getCurrentEdition() {
        return mCurrentEdition;
    }

    public void setCurrentEdition(String currentEdition) {
        mCurrentEdition = currentEdition;
    }

    public String getSample() {
        return mSample;
    }

    public void setSample(String sample) {
        mSample = sample;
    }

    public String getSKU() {
        return mSKU;
    }

    public void setSKU(String SKU) {
        mSKU = SKU;
    }

    public String getCurrentEditionInAppProductID() {
        return mCurrentEditionInAppProductID;
    }

    public void setCurrentEditionInAppProductID(String currentEditionInAppProductID) {
        mCurrentEditionInAppProductID = currentEditionInAppProductID;
    }

    public String getCurrentEditionInAppPrice() {
        return mCurrentEditionInAppPrice;
    }

    public void setCurrentEditionInAppPrice(String currentEditionInAppPrice) {
        mCurrentEditionInAppPrice = currentEditionInAppPrice;
    }

    public String getCurrentEditionDisplayName() {
        return mCurrentEditionDisplayName;
    }

    public void setCurrentEditionDisplayName(String currentEditionDisplayName) {
        mCurrentEditionDisplayName = currentEditionDisplayName;
    }

    public List<Edition> getEditions() {
        return mEditions;
    }

    public void setEditions(List<Edition> editions) {
        mEditions = editions;
    }

    public String getMinimumVersionAndroid() {
        return mMinimumVersionAndroid;
    }

    public void setMinimumVersionAndroid(String minimumVersionAndroid) {
        mMinimumVersionAndroid = minimumVersionAndroid;
    }

    /**
     * Accessors for mForceUpdate, the first of the two booleans written to the parcel.
     */
    public boolean ismForceUpdate() {
        return mForceUpdate;
    }

    public void setmForceUpdate(boolean mForceUpdate) {
        this.mForceUpdate = mForceUpdate;
    }

    public String getMediaURL() {
        return mMediaURL;
    }

    public void setMediaURL(String mediaURL) {
        mMediaURL = mediaURL;
    }

    public List<StudyReminder> getNotificationData() {
        return notificationData;
    }

    public void setNotificationData(List<StudyReminder> notificationData) {
        this.notificationData = notificationData;
    }

    /**
     * Returns the stored ArrayList itself, not a copy, so edits made through it change this title.
     */
    public ArrayList<InAppSubscription> getInAppSubscriptions() {
        return mInAppSubscriptions;
    }

    public void setInAppSubscriptions(ArrayList<InAppSubscription> mInAppSubscriptions) {
        this.mInAppSubscriptions = mInAppSubscriptions;
    }

    public String getInAppHeader() {
        return mInAppHeader;
    }

    public void setInAppHeader(String mInAppHeader) {
        this.mInAppHeader = mInAppHeader;
    }


    public String getInAppSubHeader() {
        return mInAppSubHeader;
    }

    public void setInAppSubHeader(String mInAppSubHeader) {
        this.mInAppSubHeader = mInAppSubHeader;
    }

    public List<String> getFeatureList() {
        return mFeatureList;
    }

    public void setFeatureList(List<String> mFeatureList) {
        this.mFeatureList = mFeatureList;
    }

    public String getTermsAndConditions() {
        return mTermsAndConditions;
    }

    public void setTermsAndConditions(String mTermsAndConditions) {
        this.mTermsAndConditions = mTermsAndConditions;
    }

    /**
     * Returns 0 because no file descriptors are among the flattened values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the contract with the Parcel constructor: the nine strings first, then
     * mForceUpdate, then showCommunity.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mShortName);
        dest.writeString(mCreatorId);
        dest.writeString(mCurrentEdition);
        dest.writeString(mSample);
        dest.writeString(mSKU);
        dest.writeString(mCurrentEditionInAppProductID);
        dest.writeString(mCurrentEditionInAppPrice);
        dest.writeString(mCurrentEditionDisplayName);
        dest.writeString(mMinimumVersionAndroid);
        dest.writeByte((byte) (mForceUpdate ? 1 : 0));
        // Written last even though its accessors sit at the end of the class; the reader expects
        // it right after mForceUpdate.
        dest.writeByte((byte) (showCommunity ? 1 : 0));
    }

    public boolean isShowCommunity() {
        return showCommunity;
    }

    public void setShowCommunity(boolean showCommunity) {
        this.showCommunity = showCommunity;
    }
}
