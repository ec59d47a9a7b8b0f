/*
 * Describes one live concert entry with a name, a URL and a separate share URL, exposed only
 * through getters.
 */
package com.sysabex.model;

import com.sysabex.model.base.BaseModel;

public class LiveConcertListResult extends BaseModel {
    private String name;

    private String url;

    private String shareUrl;

    public String getName() {
        return name;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getUrl() {
        return url;
    }
}
