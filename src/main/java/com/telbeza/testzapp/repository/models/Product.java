/*
 * Holds one catalog product as strings that are read-only once built. Gson fills the fields
 * through their SerializedName keys, and the Parcelable part lets a product be written to a Parcel
 * and rebuilt from one. Reading and writing are mirror images of each other, and the getters are
 * the only way out.
 */
package com.telbeza.testzapp.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One product of the catalog, read with Gson from the catalog contents ("Products" entries).
 */
public class Product implements Parcelable {
    @SerializedName("ProductKey")
    private String mProductKey;
    @SerializedName("ProductName")
    private String mProductName;
    /**
     * Price is kept as text exactly as the catalog gives it; nothing here parses it.
     */
    @SerializedName("Price")
    private String mPrice;
    @SerializedName("ImagePath")
    private String mImagePath;
    @SerializedName("ShortDescription")
    private String mShortDescription;
    @SerializedName("FullDescription")
    private String mFullDescription;
    @SerializedName("PrintEditionBasedOn")
    private String mPrintEditionBasedOn;
    @SerializedName("Author")
    private String mAuthor;
    @SerializedName("Editor")
    private String mEditor;
    @SerializedName("PublisherName")
    private String mPublisherName;
    @SerializedName("ISBN13")
    private String mISBN13;
    @SerializedName("PlayStoreURL")
    private String mPlayStoreURL;

    /**
     * This no-argument constructor builds an empty product, which is what Gson uses when a class
     * has one.
     */
    public Product() {
    }

    /**
     * Reads the twelve strings in exactly the order writeToParcel writes them. Reordering or
     * adding a field on only one side shifts every later value into the wrong field.
     */
    protected Product(Parcel in) {
        mProductKey = in.readString();
        mProductName = in.readString();
        mPrice = in.readString();
        mImagePath = in.readString();
        mShortDescription = in.readString();
        mFullDescription = in.readString();
        mPrintEditionBasedOn = in.readString();
        mAuthor = in.readString();
        mEditor = in.readString();
        mPublisherName = in.readString();
        mISBN13 = in.readString();
        mPlayStoreURL = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order, which the Parcel constructor relies on. A null
        // field is written and read back as null.
        dest.writeString(mProductKey);
        dest.writeString(mProductName);
        dest.writeString(mPrice);
        dest.writeString(mImagePath);
        dest.writeString(mShortDescription);
        dest.writeString(mFullDescription);
        dest.writeString(mPrintEditionBasedOn);
        dest.writeString(mAuthor);
        dest.writeString(mEditor);
        dest.writeString(mPublisherName);
        dest.writeString(mISBN13);
        dest.writeString(mPlayStoreURL);
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR. It rebuilds a product through the Parcel
     * constructor and sizes arrays for typed array reads.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    public String getProductKey() {
        return mProductKey;
    }

    public String getProductName() {
        return mProductName;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public String getShortDescription() {
        return mShortDescription;
    }

    public String getFullDescription() {
        return mFullDescription;
    }

    public String getPrintEditionBasedOn() {
        return mPrintEditionBasedOn;
    }

    public String getAuthor() {
        return mAuthor;
    }

    public String getEditor() {
        return mEditor;
    }

    public String getPublisherName() {
        return mPublisherName;
    }

    public String getISBN13() {
        return mISBN13;
    }

    public String getPlayStoreURL() {
        return mPlayStoreURL;
    }
}
