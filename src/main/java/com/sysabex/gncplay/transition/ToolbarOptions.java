/*
 * Holds how a screen's toolbar should look and act: a title, on/off flags for visibility,
 * transparency, collapsing, scrolling, back, search, menu and logo, plus click listeners keyed by
 * menu item id. Instances are made through the nested Builder, whose setters each return the
 * builder so calls can be chained before build copies the collected values into a new
 * ToolbarOptions. The getters only read, so an options object changes only through the listener
 * map it shares with its builder.
 */
package com.sysabex.gncplay.transition;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ToolbarOptions {
    private String title;
    private boolean transparent;
    private boolean collapsible;
    private boolean visible;
    private boolean scrollBelowToolbar;
    private boolean backVisible;
    private boolean searchVisible;
    private boolean menuVisible;
    private boolean showLoadings;
    private boolean showLogo;
    /**
     * Maps a menu item id to its click listener; values are weak references, so a listener held
     * nowhere else can be collected and get() then returns null.
     */
    private HashMap<Integer, WeakReference<android.view.MenuItem.OnMenuItemClickListener>> menuItemListeners;

    /**
     * Member-less marker annotation for the int ids passed to addMenuItemListener; since this
     * nested type is called MenuItem, the platform's MenuItem is written with its full package
     * name here.
     */
    @interface MenuItem {
    }

    /**
     * Uses the no-argument constructor, so unlike getDefaultOptions the result has visible false,
     * along with an empty title, every other flag false and an empty listener map.
     */
    public static ToolbarOptions create() {
        return new ToolbarOptions();
    }

    /**
     * The options of a plain screen: a visible toolbar with no title and no menu listeners.
     */
    public static ToolbarOptions getDefaultOptions() {
        return new Builder().build();
    }

    public HashMap<Integer, WeakReference<android.view.MenuItem.OnMenuItemClickListener>> getMenuItemListeners() {
        return menuItemListeners;
    }

    public String getTitle() {
        return title;
    }

    public boolean isTransparent() {
        return transparent;
    }

    public boolean isCollapsible() {
        return collapsible;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * True when the screen's content scrolls under the toolbar (transparent status bar, no top
     * margin); see BaseActivity.applyToolbarOptions.
     */
    public boolean isScrollBelowToolbar() {
        return scrollBelowToolbar;
    }

    /** Whether the toolbar shows its back button (Builder.setBackVisible; false unless set). */
    public boolean isBackVisible() {
        return backVisible;
    }

    /** Whether the toolbar shows its search action (Builder.setSearchVisible; false unless set). */
    public boolean isSearchVisible() {
        return searchVisible;
    }

    /** Whether the toolbar shows its menu (three-dot) action (Builder.setMenuVisible; false unless set). */
    public boolean isMenuVisible() {
        return menuVisible;
    }

    /**
     * Whether the toolbar shows a loading indicator while a service call runs (FizyToolbar reads
     * it). No screen turns it on, so it stays false.
     */
    public boolean isShowLoadings() {
        return showLoadings;
    }

    /**
     * Whether the screen's toolbar shows the app's logo (the old home's does).
     */
    public boolean isShowLogo() {
        return showLogo;
    }

    /**
     * Only title and the map are set; every boolean keeps Java's default false.
     */
    private ToolbarOptions() {
        this.title = "";
        this.menuItemListeners = new HashMap<>();
    }

    private ToolbarOptions(Builder b) {
        this.title = b.title;
        this.collapsible = b.collapsible;
        this.transparent = b.transparent;
        // The builder's map is taken as is, not copied, so listeners added to that builder after
        // build also show up in these options.
        this.menuItemListeners = b.menuItemListeners;
        this.visible = b.visible;
        this.scrollBelowToolbar = b.scrollBelowToolbar;
        this.backVisible = b.backVisible;
        this.searchVisible = b.searchVisible;
        this.menuVisible = b.menuVisible;
        this.showLogo = b.showLogo;
    }

    public static class Builder {
        private String title;
        private boolean transparent;
        private boolean collapsible;
        private boolean visible;
        private boolean scrollBelowToolbar;
        private boolean backVisible;
        private boolean searchVisible;
        private boolean menuVisible;
        private boolean showLogo;
        private HashMap<Integer, WeakReference<android.view.MenuItem.OnMenuItemClickListener>> menuItemListeners;

        /**
         * Defaults for a new builder: empty title, toolbar visible, no listeners, every other flag
         * false.
         */
        public Builder() {
            this.title = "";
            this.visible = true;
            this.menuItemListeners = new HashMap<>();
        }

        public ToolbarOptions build() {
            return new ToolbarOptions(this);
        }

        public Builder addMenuItemListener(@MenuItem int id, android.view.MenuItem.OnMenuItemClickListener listener) {
            // A second listener for the same id replaces the first, since HashMap.put overwrites
            // the earlier entry.
            this.menuItemListeners.put(id, new WeakReference<>(listener));
            return this;
        }

        public Builder addMenuItemListeners(HashMap<Integer, android.view.MenuItem.OnMenuItemClickListener> listeners) {
            // A null map adds nothing; a null listener in a non-null map is still stored, wrapped
            // in a WeakReference that holds null.
            if (listeners != null) {
                for (Integer inxId : listeners.keySet()) {
                    this.menuItemListeners.put(inxId, new WeakReference<>(listeners.get(inxId)));
                }
            }
            return this;
        }

        public Builder setTransparent(boolean transparent) {
            this.transparent = transparent;
            return this;
        }

        public Builder setTitle(String title) {
            // Null or empty input is stored as "", so a title set through the builder is never
            // null.
            this.title = TextUtils.isEmpty(title) ? "" : title;
            return this;
        }

        public Builder setCollapsible(boolean collapsible) {
            this.collapsible = collapsible;
            return this;
        }

        public Builder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder setScrollBelowToolbar(boolean scrollBelowToolbar) {
            this.scrollBelowToolbar = scrollBelowToolbar;
            return this;
        }

        public Builder setBackVisible(boolean backVisible) {
            this.backVisible = backVisible;
            return this;
        }

        public Builder setSearchVisible(boolean searchVisible) {
            this.searchVisible = searchVisible;
            return this;
        }

        public Builder setMenuVisible(boolean menuVisible) {
            this.menuVisible = menuVisible;
            return this;
        }

        public Builder setShowLogo(boolean showLogo) {
            this.showLogo = showLogo;
            return this;
        }
    }
}
