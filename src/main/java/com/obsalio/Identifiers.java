package com.obsalio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Ids sent with every request: the installation id, kept for the life of the installation, and the
 * id of the current session, which is empty until the SDK has started.
 */
public class Identifiers {

    @Expose
    @SerializedName("iid")
    private String installationId;

    @Expose
    @SerializedName("sid")
    private String sessionId;

    public Identifiers(String installationId, String sessionId) {
        this.installationId = installationId;
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getInstallationId() {
        return installationId;
    }
}
