/*
 * Holds one country entry with plain accessors. DGResetPasswordActivity passes one as an Intent
 * extra and casts it back on the other side, so instances travel between screens by serialization.
 */
package com.sysabex.dssgate.client.model;

import java.io.Serializable;

/**
 * A country the gate accepts phone numbers from: its id, dialling code ("+90") and names.
 * Kept in Bundles, so it is Serializable.
 */
public class RegionCode implements Serializable {

    /**
     * Fixed at 1 so that an instance written to a Bundle reads back into this class; change it
     * when the fields change incompatibly.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    /**
     * The dialling code is held as text, so it keeps its leading plus sign.
     */
    private String regionCode;
    private String countryName;
    /**
     * Holds the English name next to countryName; neither is derived from the other here.
     */
    private String countryNameEn;
    private String countryIsoCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryNameEn() {
        return countryNameEn;
    }

    public void setCountryNameEn(String countryNameEn) {
        this.countryNameEn = countryNameEn;
    }

    public String getCountryIsoCode() {
        return countryIsoCode;
    }

    public void setCountryIsoCode(String countryIsoCode) {
        this.countryIsoCode = countryIsoCode;
    }
}
