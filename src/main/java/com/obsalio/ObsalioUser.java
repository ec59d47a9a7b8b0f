package com.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.internal.Optional;

/**
 * The user's attributes sent with {@link Obsalio#updateUser(ObsalioUser)}. Subclasses add their own
 * attributes as {@link Optional} fields: unset fields are left out, fields set to null clear the
 * attribute on the server. The user id becomes the external id of the installation.
 */
public class ObsalioUser {

    @SerializedName("uid")
    private Optional<String> userId;

    public String getUserId() {
        return userId != null && userId.isPresent() ? userId.get() : null;
    }

    public void setUserId(String userId) {
        this.userId = Optional.fromNullable(userId);
    }
}
