/*
 * Holds one subscription offer's product id, name, price, description, numeric type and
 * special-offer text, and moves them through Android parcels. writeToParcel and the Parcel
 * constructor form a pair: the constructor reads the six values in the same order they are
 * written, so a field added to one must go at the same position in the other. The offer-visibility
 * flag lives only in memory.
 */
package com.telbeza.testzapp.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

public class InAppSubscription implements Parcelable {

    private String mProductId;
    private String mName;
    private String mPrice;
    private String mDescription;
    private int mType;
    private String mSpecialOffer;
    private boolean mOfferVisibility;

    {
        // The instance initializer runs before every constructor body, so both the empty and the
        // Parcel constructor start with the offer visible.
        mOfferVisibility = true;
    }

    public InAppSubscription() {
        // Do nothing
    }

    /**
     * Reads four strings, one int, then one string; any change here must match writeToParcel, or
     * every later value is read from the wrong slot.
     */
    public InAppSubscription(Parcel in) {
        mProductId = in.readString();
        mName = in.readString();
        mPrice = in.readString();
        mDescription = in.readString();
        mType = in.readInt();
        mSpecialOffer = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mProductId);
        dest.writeString(mName);
        dest.writeString(mPrice);
        dest.writeString(mDescription);
        dest.writeInt(mType);
        dest.writeString(mSpecialOffer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform rebuilds single instances and arrays from a Parcel through this CREATOR and the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<InAppSubscription> CREATOR = new Parcelable.Creator<InAppSubscription>() {
        @Override
        public InAppSubscription createFromParcel(Parcel in) {
            return new InAppSubscription(in);
        }

        @Override
        public InAppSubscription[] newArray(int size) {
            return new InAppSubscription[size];
        }
    };

    public String getProductId() {
        return mProductId;
    }

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String productName) {
        mName = productName;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String productDesc) {
        mDescription = productDesc;
    }

    public int getType() {
        return mType;
    }

    public void setType(int productType) {
        mType = productType;
    }

    public String getSpecialOffer() {
        return mSpecialOffer;
    }

    public void setSpecialOffer(String specialOffer) {
        mSpecialOffer = specialOffer;
    }

    /**
     * Returns true unless setOfferVisibility(false) was called on this same instance, because the
     * flag is not written to the parcel.
     */
    public boolean isOfferVisible() {
        return mOfferVisibility;
    }

    public void setOfferVisibility(boolean offerVisibility) {
        mOfferVisibility = offerVisibility;
    }
}
