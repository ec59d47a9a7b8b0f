/*
 * Links a MusicPacket with its cancellation date and next billing date, all read through getters.
 * Unlike MusicPacket, this class is not Parcelable.
 */
package com.sysabex.model;

import com.sysabex.model.base.BaseModel;

public class SubscribedMusicPacket extends BaseModel {
    MusicPacket musicPacket;
    private Date cancellationDate;
    private Date nextBillingDate;

    public Date getCancellationDate(){
        return cancellationDate;
    }

    public MusicPacket getMusicPacket(){
        return musicPacket;
    }

    public Date getNextBillingDate() {
        return nextBillingDate;
    }
}
