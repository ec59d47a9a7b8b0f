/*
 * Holds one product of a purchase as final fields that Gson writes under the short keys in the
 * annotations. The only way to make one is the nested Builder: its constructor takes all four
 * values and build copies them across.
 */
package com.obsalio.events.commerce;

import com.google.gson.annotations.SerializedName;

/**
 * One product of a purchase: its id, title, unit price and quantity. Made with {@link Builder}.
 */
public final class ObsalioLineItem {

    @SerializedName("pid")
    private final String productId;

    @SerializedName("pt")
    private final String productTitle;

    @SerializedName("pr")
    private final double price;

    @SerializedName("q")
    private final int quantity;

    /**
     * Private, so every instance comes from Builder.build; values are copied as given, with no
     * check on null, negative price or zero quantity.
     */
    private ObsalioLineItem(Builder builder) {
        productId = builder.productId;
        productTitle = builder.productTitle;
        price = builder.price;
        quantity = builder.quantity;
    }

    public static final class Builder {
        private final String productId;
        private final String productTitle;
        private final double price;
        private final int quantity;

        public Builder(String productId, String productTitle, double price, int quantity) {
            this.productId = productId;
            this.productTitle = productTitle;
            this.price = price;
            this.quantity = quantity;
        }

        public ObsalioLineItem build() {
            return new ObsalioLineItem(this);
        }
    }
}
