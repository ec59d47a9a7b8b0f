/*
 * Concrete ObsalioFizyUser that keeps each of the sixteen attributes as an Optional field under a
 * short Gson key. Every setter wraps its possibly null argument with Optional.fromNullable and
 * overwrites the field, so calling a setter twice keeps only the last value. Until its setter is
 * called, a field is plain Java null. The class declares no getters, so the private fields are
 * reached only by reflection, as Gson's serialization does.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.obsalio.internal.Optional;

import java.util.Date;
import java.util.List;

public class ProdObsalioUser extends ObsalioFizyUser {

    /**
     * Keys here are two or three letters and must stay distinct within the class, since Gson
     * rejects a class that declares two fields with the same serialized name.
     */
    @SerializedName("qq")
    private Optional<Boolean> hasEmail;

    @SerializedName("tv")
    private Optional<Boolean> hasNameSurname;

    @SerializedName("om")
    private Optional<Date> signUp;

    @SerializedName("oy")
    private Optional<Boolean> hasProfilePhoto;

    @SerializedName("pdi")
    private Optional<String> gsmOperatorType;

    /**
     * The field is named birthday while its setter is setBirthDay; only the key "va" appears in
     * the serialized output.
     */
    @SerializedName("va")
    private Optional<Date> birthday;

    @SerializedName("pdd")
    private Optional<String> appLanguage;

    @SerializedName("pdg")
    private Optional<String> crmProductId;

    @SerializedName("pdh")
    private Optional<String> countryISO2;

    @SerializedName("hm")
    private Optional<Boolean> userExplicitSetting;

    @SerializedName("pde")
    private Optional<String> highQualitySound;

    @SerializedName("pck")
    private Optional<Boolean> loginStatus;

    @SerializedName("pcj")
    private Optional<Boolean> haveSocialProfile;

    @SerializedName("pcb")
    private Optional<String> isNotificationAllowed;

    /**
     * The list passed to either package setter goes to Optional.fromNullable as it is; this class
     * makes no copy of its own.
     */
    @SerializedName("pdj")
    private Optional<List<String>> listeningPackage;

    @SerializedName("pdf")
    private Optional<List<String>> downloadPackage;

    /**
     * All sixteen setters follow this shape. A null argument is handed to Optional.fromNullable
     * like any other value and is never skipped, so calling with null replaces an earlier value.
     */
    @Override
    public void setHasEmail(@Nullable Boolean value) {
        this.hasEmail = Optional.fromNullable(value);
    }

    @Override
    public void setHasNameSurname(@Nullable Boolean value) {
        this.hasNameSurname = Optional.fromNullable(value);
    }

    @Override
    public void setSignUp(@Nullable Date value) {
        this.signUp = Optional.fromNullable(value);
    }

    @Override
    public void setHasProfilePhoto(@Nullable Boolean value) {
        this.hasProfilePhoto = Optional.fromNullable(value);
    }

    @Override
    public void setGsmOperatorType(@Nullable String value) {
        this.gsmOperatorType = Optional.fromNullable(value);
    }

    @Override
    public void setBirthDay(@Nullable Date value) {
        this.birthday = Optional.fromNullable(value);
    }

    @Override
    public void setAppLanguage(@Nullable String value) {
        this.appLanguage = Optional.fromNullable(value);
    }

    @Override
    public void setCrmProductId(@Nullable String value) {
        this.crmProductId = Optional.fromNullable(value);
    }

    @Override
    public void setCountryISO2(@Nullable String value) {
        this.countryISO2 = Optional.fromNullable(value);
    }

    @Override
    public void setUserExplicitSetting(@Nullable Boolean value) {
        this.userExplicitSetting = Optional.fromNullable(value);
    }

    @Override
    public void setHighQualitySound(@Nullable String value) {
        this.highQualitySound = Optional.fromNullable(value);
    }

    @Override
    public void setLoginStatus(@Nullable Boolean value) {
        this.loginStatus = Optional.fromNullable(value);
    }

    @Override
    public void setHaveSocialProfile(@Nullable Boolean value) {
        this.haveSocialProfile = Optional.fromNullable(value);
    }

    @Override
    public void setIsNotificationAllowed(@Nullable String value) {
        this.isNotificationAllowed = Optional.fromNullable(value);
    }

    @Override
    public void setListeningPackage(@Nullable List<String> value) {
        this.listeningPackage = Optional.fromNullable(value);
    }

    @Override
    public void setDownloadPackage(@Nullable List<String> value) {
        this.downloadPackage = Optional.fromNullable(value);
    }
}
