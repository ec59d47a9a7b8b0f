/*
 * Mutable result of a play check: whether playback may start, whether a package exists, and a
 * remaining duration. Until the setters run, these are false, false and 0.
 */
package com.sysabex.model;

public class CheckForPlayResult {
    private boolean canPlay;
    private boolean hasPackage;
    private int remainingDuration;

    public int getRemainingDuration() {
        return remainingDuration;
    }

    public boolean isCanPlay() {
        return canPlay;
    }

    public boolean isHasPackage() {
        return hasPackage;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public void setHasPackage(boolean hasPackage) {
        this.hasPackage = hasPackage;
    }

    public void setRemainingDuration(int remainingDuration) {
        this.remainingDuration = remainingDuration;
    }
}
