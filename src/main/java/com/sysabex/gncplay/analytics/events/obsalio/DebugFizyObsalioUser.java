/*
 * ObsalioFizyUser subclass that overrides sixteen setters to keep each value in a field of its
 * own. Each value is wrapped with Optional.fromNullable, and each field carries a Gson
 * SerializedName key. The sixteen fields match the sixteen setters one to one. A field stays null
 * until its setter runs, and nothing in this class reads the fields back.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * Silences inspections about fields, including the two lists, that are written here but never
 * read.
 */
@SuppressWarnings({"WeakerAccess","MismatchedQueryAndUpdateOfCollection"})
public class DebugFizyObsalioUser extends ObsalioFizyUser {

    // Two fields hold Date values: signUp and birthday.
    @SerializedName("om")
    private com.obsalio.internal.Optional<Date> signUp;

    @SerializedName("va")
    private com.obsalio.internal.Optional<Date> birthday;

    // The flags are Boolean objects so that a null argument can be passed to fromNullable like any
    // other value.
    @SerializedName("qq")
    private com.obsalio.internal.Optional<Boolean> hasEmail;

    @SerializedName("tv")
    private com.obsalio.internal.Optional<Boolean> hasNameSurname;

    @SerializedName("oy")
    private com.obsalio.internal.Optional<Boolean> hasProfilePhoto;

    @SerializedName("hm")
    private com.obsalio.internal.Optional<Boolean> userExplicitSetting;

    @SerializedName("pck")
    private com.obsalio.internal.Optional<Boolean> loginStatus;

    @SerializedName("pcj")
    private com.obsalio.internal.Optional<Boolean> haveSocialProfile;

    // Unlike the flags above, this field and highQualitySound are typed as String, not Boolean.
    @SerializedName("pcb")
    private com.obsalio.internal.Optional<String> isNotificationAllowed;

    @SerializedName("pde")
    private com.obsalio.internal.Optional<String> highQualitySound;

    @SerializedName("pdd")
    private com.obsalio.internal.Optional<String> appLanguage;

    // Holds a list of strings, as listeningPackage does.
    @SerializedName("pdf")
    private com.obsalio.internal.Optional<List<String>> downloadPackage;

    @SerializedName("pdg")
    private com.obsalio.internal.Optional<String> crmProductId;

    @SerializedName("pdh")
    private com.obsalio.internal.Optional<String> countryISO2;

    @SerializedName("pdi")
    private com.obsalio.internal.Optional<String> gsmOperatorType;

    @SerializedName("pdj")
    private com.obsalio.internal.Optional<List<String>> listeningPackage;

    @Override
    public void setAppLanguage(@Nullable String appLanguage) {
        // Every setter has this shape: the argument, null included, goes through
        // Optional.fromNullable and replaces the previous field value.
        this.appLanguage = com.obsalio.internal.Optional.fromNullable(appLanguage);
    }

    @Override
    public void setBirthDay(@Nullable Date birthDay) {
        // The parameter is named birthDay, but the field it writes is birthday.
        this.birthday = com.obsalio.internal.Optional.fromNullable(birthDay);
    }

    @Override
    public void setCountryISO2(@Nullable String countryISO2) {
        this.countryISO2 = com.obsalio.internal.Optional.fromNullable(countryISO2);
    }

    @Override
    public void setCrmProductId(@Nullable String crmProductId) {
        this.crmProductId = com.obsalio.internal.Optional.fromNullable(crmProductId);
    }

    @Override
    public void setDownloadPackage(@Nullable List<String> downloadPackage) {
        // The list argument is passed to fromNullable as given.
        this.downloadPackage = com.obsalio.internal.Optional.fromNullable(downloadPackage);
    }

    @Override
    public void setGsmOperatorType(@Nullable String gsmOperatorType) {
        this.gsmOperatorType = com.obsalio.internal.Optional.fromNullable(gsmOperatorType);
    }

    @Override
    public void setHasEmail(@Nullable Boolean hasEmail) {
        this.hasEmail = com.obsalio.internal.Optional.fromNullable(hasEmail);
    }

    @Override
    public void setHasNameSurname(@Nullable Boolean hasNameSurname) {
        this.hasNameSurname = com.obsalio.internal.Optional.fromNullable(hasNameSurname);
    }

    @Override
    public void setHasProfilePhoto(@Nullable Boolean hasProfilePhoto) {
        this.hasProfilePhoto = com.obsalio.internal.Optional.fromNullable(hasProfilePhoto);
    }

    @Override
    public void setHaveSocialProfile(@Nullable Boolean haveSocialProfile) {
        this.haveSocialProfile = com.obsalio.internal.Optional.fromNullable(haveSocialProfile);
    }

    @Override
    public void setHighQualitySound(@Nullable String highQualitySound) {
        this.highQualitySound = com.obsalio.internal.Optional.fromNullable(highQualitySound);
    }

    @Override
    public void setIsNotificationAllowed(@Nullable String isNotificationAllowed) {
        this.isNotificationAllowed = com.obsalio.internal.Optional.fromNullable(isNotificationAllowed);
    }

    @Override
    public void setListeningPackage(@Nullable List<String> listeningPackage) {
        this.listeningPackage = com.obsalio.internal.Optional.fromNullable(listeningPackage);
    }

    @Override
    public void setLoginStatus(@Nullable Boolean loginStatus) {
        this.loginStatus = com.obsalio.internal.Optional.fromNullable(loginStatus);
    }

    @Override
    public void setSignUp(@Nullable Date signUp) {
        // Overwrites any earlier value; calling again with null replaces it as well.
        this.signUp = com.obsalio.internal.Optional.fromNullable(signUp);
    }

    @Override
    public void setUserExplicitSetting(@Nullable Boolean userExplicitSetting) {
        this.userExplicitSetting = com.obsalio.internal.Optional.fromNullable(userExplicitSetting);
    }
}
