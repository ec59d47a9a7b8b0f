/*
 * Public-field result of buying a download package: id, name, description, price text,
 * purchasability, song count, period and SMS keyword, with no behaviour of its own.
 */
package com.sysabex.model;

import com.sysabex.model.base.BaseModel;

public class BuyDownloadPackageResponse extends BaseModel {

    public String id;
    public String name;
    public String description;
    public String price;
    public boolean isPurchasable;
    public int songCount;
    public String period;
    public String smsKeyword;

}
