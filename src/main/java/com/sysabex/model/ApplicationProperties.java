/*
 * Carries app-wide settings: support mail addresses, the kesfetMenu list, music and video mood
 * sets, and several deprecated package-display flags and upsell offers. It is a plain holder with
 * no Parcel code. The only constructor sets supportMail, so every other field starts null or false
 * until a setter or, for the public fields, a direct assignment changes it. Getters return the
 * stored references themselves, so callers share the same list and array objects.
 */
package com.sysabex.model;

import java.util.List;

public class ApplicationProperties {
    @Deprecated
    public String[]          discoveryEnabledForNumbers;
    @Deprecated
    public String            discoveryListUrl;

    private String           kktcellSupportMail;
    private String           supportMail;
    /**
     * No setter exists for this list, so within this class it keeps whatever value it is given at
     * construction, which is null.
     */
    private List<DiscoveryMenu> kesfetMenu;
    @Deprecated
    private UpsellOffer[]    offers;
    @Deprecated
    private boolean          showStorePackagesSysabex;
    @Deprecated
    private boolean          showStorePackagesnonSysabex;
    @Deprecated
    private boolean          showSysabexPackages;
    private MusicMoods       musicMoods;

    /**
     * Reuses the MusicMoods type, so video moods carry the same mood array and enabled flag as
     * music moods.
     */
    private MusicMoods       videoMoods;

    public ApplicationProperties(String supportMail) {
        this.supportMail = supportMail;
    }

    public List<DiscoveryMenu> getKesfetMenu() {
        return kesfetMenu;
    }
    
    public String getKktcellSupportMail() {
        return kktcellSupportMail;
    }

    public MusicMoods getMusicMoods() {
        return musicMoods;
    }

    public UpsellOffer[] getOffers() {
        return offers;
    }
    
    public String getSupportMail() {
        return supportMail;
    }

    public MusicMoods getVideoMoods() {
        return videoMoods;
    }

    public void setKktcellSupportMail(String kktcellSupportMail) {
        this.kktcellSupportMail = kktcellSupportMail;
    }
    
    public void setMusicMoods(MusicMoods musicMoods) {
        this.musicMoods = musicMoods;
    }

    public void setOffers(UpsellOffer[] offers) {
        this.offers = offers;
    }

    public void setShowStorePackagesnonSysabex(boolean showStorePackagesnonSysabex) {
        this.showStorePackagesnonSysabex = showStorePackagesnonSysabex;
    }

    public void setShowStorePackagesSysabex(boolean showStorePackagesSysabex) {
        this.showStorePackagesSysabex = showStorePackagesSysabex;
    }

    public void setShowSysabexPackages(boolean showSysabexPackages) {
        this.showSysabexPackages = showSysabexPackages;
    }

    public void setSupportMail(String supportMail) {
        this.supportMail = supportMail;
    }

    public void setVideoMoods(MusicMoods videoMoods) {
        this.videoMoods = videoMoods;
    }

    /**
     * These boolean accessors have no "is" or "get" prefix; each returns the deprecated flag
     * stored by the matching setter.
     */
    public boolean showStorePackagesSysabex() {
        return showStorePackagesSysabex;
    }

    public boolean showStorePackagesnonSysabex() {
        return showStorePackagesnonSysabex;
    }

    public boolean showSysabexPackages() {
        return showSysabexPackages;
    }
}
