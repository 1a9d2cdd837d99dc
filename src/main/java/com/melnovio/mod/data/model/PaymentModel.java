/*
 * Holds one purchasable plan from remote JSON plus its store price details, and builds its display
 * labels. statusDiscount gives a percent-off or "most popular" label; statusTextPrice picks
 * between the store price and the JSON discount price and adds the period or trial days. The
 * Parcelable form carries only id, both prices, status, subtitle, type and isSelected, so the
 * other fields return to their defaults after passing through a Parcel.
 */
package com.melnovio.mod.data.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.melnovio.mod.R;
import com.melnovio.mod.WorkingApp;
import com.melnovio.mod.base.WorkingManager;
import com.melnovio.mod.utils.EmptyUtils;

public class PaymentModel implements Parcelable {

    @SerializedName("id")
    public String id;
    @SerializedName("original_price")
    public String originalPrice;
    @SerializedName("discount_price")
    public String discountPrice;
    @SerializedName("status")
    public boolean status;
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("type")
    public String type;
    public boolean isBestSale;
    @SerializedName("time")
    public String time;

    @SerializedName("number_day_free_trial")
    public int numberDayFreeTrial;
    public String billingPeriod;
    public String price;
    public boolean isTreeTrial;
    public boolean isSelected;


    public PaymentModel() {

    }

    /**
     * An empty period falls back to the trial days; otherwise only its first digit is used, so
     * "P3D" gives "3" and "P14D" gives "1".
     */
    private String getBillingPeriod() {
        if (EmptyUtils.isEmpty(billingPeriod)) {
            return String.valueOf(numberDayFreeTrial);
        }
        return getNumberDay(billingPeriod);

    }

    private String getNumberDay(String day) {
        // Expects a non-null string; the caller checks for empty first.
        for (char c : day.toCharArray()) {
            if (Character.isDigit(c)) {
                return String.valueOf(c);
            }
        }
        return String.valueOf(numberDayFreeTrial);
    }

    /**
     * Tells a price string that holds digits from one that holds none.
     */
    private boolean isHasNumber(String text) {

        if (EmptyUtils.isEmpty(text)) {
            return false;
        }
        // iterating over the string
        for (char c : text.toCharArray()) {
            if (Character.isDigit(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads in the exact order writeToParcel writes; a change to one needs the same change in the
     * other.
     */
    protected PaymentModel(Parcel in) {
        id = in.readString();
        originalPrice = in.readString();
        discountPrice = in.readString();
        status = in.readByte() != 0;
        subtitle = in.readString();
        type = in.readString();
        isSelected = in.readByte() != 0;
    }

    public static final Creator<PaymentModel> CREATOR = new Creator<PaymentModel>() {
        @Override
        public PaymentModel createFromParcel(Parcel in) {
            return new PaymentModel(in);
        }

        @Override
        public PaymentModel[] newArray(int size) {
            return new PaymentModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    public String statusDiscount() {
        if (type.equals("sub")) {

            // For "sub" plans the label shows the rounded percent saved: discount "5" and original
            // "20" give 100 - 25 = 75.
            float discount = 100 - (Float.parseFloat(discountPrice) / Float.parseFloat(originalPrice) * 100);
            return String.format(WorkingApp.getInstance().getString(R.string.label_reduce), Math.round(discount));
        } else {
            return WorkingApp.getInstance().getString(R.string.label_most_popular);
        }

    }

    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    public String statusTextPrice() {
        String goodPrice;
        // The period text needs a top activity for its string; without one a subscription falls
        // through to the plain price branch.
        if (type.equals("sub") && WorkingManager.getTopActivity() != null) {
            if (!isTreeTrial) {
                // A non-empty price without any digit is dropped and discountPrice with "$" is
                // used instead, so price "" with discount "4.99" and time "month" gives
                // "4.99$/month".
                goodPrice = EmptyUtils.isNotEmpty(price) && !isHasNumber(price) ? "" : price;
                if (EmptyUtils.isEmpty(goodPrice)) {
                    goodPrice = discountPrice + "$/" + time;
                } else {
                    goodPrice += "/" + time;
                }
            } else {
                goodPrice = EmptyUtils.isNotEmpty(price) && !isHasNumber(price) ? "" : price;
                if (EmptyUtils.isEmpty(goodPrice))
                    goodPrice = discountPrice + "$";
                // Trial plans fill the label with the trial days, the price and the time unit.
                goodPrice = String.format(WorkingManager.getTopActivity().getString(R.string.label_price_product_in_app)
                        , getBillingPeriod(), goodPrice, time);

            }
        } else {
            goodPrice = EmptyUtils.isNotEmpty(price) && !isHasNumber(price) ? "" : price;
            if (EmptyUtils.isEmpty(goodPrice))
                goodPrice = discountPrice + "$";
        }
        return goodPrice;
    }


    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // Field order must match the Parcel constructor.
        parcel.writeString(id);
        parcel.writeString(originalPrice);
        parcel.writeString(discountPrice);
        parcel.writeByte((byte) (status ? 1 : 0));
        parcel.writeString(subtitle);
        parcel.writeString(type);
        parcel.writeByte((byte) (isSelected ? 1 : 0));
    }

}
