/*
 * Built in two steps: first the constructor takes price, discount and line items, then
 * setPackageName and setOfferID fill the two extra fields, which stay null until those setters
 * run.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.events.commerce.ObsalioEventPurchase;
import com.obsalio.events.commerce.ObsalioLineItem;

import java.util.List;

/**
 * Purchase-type event. Totals and line items go to the ObsalioEventPurchase constructor, and the
 * package and offer fields are added under their own keys.
 */
public class Subscription extends ObsalioEventPurchase {
    private static final String EVENT_CODE = "gti";

    @SerializedName("ee")
    private String packageName;

    @SerializedName("ea")
    private String offerID;

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }

    /**
     * doubleValue() unboxes both Doubles, so a null total or discount throws NullPointerException
     * before the superclass constructor runs.
     */
    public Subscription(Double totalPrice, Double totalDiscountAmount, List<ObsalioLineItem> lineItemList) {
        super(totalPrice.doubleValue(), totalDiscountAmount.doubleValue(), lineItemList);
    }

    public void setOfferID(String offerID) {
        this.offerID = offerID;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Prints only the two fields this class adds, not the totals or line items held by the
     * superclass.
     */
    @Override
    public String toString() {
        return "Subscription{" +
                "packageName='" + packageName + '\'' +
                ", offerID='" + offerID + '\'' +
                '}';
    }
}
