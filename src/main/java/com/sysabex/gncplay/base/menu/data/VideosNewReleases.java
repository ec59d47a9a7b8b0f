/*
 * Parcelable menu item that groups three new-release video entries (local, foreign and global) on
 * top of the base item's own fields. writeToParcel writes the base state first, then the three
 * entries in a fixed order, and the protected Parcel constructor reads them back in that same
 * order. hasMultipleActiveItems counts how many of the three entries are active.
 */
package com.sysabex.gncplay.base.menu.data;

import android.os.Parcel;
import android.os.Parcelable;

public class VideosNewReleases extends BaseMenuItem {
    private BaseMenuItem newlyReleasesLocal;
    private BaseMenuItem newlyReleasesForeign;
    private BaseMenuItem newlyReleasesGlobal;

    public VideosNewReleases() {
    }

    private boolean isItemActive(BaseMenuItem menuItem) {
        return menuItem != null && menuItem.getIsActive();
    }

    public BaseMenuItem getNewlyReleasesForeign() {
        return newlyReleasesForeign;
    }

    public BaseMenuItem getNewlyReleasesGlobal() {
        return newlyReleasesGlobal;
    }

    public BaseMenuItem getNewlyReleasesLocal() {
        return newlyReleasesLocal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Counts the entries that are non-null and active, then returns true whenever the count is not
     * exactly one, so having none active also gives true. For example, local and global active
     * gives 2, so true, while only foreign active gives 1, so false.
     */
    public boolean hasMultipleActiveItems() {
        int activeMenuItemCount = 0;

        activeMenuItemCount = isItemActive(newlyReleasesLocal) ? activeMenuItemCount + 1 : activeMenuItemCount;
        activeMenuItemCount = isItemActive(newlyReleasesForeign) ? activeMenuItemCount + 1 : activeMenuItemCount;
        activeMenuItemCount = isItemActive(newlyReleasesGlobal) ? activeMenuItemCount + 1 : activeMenuItemCount;

        return activeMenuItemCount != 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.newlyReleasesLocal, flags);
        dest.writeParcelable(this.newlyReleasesForeign, flags);
        dest.writeParcelable(this.newlyReleasesGlobal, flags);
    }

    /**
     * Must read in exactly the order writeToParcel wrote: the base fields, then local, foreign and
     * global.
     */
    protected VideosNewReleases(Parcel in) {
        super(in);
        this.newlyReleasesLocal = in.readParcelable(BaseMenuItem.class.getClassLoader());
        this.newlyReleasesForeign = in.readParcelable(BaseMenuItem.class.getClassLoader());
        this.newlyReleasesGlobal = in.readParcelable(BaseMenuItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<VideosNewReleases> CREATOR = new Parcelable.Creator<VideosNewReleases>() {
        @Override
        public VideosNewReleases createFromParcel(Parcel source) {
            return new VideosNewReleases(source);
        }

        @Override
        public VideosNewReleases[] newArray(int size) {
            return new VideosNewReleases[size];
        }
    };
}
