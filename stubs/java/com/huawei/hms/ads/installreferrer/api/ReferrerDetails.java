// Stand-in for Huawei Ads Kit install referrer (not on Maven Central): only the members the messaging SDK calls.
// There are no Huawei services on this machine, so the connection reports the service as unavailable.
package com.huawei.hms.ads.installreferrer.api;

public class ReferrerDetails {

    private final String installReferrer;
    private final long referrerClickTimestampMillisecond;

    public ReferrerDetails(String installReferrer, long referrerClickTimestampMillisecond) {
        this.installReferrer = installReferrer;
        this.referrerClickTimestampMillisecond = referrerClickTimestampMillisecond;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }

    public long getReferrerClickTimestampMillisecond() {
        return referrerClickTimestampMillisecond;
    }
}
