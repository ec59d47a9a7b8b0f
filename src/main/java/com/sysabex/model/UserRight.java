/*
 * Holds one entitlement record: package and offer identifiers, an end date, and total, current and
 * remaining counters. Only packageId has a setter here, and remainingValue is stored as given, not
 * computed from totalValue and currentValue.
 */
package com.sysabex.model;

import com.sysabex.model.base.BaseModel;

public class UserRight extends BaseModel {
    private String packageId;
    private String offerName;

    private Date endDate;

    private int totalValue;
    private int currentValue;
    private int remainingValue;

    public int getCurrentValue() {
        return currentValue;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getOfferName() {
        return offerName;
    }

    public String getPackageId() {
        return packageId;
    }

    public int getRemainingValue() {
        return remainingValue;
    }

    public int getTotalValue() {
        return totalValue;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }
}
