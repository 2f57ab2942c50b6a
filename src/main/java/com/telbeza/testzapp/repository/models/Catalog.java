package com.telbeza.testzapp.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Catalog model holding the list of products
 */
public class Catalog implements Parcelable {

    /**
     * All three fields are filled only through setters. Parceling reads and writes none of them,
     * so a Catalog that passes through a Parcel arrives with every field null.
     */
    private String mSpecialFeatureText;

    private String mLastUpdatedDateTime;

    private Product[] mProducts;

    /**
     * Constructor.
     *
     * @param in Parcel
     */
    public Catalog(Parcel in) {

    }

    /**
     * Default constructor.
     */
    public Catalog() {
    }

    public String getSpecialFeatures() {
        return mSpecialFeatureText;
    }

    public void setSpecialFeatures(String specialFeatureText) {
        mSpecialFeatureText = specialFeatureText;
    }

    public String getLastUpdatedDateTime() {
        return mLastUpdatedDateTime;
    }

    public void setLastUpdatedDateTime(String lastUpdatedDateTime) {
        mLastUpdatedDateTime = lastUpdatedDateTime;
    }

    public Product[] getProducts() {
        return mProducts;
    }

    public void setProducts(Product[] products) {
        mProducts = products;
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
     * Flatten this object in to a Parcel
     *
     * @param parcel Used to flat an object to write to a parcelable
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    public static final Creator<Catalog> CREATOR = new Creator<Catalog>() {
        @Override
        public Catalog createFromParcel(Parcel in) {
            // The Parcel constructor ignores its input, so the result matches a
            // default-constructed Catalog.
            return new Catalog(in);
        }

        @Override
        public Catalog[] newArray(int size) {
            return new Catalog[size];
        }
    };
}
