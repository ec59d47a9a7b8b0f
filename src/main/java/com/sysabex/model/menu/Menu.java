/*
 * Root configuration object gathering the app's menu pages and option blocks: license page, tab
 * menu, welcome and routing pages, popups, ads, rater, web view, player, lyrics, notification and
 * sleep settings. It is Parcelable as a whole, so the entire tree is written and rebuilt through
 * each child's own parcel methods in one fixed field order. Several getters reach through tabMenu
 * to return its discover, artist and account sections rather than storing those sections here.
 */
package com.sysabex.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

public class Menu implements Parcelable {

    private Eula eulaPage;
    private TabMenu tabMenu;
    private MenuBaseDetail welcomePage;
    private MenuBaseDetail routingPage;
    private double apiVersion;
    private String mainPage;
    private String offlineMessage;
    /**
     * Popups are parcelled as a typed array, without per-element class names, so each element is
     * rebuilt with Popups.CREATOR as exactly Popups.
     */
    private Popups[] popups;
    private Advertisement advertisement;
    private AppRater appRater;
    private WebViewOptions webView;
    private AdManagerOptions adManager;
    private MediaAdOptions tooPlay;
    private BasicMenuItem webSocket;
    private PlayerOptions player;
    /**
     * Declared as the base type, but writeParcelable stores the runtime class name, so a subclass
     * assigned here is restored as that subclass.
     */
    private BaseMenuItem moiPage;
    private BasicMenuItem lyrics;
    private BaseMenuItem notificationPage;
    private AppInfo app;
    private SleepMode sleepMod;

    public Menu() {
    }

    public AdManagerOptions getAdManager() {
        return adManager;
    }

    public double getApiVersion() {
        return apiVersion;
    }

    public AppInfo getAppInfo() {
        return app;
    }

    public AppRater getAppRater() {
        return appRater;
    }

    /**
     * Delegates to tabMenu without a null check, so it needs tabMenu to be set; the same holds for
     * getDiscover and getMyAccount.
     */
    public ArtistPage getArtistPage() {
        return tabMenu.getArtistPage();
    }

    public Discover getDiscover() {
        return tabMenu.getDiscover();
    }

    public Eula getEulaPage() {
        return eulaPage;
    }

    public BasicMenuItem getLyrics() {
        return lyrics;
    }

    public String getMainPage() {
        return mainPage;
    }

    public BaseMenuItem getMoiPage() {
        return moiPage;
    }

    public MyAccount getMyAccount() {
        return tabMenu.getMyAccount();
    }

    /**
     * Returns the same tabMenu object, seen through the TabMenuConfig type it conforms to.
     */
    public TabMenuConfig getTabMenuConfig() {
        return tabMenu;
    }

    public BaseMenuItem getNotificationPage() {
        return notificationPage;
    }

    public String getOfflineMessage() {
        return offlineMessage;
    }

    public PlayerOptions getPlayer() {
        return player;
    }

    public MenuBaseDetail getRoutingPage() {
        return routingPage;
    }

    public SleepMode getSleepMode() {
        return sleepMod;
    }

    public TabMenu getTabMenu() {
        return tabMenu;
    }

    public MediaAdOptions getMediaAdOptions() {
        return tooPlay;
    }

    public BasicMenuItem getWebSocket() {
        return webSocket;
    }

    public WebViewOptions getWebView() {
        return webView;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order defines the parcel layout and must match the constructor read for read.
     * mainPage comes before apiVersion and lyrics before adManager here, unlike the field
     * declarations.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.eulaPage, flags);
        dest.writeParcelable(this.tabMenu, flags);
        dest.writeParcelable(this.welcomePage, flags);
        dest.writeParcelable(this.routingPage, flags);
        dest.writeString(this.mainPage);
        dest.writeDouble(this.apiVersion);
        dest.writeString(this.offlineMessage);
        // A null array is written as length -1 and read back as null by createTypedArray.
        dest.writeTypedArray(this.popups, flags);
        dest.writeParcelable(this.advertisement, flags);
        dest.writeParcelable(this.appRater, flags);
        dest.writeParcelable(this.webView, flags);
        dest.writeParcelable(this.lyrics, flags);
        dest.writeParcelable(this.adManager, flags);
        dest.writeParcelable(this.tooPlay, flags);
        dest.writeParcelable(this.webSocket, flags);
        dest.writeParcelable(this.player, flags);
        dest.writeParcelable(this.moiPage, flags);
        dest.writeParcelable(this.notificationPage, flags);
        dest.writeParcelable(this.app, flags);
        dest.writeParcelable(this.sleepMod,flags);
    }

    public MenuBaseDetail getWelcomePage() {
        return welcomePage;
    }

    /**
     * Each nested object is read with its declared class's loader, which must be able to load
     * whatever runtime class was written in that slot.
     */
    protected Menu(Parcel in) {
        this.eulaPage = in.readParcelable(Eula.class.getClassLoader());
        this.tabMenu = in.readParcelable(TabMenu.class.getClassLoader());
        this.welcomePage = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.routingPage = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.mainPage = in.readString();
        this.apiVersion = in.readDouble();
        this.offlineMessage = in.readString();
        // Reads the typed array with the Popups creator directly to match writeTypedArray, and no
        // class name is read for the elements.
        this.popups = in.createTypedArray(Popups.CREATOR);
        this.advertisement = in.readParcelable(Advertisement.class.getClassLoader());
        this.appRater = in.readParcelable(AppRater.class.getClassLoader());
        this.webView = in.readParcelable(WebViewOptions.class.getClassLoader());
        this.lyrics = in.readParcelable(BasicMenuItem.class.getClassLoader());
        this.adManager = in.readParcelable(AdManagerOptions.class.getClassLoader());
        this.tooPlay = in.readParcelable(MediaAdOptions.class.getClassLoader());
        this.webSocket = in.readParcelable(BasicMenuItem.class.getClassLoader());
        this.player = in.readParcelable(PlayerOptions.class.getClassLoader());
        this.moiPage = in.readParcelable(BaseMenuItem.class.getClassLoader());
        this.notificationPage = in.readParcelable(BaseMenuItem.class.getClassLoader());
        this.app = in.readParcelable(AppInfo.class.getClassLoader());
        // Last read, matching the last write; a field added to the format has to be appended in
        // both methods at the same position.
        this.sleepMod = in.readParcelable(SleepMode.class.getClassLoader());
    }

    public static final Creator<Menu> CREATOR = new Creator<Menu>() {
        @Override
        public Menu createFromParcel(Parcel source) {
            return new Menu(source);
        }

        @Override
        public Menu[] newArray(int size) {
            return new Menu[size];
        }
    };

}
