// Stand-in for Huawei Ads Kit install referrer (not on Maven Central): only the members the messaging SDK calls.
// There are no Huawei services on this machine, so the connection reports the service as unavailable.
package com.huawei.hms.ads.installreferrer.api;

import android.content.Context;

/**
 * Reads where the app was installed from. Without Huawei services the setup finishes with
 * {@link InstallReferrerResponse#SERVICE_UNAVAILABLE} and there are no details.
 */
public class InstallReferrerClient {

    public static final class InstallReferrerResponse {
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;

        private InstallReferrerResponse() {
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(InstallReferrerResponse.SERVICE_UNAVAILABLE);
    }

    public void endConnection() {
    }

    public ReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("Install referrer service is not connected.");
    }

    public static final class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}
