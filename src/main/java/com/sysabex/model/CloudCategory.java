package com.sysabex.model;

/**
 * A named category of the user's cloud song list (CloudSongList), looked up by its name.
 */
public class CloudCategory {
    private String kategoryName;

    public String getKategoryName() {
        return kategoryName;
    }
}
