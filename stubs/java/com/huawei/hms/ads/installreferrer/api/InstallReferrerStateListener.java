// Stand-in for Huawei Ads Kit install referrer (not on Maven Central): only the members the messaging SDK calls.
// There are no Huawei services on this machine, so the connection reports the service as unavailable.
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
