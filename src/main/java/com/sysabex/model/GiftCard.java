package com.sysabex.model;

import com.sysabex.model.base.BaseModel;

public class GiftCard extends BaseModel {
    private String cardNo;
    private String desc;
    private int count;

    /**
     * Date has no import, so it resolves to a Date type in com.sysabex.model, not java.util.Date.
     */
    private Date expireDate;

    public String getCardNo() {
        return cardNo;
    }

    public String getDesc() {
        return desc;
    }

    public int getCount() {
        return count;
    }

    public Date getExpireDate() {
        return expireDate;
    }
}
