package com.obsalio.events.commerce;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * A purchase: its total, the discount on it and its line items. Subclasses give the event code and
 * their own fields.
 */
public abstract class ObsalioEventPurchase extends ObsalioEvent {

    @SerializedName("tp")
    private final double totalPrice;

    @SerializedName("tda")
    private final double totalDiscountAmount;

    @SerializedName("li")
    private final List<ObsalioLineItem> lineItems;

    protected ObsalioEventPurchase(double totalPrice, double totalDiscountAmount, List<ObsalioLineItem> lineItems) {
        this.totalPrice = totalPrice;
        this.totalDiscountAmount = totalDiscountAmount;
        this.lineItems = lineItems == null ? new ArrayList<>() : new ArrayList<>(lineItems);
    }
}
