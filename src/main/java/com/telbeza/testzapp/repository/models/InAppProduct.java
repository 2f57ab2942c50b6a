package com.telbeza.testzapp.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * InAppProduct definition
 */
public class InAppProduct implements Parcelable {

    private String mProductId;
    private String mPriceIOS;
    private String mPriceAndroid;

    public InAppProduct() {
        // Do nothing
    }

    /**
     * Instantiate InAppProdut via parceable object
     *
     * @param in Used for creating InAppProduct from parcelable
     */
    public InAppProduct(Parcel in) {
        // The order of these reads must match the three writes in writeToParcel.
        mProductId = in.readString();
        mPriceIOS = in.readString();
        mPriceAndroid = in.readString();
    }

    /**
     * Flatten this object in to a Parcel
     *
     * @param dest  Used to flat an object to write to a parcelable
     * @param flags flags to write in parcelable
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mProductId);
        dest.writeString(mPriceIOS);
        dest.writeString(mPriceAndroid);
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

    public static final Creator<InAppProduct> CREATOR = new Creator<InAppProduct>() {
        @Override
        public InAppProduct createFromParcel(Parcel in) {
            return new InAppProduct(in);
        }

        @Override
        public InAppProduct[] newArray(int size) {
            return new InAppProduct[size];
        }
    };

    public String getProductId() {
        return mProductId;
    }

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public String getPriceIOS() {
        return mPriceIOS;
    }

    public void setPriceIOS(String priceIOS) {
        mPriceIOS = priceIOS;
    }

    public String getPriceAndroid() {
        return mPriceAndroid;
    }

    public void setPriceAndroid(String priceAndroid) {
        mPriceAndroid = priceAndroid;
    }
}
