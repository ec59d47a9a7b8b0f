package com.sysabex.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This object stores objects referencing to different menu items belonging to video release types (local, foreign, global) category
 */
public class VideosNewReleases extends BaseMenuItem {

    private BaseMenuItem newlyReleasesLocal;
    private BaseMenuItem newlyReleasesForeign;
    private BaseMenuItem newlyReleasesGlobal;

    /**
     * A release type counts only when it is present and enabled for the client. A null item is
     * treated the same as a disabled one.
     */
    private boolean hasItem(BaseMenuItem baseMenuItem) {
        return baseMenuItem != null && baseMenuItem.isEnabledForClient();
    }

    /**
     * Returns the BaseMenuItem object of foreign newly released video list
     *
     * @return newlyReleasesForeign
     */
    public BaseMenuItem getNewlyReleasesForeign() {
        return newlyReleasesForeign;
    }

    /**
     * Returns the BaseMenuItem object of global newly released video list
     *
     * @return newlyReleasesGlobal
     */
    public BaseMenuItem getNewlyReleasesGlobal() {
        return newlyReleasesGlobal;
    }

    /**
     * Returns the BaseMenuItem object of local newly released video list
     *
     * @return newlyReleasesLocal
     */
    public BaseMenuItem getNewlyReleasesLocal() {
        return newlyReleasesLocal;
    }

    /**
     * Returns true unless exactly one release type is enabled.
     */
    public boolean hasMultipleReleases() {

        // Examples: only local enabled gives 1, so false. Local and global enabled gives 2, so
        // true. None enabled, or all three null, gives 0, which also returns true.
        int availableItemCount = 0;
        availableItemCount += (hasItem(newlyReleasesLocal) ? 1 : 0);
        availableItemCount += (hasItem(newlyReleasesForeign) ? 1 : 0);
        availableItemCount += (hasItem(newlyReleasesGlobal) ? 1 : 0);

        return availableItemCount != 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The three release types are written as local, foreign, global after the base fields.
        // VideosNewReleases(Parcel) must read them in that order.
        dest.writeParcelable(this.newlyReleasesLocal, flags);
        dest.writeParcelable(this.newlyReleasesForeign, flags);
        dest.writeParcelable(this.newlyReleasesGlobal, flags);
    }

    public VideosNewReleases() {
    }

    protected VideosNewReleases(Parcel in) {
        super(in);
        // A null entry written above comes back as null, which hasItem then treats as absent.
        this.newlyReleasesLocal = in.readParcelable(BaseMenuItem.class.getClassLoader());
        this.newlyReleasesForeign = in.readParcelable(BaseMenuItem.class.getClassLoader());
        this.newlyReleasesGlobal = in.readParcelable(BaseMenuItem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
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
