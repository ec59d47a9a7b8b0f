/*
 * Abstract ObsalioUser subtype declaring sixteen attribute setters. Callers fill user attributes
 * through this type, while a subclass such as ProdObsalioUser decides how each value is stored.
 * Every parameter is @Nullable, so callers may pass null for an unknown value. No getters are
 * declared here.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import androidx.annotation.Nullable;

import com.obsalio.ObsalioUser;

import java.util.Date;
import java.util.List;

public abstract class ObsalioFizyUser extends ObsalioUser {

    public abstract void setHasEmail(@Nullable Boolean value);

    public abstract void setHasNameSurname(@Nullable Boolean value);

    public abstract void setSignUp(@Nullable Date value);

    public abstract void setHasProfilePhoto(@Nullable Boolean value);

    public abstract void setGsmOperatorType(@Nullable String value);

    public abstract void setBirthDay(@Nullable Date value);

    public abstract void setAppLanguage(@Nullable String value);

    public abstract void setCrmProductId(@Nullable String value);

    public abstract void setCountryISO2(@Nullable String value);

    public abstract void setUserExplicitSetting(@Nullable Boolean value);

    /**
     * highQualitySound and isNotificationAllowed take Strings rather than Booleans, and the two
     * package setters take lists of Strings.
     */
    public abstract void setHighQualitySound(@Nullable String value);

    public abstract void setLoginStatus(@Nullable Boolean value);

    public abstract void setHaveSocialProfile(@Nullable Boolean value);

    public abstract void setIsNotificationAllowed(@Nullable String value);

    public abstract void setListeningPackage(@Nullable List<String> value);

    public abstract void setDownloadPackage(@Nullable List<String> value);
}
